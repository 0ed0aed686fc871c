/*
 * Shows the user's bids on ViewPager pages supplied by BidPagerAdapter, opening on the page held
 * in mCurrentIndex. The factories preset that index: newInstancePlaced uses 0 and
 * newInstanceReceived uses 1. The scroll listener writes back the page where scrolling settles, so
 * building the view again on the same instance reopens that page.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.fenneto.app.R;
import com.fenneto.app.data.adapters.BidPagerAdapter;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.view.UWToolbar;

public class MyBidsFragment extends BaseHomeFragment {

    private ViewPager mPager;
    private BidPagerAdapter mPagerAdapter;

    /**
     * Page to open; defaults to 0 and is kept in step with the pager while it is used.
     */
    private int mCurrentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_view_pager_tabs, container, false);
        mPager = mRootView.findViewById(R.id.view_pager);
        mRootView.removeView(mRootView.findViewById(R.id.pager)); // the orders' pager, unused here, would lie over this one

        // Child fragment manager because the pages are fragments nested in this one.
        mPagerAdapter = new BidPagerAdapter(getChildFragmentManager());

        mPager.setAdapter(mPagerAdapter);
        // False jumps straight to the page without a scroll animation.
        mPager.setCurrentItem(mCurrentIndex, false);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so the index is stored only after a
                // swipe finishes, not on every intermediate page.
                if (state == 0 && mPager != null && mPager.getCurrentItem() != mCurrentIndex) {
                    mCurrentIndex = mPager.getCurrentItem();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        return mRootView;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE_NO_ELEVATION;
    }

    @Override
    public String getTitle() {
        return UWText.get("bids_my_bids");
    }

    public static MyBidsFragment newInstance() {
        MyBidsFragment myBidsFragment = new MyBidsFragment();
        return myBidsFragment;
    }

    /**
     * Index is kept only in the field, not in the arguments.
     */
    public static MyBidsFragment newInstance(int index) {
        MyBidsFragment myBidsFragment = new MyBidsFragment();
        myBidsFragment.mCurrentIndex = index;
        return myBidsFragment;
    }

    public static MyBidsFragment newInstancePlaced() {
        // MakeBundleBidFragment opens this after a bid is placed.
        return newInstance(0);
    }

    public static MyBidsFragment newInstanceReceived() {
        return newInstance(1);
    }

    @Override
    public String getRawTitle() {
        return "My bids";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
