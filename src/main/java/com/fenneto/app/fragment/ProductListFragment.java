/*
 * Hosts a ProductList view whose adapter, source, select listener and API call are stored in
 * fields first and applied when UWCreateView builds the view. Loading follows visibility: the
 * stored API call is attached once the fragment is flagged visible, either in setUserVisibleHint
 * or at view creation if the flag was already set. setApiCall with loadImmediately true sets that
 * flag early, so view creation attaches the call at once.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenneto.app.R;
import com.fenneto.app.data.ProductSource;
import com.fenneto.app.data.adapters.BaseProductAdapter;
import com.fenneto.app.data.adapters.FavoriteableProductAdapter;
import com.fenneto.app.view.ProductList;
import com.fenneto.app.view.UWToolbar;

import org.greenrobot.eventbus.EventBus;

public class ProductListFragment extends BaseHomeFragment {

    private UWToolbar.UWToolBarType mToolbarType;
    protected BaseProductAdapter mAdapter;
    protected ProductSource mSource;

    boolean mShowUpInGA;
    boolean mToolbarTitle;
    private String mTitle;
    private ProductList mProductList;
    private ProductList.OnProductSelectListener mSelectListener;
    private ProductList.ApiCall mApiCall;
    /**
     * Last visibility seen, kept so UWCreateView can act on a hint that arrived before the view
     * existed; setApiCall can also force it to true.
     */
    private boolean mVisibleToUser;

    public ProductListFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleToUser = isVisibleToUser;
        if(mProductList != null) {
            mProductList.setVisibleToUser(isVisibleToUser);
            // The hasApiCallAttached check keeps repeated visible hints from attaching the call
            // twice.
            if (isVisibleToUser && !mProductList.hasApiCallAttached()) mProductList.attachApiCall(mApiCall);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    protected boolean showsUpInGA() {
        return mShowUpInGA;
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_product_list, container, false);
        mProductList = mRootView.findViewById(R.id.productList);
        mProductList.setSource(mSource);
        if (mAdapter != null)
            mProductList.setProductAdapter(mAdapter);
        else
            mProductList.setProductAdapter(new FavoriteableProductAdapter(getActivity(), false));
        // Covers setUserVisibleHint(true) or setApiCall(call, true) having run while mProductList
        // was still null.
        if (mVisibleToUser && !mProductList.hasApiCallAttached()) mProductList.attachApiCall(mApiCall);
        if (mSelectListener != null) mProductList.setOnProductSelectListener(mSelectListener);
        return mRootView;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return mToolbarType;
    }

    public void setToolbarType(UWToolbar.UWToolBarType type) {
        mToolbarType = type;
    }

    /**
     * Sets fields directly rather than through an arguments bundle, so a fragment rebuilt by the
     * framework through the empty constructor starts with a null adapter and source.
     */
    public static ProductListFragment newInstance(BaseProductAdapter adapter, ProductSource source) {
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.mAdapter = adapter;
        productListFragment.mSource = source;
        return productListFragment;
    }

    public void setOnProductSelectListener(ProductList.OnProductSelectListener selectListener) {
        mSelectListener = selectListener;
        // Before the view exists the listener is only stored, and UWCreateView applies it later.
        if(mRootView != null && mProductList != null)
            mProductList.setOnProductSelectListener(selectListener);
    }

    /**
     * Sets an ApiCall on the product list, and ensures reloading on setUserVisibleHint(true)
     * @param call The API call to use
     * @param loadImmediately A reference to whether the product list should make the API call immediately
     */
    public void setApiCall(ProductList.ApiCall call, boolean loadImmediately) {
        // Only stores the call: even with a visible view already present, it is attached on the
        // next visible hint or view creation, not here.
        mApiCall = call;
        // The OR keeps an earlier true, so passing false never clears the flag.
        mVisibleToUser = loadImmediately || mVisibleToUser;
    }

    public void setApiCall(ProductList.ApiCall call) { setApiCall(call, false); }

    public ProductList getProductList() {
        return mProductList;
    }

    public void resetApiCall() {
        // Does nothing before the view is created.
        if(mProductList != null) mProductList.resetApiCall();
    }

    public void setShowUpInGa(boolean value) {
        mShowUpInGA = value;
    }

    @Override
    public String getRawTitle() {
        return "Product list";
    }
}
