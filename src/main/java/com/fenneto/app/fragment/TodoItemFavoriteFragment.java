package com.fenneto.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneto.app.Application;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.ProductSource;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.models.legacyapi.ProductsWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.view.ProductList;
import com.fenneto.app.view.UWButton;
import com.fenneto.app.view.UWToolbar;

import java.util.HashMap;

public class TodoItemFavoriteFragment extends BaseHomeFragment implements ProductList.ApiCall {

    private HomeActivity mActivity;
    private ProductList mProductList;
    private ViewGroup mToolTip;
    /**
     * Sort parameters set in the constructor and sent unchanged with every page request.
     */
    private HashMap<String, String> mFilters = new HashMap<>();
    /**
     * Set after the tooltip is positioned; it stops the polling and blocks repositioning on later
     * first-page loads.
     */
    private boolean movedToolTip = false;

    public TodoItemFavoriteFragment() {
        mFilters.put("order_by", "feed");
        mFilters.put("order_direction", "desc");
    }

    @Override
    public void onAttach(Context context) {
        // Casts the host to HomeActivity; any other host activity throws ClassCastException here.
        mActivity = (HomeActivity) context;

        super.onAttach(context);
    }

    @Override
    public String getTitle() {
        return UWText.get("todo_favorite_products");
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_todo_favorites, container, false);
        mProductList = mRootView.findViewById(R.id.productList);
        mProductList.attachApiCall(this);
        mProductList.setSource(ProductSource.TODO);

        mToolTip = mRootView.findViewById(R.id.tooltip_container);
        View button = mRootView.findViewById(R.id.actionButton);

        // For users who have not confirmed the tooltip, the list is disabled until the button is
        // tapped; the tap hides the tooltip, re-enables the list and stores the flag so the
        // tooltip does not come back.
        if (!Application.getBoolean("todoFavoriteGotIt")) {
            mProductList.setEnabled(false);
            ((UWButton)mToolTip.findViewById(R.id.button)).setOnClickListener(v -> {
                    mToolTip.setVisibility(View.GONE);
                    mProductList.setEnabled(true);
                    Application.set("todoFavoriteGotIt", true);
            });
        }

        button.setOnClickListener(v -> {
            mActivity.onBackPressed();
        });

        // setHeader returns the inflated header view, whose title and text are then filled from
        // UWText.
        View v = mProductList.setHeader(R.layout.item_text_header);

        TextView header = v.findViewById(R.id.title);
        TextView text = v.findViewById(R.id.text);

        header.setText(UWText.get("todo_favorite_title"));
        text.setText(UWText.get("todo_favorite_expl"));

        return mRootView;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public String getRawTitle() {
        return "To do favorite";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }

    @Override
    public void makeCall(final int LIMIT, final int OFFSET, final int REQUEST) {
        // The endpoint takes the offset before the limit. REQUEST is returned to ProductList
        // untouched so it can match the result to its request.
        RestService.getUWEndPoint().getFilteredLatestProducts(OFFSET, LIMIT, mFilters).enqueue(new UWNNCallback<ProductsWrapper>() {
            @Override
            public void success(final ProductsWrapper o) {
                mProductList.onApiResult(o.products, REQUEST);

                if(!Application.getBoolean("todoFavoriteGotIt")) {
                    // Only the first page triggers positioning, and only once per instance.
                    if(OFFSET == 0 && !movedToolTip) {
                        // Keeps retrying until the action icon has been laid out, then points the tooltip at it
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // This is null until the list has laid out a row containing the
                                // action icon.
                                View icon = mProductList.findViewById(R.id.actionicon);

                                if (icon != null) {
                                    View innerTooltip = mToolTip.findViewById(R.id.tooltip_arrow);
                                    int[] iloc = new int[2];
                                    innerTooltip.getLocationInWindow(iloc);

                                    int[] loc = new int[2];
                                    icon.getLocationInWindow(loc);

                                    RelativeLayout.LayoutParams marginParams1 = (RelativeLayout.LayoutParams) mToolTip.getLayoutParams();
                                    // Top margin is the icon's window y minus the arrow's window y
                                    // minus the arrow height, which places the arrow just above
                                    // the icon; for example, icon y 900, arrow y 300 and height 40
                                    // give 560.
                                    marginParams1.setMargins(0, loc[1] - iloc[1] - innerTooltip.getHeight(), 0, 0);

                                    mToolTip.setLayoutParams(marginParams1);

                                    RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) innerTooltip.getLayoutParams();
                                    // Centres the arrow on the icon, minus the container's left
                                    // padding; for example, icon x 600 and width 48, arrow width
                                    // 20 and padding 16 give 600 + 24 - 10 - 16 = 598.
                                    marginParams.setMargins(loc[0] + icon.getWidth() / 2 - innerTooltip.getWidth() / 2 - mToolTip.getPaddingLeft(), marginParams.topMargin, 0, 0);

                                    mToolTip.setLayoutParams(marginParams1);

                                    mToolTip.setVisibility(View.VISIBLE);

                                    movedToolTip = true;
                                }

                                if (!movedToolTip){
                                    // Re-posts this same Runnable on the list's message queue for
                                    // another try.
                                    mProductList.postDelayed(this, 100);
                                }
                            }
                        };

                        mProductList.postDelayed(runnable, 100);
                    }
                } else {
                    // Users who already confirmed the tooltip have it hidden after every
                    // successful load.
                    mToolTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure() {
                mProductList.onApiFail();
            }
        });
    }

    @Override
    public void onEndReached() {

    }
}
