/*
 * Builds a screen where a buyer picks several of one seller's buyable products and offers one
 * price for the bundle. A paged product list loads the seller's listings, and the selection
 * adapter reports each change to a listener. The listener shows a suggested total and asks a
 * GraphQL service for the cheapest shipping option. The offer button checks for at least two
 * products and a valid price before placing the bid. Bid conditions must be accepted once in a
 * dialog first, and a stored flag remembers that they were accepted.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.fenneto.app.Application;
import com.fenneto.app.BundleBidParcelsQuery;
import com.fenneto.app.R;
import com.fenneto.app.data.ProductSource;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.adapters.BundleSelectionAdapter;
import com.fenneto.app.data.adapters.ProductSelectionAdapter;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.models.legacyapi.ProductsWrapper;
import com.fenneto.app.data.providers.GraphQLProvider;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.forms.UWFormPriceInput;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.util.UWDialogBuilder;
import com.fenneto.app.view.ProductList;
import com.fenneto.app.view.UWToolbar;
import com.fenneto.app.view.uwtext.UWTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MakeBundleBidFragment extends BaseHomeFragment {

    /**
     * Paged list view that shows the seller's products and hosts the selection adapter.
     */
    private ProductList mProductList;
    private BundleSelectionAdapter adapter;
    /**
     * Seller whose products are listed, used as the user_id filter for every page request.
     */
    private String mUserId;
    /**
     * Products to start out selected; null when the one-argument newInstance was used, because the
     * "products" key is then never written.
     */
    private ArrayList<Product> preselected;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_make_bundle, container, false);
        // getArguments() must be non-null, so the fragment has to be created through one of the
        // newInstance factories.
        mUserId = getArguments().getString("user_id");
        preselected = getArguments().getParcelableArrayList("products");

        mProductList = mRootView.findViewById(R.id.productList);
        mProductList.setSource(ProductSource.BUNDLE);

        ViewGroup header = (ViewGroup) mProductList.setHeader(R.layout.item_bundlefragment_header);

        adapter = new BundleSelectionAdapter(getContext(), preselected);
        mProductList.setProductAdapter(adapter);

        // Shared by every page request; buyable=1 restricts the list to products that can
        // currently be bought.
        final HashMap<String, String> filters = new HashMap<>();
        filters.put("filters[user_id]", mUserId);
        filters.put("filters[buyable]", "1");

        // The list asks for pages by amount and offset and hands back a request token; passing
        // that token into onApiResult lets the list match results to the request that produced
        // them.
        mProductList.attachApiCall(new ProductList.ApiCall() {
            @Override
            public void makeCall(int amount, int offset, final int request) {
                RestService.getUWEndPoint().getFilteredLatestProducts(offset, amount, filters).enqueue(new UWNNCallback<ProductsWrapper>() {
                    @Override
                    public void success(ProductsWrapper productsWrapper) {
                        mProductList.onApiResult(productsWrapper.products, request);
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
        }, false);


        final TextView totalPrice = (TextView) mRootView.findViewById(R.id.txt_total_price);
        final UWFormPriceInput input = (UWFormPriceInput) mRootView.findViewById(R.id.input_bid);

        final View estimatedShippingContainer = mRootView.findViewById(R.id.estimatedShippingContainer);
        final UWTextView estimatedShipping = mRootView.findViewById(R.id.txt_estimated_shipping);
        input.setHint(UWText.get("bid_place_bid_ph"));


        // Runs on every selection change and recomputes the suggested price and the estimated
        // shipping.
        ProductSelectionAdapter.OnSelectionChangedListener selectionListener = new ProductSelectionAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(ArrayList<Product> selectedProducts) {
                ArrayList<String> parcelTypeIds = new ArrayList<>(selectedProducts.size());

                int total = 0;

                for(Product product : selectedProducts) {
                    // The price values are summed without conversion, so the total is in the same
                    // cents unit that formatPrice receives below.
                    total += product.price;

                    if (product.parcel_type_id != null) {
                        parcelTypeIds.add(product.parcel_type_id.toString());
                    }
                }

                // 40% of the combined product price
                int totalPriceCents = Math.round(total * 0.4f);

                totalPrice.setText(MiscHelper.formatPrice(totalPriceCents));
                // Resets the shipping text on every change so an older estimate is not left
                // showing while a new query runs or when no product has a parcel type.
                estimatedShipping.setText("-");

                if (!parcelTypeIds.isEmpty()) {
                    // Products without a parcel type add nothing to the query; if none of them
                    // have one, no request is made.
                    GraphQLProvider.INSTANCE.getClient().query(BundleBidParcelsQuery.builder().parcelTypeIds(parcelTypeIds).build()).enqueue(new ApolloCall.Callback<BundleBidParcelsQuery.Data>() {
                        @Override
                        public void onResponse(final Response<BundleBidParcelsQuery.Data> response) {
                            if (response.data() != null && response.data().viewer() != null) {
                                List<BundleBidParcelsQuery.ParcelsForParcelType> parcelsForParcelTypes = response.data().viewer().parcelsForParcelTypes();

                                // Zero means "nothing found yet", so a zero price never becomes
                                // the cheapest. For amounts 450, 0 and 300 the result is 300; if
                                // every amount is zero, no shipping is shown.
                                int cheapest = 0;

                                for (BundleBidParcelsQuery.ParcelsForParcelType parcelsForParcelType : parcelsForParcelTypes) {
                                    int amount = parcelsForParcelType.price().amount();

                                    if (cheapest == 0 || amount < cheapest) {
                                        cheapest = amount;
                                    }
                                }

                                // The callback can run off the UI thread, so the view updates are
                                // posted to the activity's UI thread, and only while the fragment
                                // is still attached to an activity.
                                if (cheapest > 0 && getHomeActivity() != null) {
                                    final int finalCheapest = cheapest;
                                    getHomeActivity().runOnUiThread(() -> {
                                        estimatedShippingContainer.setVisibility(View.VISIBLE);
                                        estimatedShipping.setText(MiscHelper.formatPrice(finalCheapest));
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApolloException e) {
                        }
                    });
                }

            }
        };

        // The listener is registered before the manual call below, so later changes are reported
        // through the same code path.
        adapter.setOnSelectionChangedListener(selectionListener);

        // Fills in the price and shipping for the preselected products before the user changes
        // anything.
        selectionListener.onSelectionChanged(adapter.getSelectedproducts());

        mRootView.findViewById(R.id.btn_make_offer).setOnClickListener(v-> {
            ArrayList<Product> products = adapter.getSelectedproducts();

            // A bundle needs at least two products; with fewer, a message is shown and nothing is
            // sent.
            if (products.size() < 2) {
                Toast.makeText(getContext(), UWText.get("bids_place_bundlebid_minimum_products_err"), Toast.LENGTH_SHORT).show();
                return;
            }

            // Joins the ids with commas and no separator before the first one, so ids 12 and 34
            // become "12,34".
            String productIds = "";

            for (Product product : products) {
                if (!productIds.equals("")) {
                    productIds += ",";
                }

                productIds += product.id;
            }

            if (input.Validate(true, false)) {
                openConditionsDialog(String.valueOf(input.getPriceCents()), productIds);
            }
        });


        return mRootView;
    }

    @Override
    public String getTitle() {
        return UWText.get("bids_bundlebid");
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    public static MakeBundleBidFragment newInstance(String userId) {
        MakeBundleBidFragment makeBundleBidFragment = new MakeBundleBidFragment();

        Bundle args = new Bundle();
        args.putString("user_id", userId);
        makeBundleBidFragment.setArguments(args);
        return makeBundleBidFragment;
    }

    public static MakeBundleBidFragment newInstance(String userId, ArrayList<Product> products) {
        MakeBundleBidFragment makeBundleBidFragment = new MakeBundleBidFragment();

        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putParcelableArrayList("products", products);
        makeBundleBidFragment.setArguments(args);
        return makeBundleBidFragment;
    }

    /**
     * Places the bid directly once conditions are accepted. Otherwise it shows the terms dialog,
     * and its positive button stores the flag and calls this method again, so the second call
     * takes the placing branch.
     */
    public void openConditionsDialog(final String priceCents, final String productIds) {
        if (Application.getBoolean("BidConditionsAccepted")) {
            RestService.getUWEndPoint().placeBundleBid(productIds, UserProvider.mCurrentUserId, priceCents).enqueue(new UWNNCallback<BaseModel>() {
                @Override
                public void success(BaseModel baseModel) {
                    if (baseModel.getSuccess()) {
                        // Writes the flag again after a successful bid, although it was already
                        // set for this branch to run.
                        Application.set("BidConditionsAccepted", true);
                        Toast.makeText(getContext(), UWText.get("bids_bid_placed_title"), Toast.LENGTH_SHORT).show();
                        NavigationHelper.pushStackGoTo(getHomeActivity(), MyBidsFragment.newInstancePlaced());
                    } else {
                        // On a rejected bid the server's message is shown and the user stays on
                        // this screen.
                        Toast.makeText(getContext(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            new UWDialogBuilder(getContext())
                    .positiveKey("bids_place_bid")
                    .negativeKey("gen_cancel")
                    .customView(R.layout.dialog_bids_tscs)
                    .onPositive((dialog, view) -> {
                        Application.set("BidConditionsAccepted", true);
                        openConditionsDialog(priceCents, productIds);
                        return null;
                    }).show();
        }
    }

    @Override
    public String getRawTitle() {
        return "Make bundled bid";
    }

    @Override
    protected boolean showsUpInGA() {
        return false;
    }
}
