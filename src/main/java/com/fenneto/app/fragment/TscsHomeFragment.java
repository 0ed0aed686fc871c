/*
 * Shows the terms and conditions inside the home flow as swipeable pages supplied by
 * TscsPagerAdapter. The adapter is built on the child fragment manager, so the page fragments
 * belong to this fragment and not to the activity. The toolbar shows the localized title without
 * elevation, and newInstance returns a plain instance with no arguments.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.fenneto.app.R;
import com.fenneto.app.data.adapters.TscsPagerAdapter;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.view.UWToolbar;

public class TscsHomeFragment extends BaseHomeFragment {

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_home_tscs, container, false);

        ViewPager container1 = (ViewPager) mRootView.findViewById(R.id.contentContainer);
        // The child fragment manager nests the page fragments inside this fragment's lifecycle.
        TscsPagerAdapter adapter = new TscsPagerAdapter(getChildFragmentManager());
        container1.setAdapter(adapter);

        return mRootView;
    }

    @Override
    public String getTitle() {
        return UWText.get("tscs_tscs");
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE_NO_ELEVATION;
    }

    public static TscsHomeFragment newInstance() {
        TscsHomeFragment homeFragment = new TscsHomeFragment();

        return homeFragment;
    }

    @Override
    public String getRawTitle() {
        return "Terms and conditions";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
