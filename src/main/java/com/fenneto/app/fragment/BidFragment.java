/*
 * Shows a single bid or bundle bid as a product list whose header carries the title, amount,
 * status, an expiry countdown and up to two action buttons, with a follow banner for the bid's
 * user in the footer. The bid is either handed in or fetched by its group id through reloadBid,
 * and each fetch replaces mBid and redraws through displayBid. Button actions arrive from the
 * server as strings; action maps them to navigation, confirmation dialogs or the price entry
 * dialog, and server replies to those calls end in reloadBid. Only mBidGroupId is saved across
 * recreation.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.ProductSource;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.adapters.FavoriteableProductAdapter;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.Bid;
import com.fenneto.app.data.models.legacyapi.BidWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.forms.UWFormPriceInput;
import com.fenneto.app.fragment.checkout.ShoppingCartFragment;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.UWHandler;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.navigation.pathhandlers.BundleHandler;
import com.fenneto.app.util.UWDialogBuilder;
import com.fenneto.app.view.InfoView;
import com.fenneto.app.view.ProductList;
import com.fenneto.app.view.UWButton;
import com.fenneto.app.view.UWToolbar;
import com.fenneto.app.view.UserFollowBar;
import com.fenneto.app.view.uwtext.UWTextView;

import icepick.Icepick;
import icepick.State;

import java.text.DecimalFormat;

import kotlin.Unit;

public class BidFragment extends BaseHomeFragment {
    /**
     * Chooses the dialog text in openBidDialogNew and the endpoint called in ApiCallBid.
     */
    private enum BidType {
        New_Bid,
        Counter_Bid,
        Raise_Bundlebid
    }

    /**
     * Not saved with Icepick; after recreation it is null and UWCreateView refetches it through
     * reloadBid using mBidGroupId.
     */
    Bid mBid;
    @State
    String mBidGroupId;
    private HomeActivity mActivity;
    ProductList mProductList;
    private FavoriteableProductAdapter adapter;
    private ViewGroup header;
    private ViewGroup banner;


    /**
     * Countdown tick: shows secondsleft as hours:minutes:seconds, then decrements it. For 3725 it
     * shows 01:02:05, since 3725/3600 is 1, (3725/60)%60 is 2 and 3725%60 is 5. The value is shown
     * before the decrement, so 1 shows 00:00:01 and the resulting 0 triggers reloadBid instead of
     * another one-second tick. Hours are not wrapped, so 100 hours shows as 100.
     */
    private UWHandler mHandler = new UWHandler(this) {
        @Override
        public void run() {
            DecimalFormat formatter = new DecimalFormat("00");
            setTextView(R.id.txt_validity, formatter.format(secondsleft / 3600) + ":" + formatter.format((secondsleft / 60) % 60) + ":" + formatter.format(secondsleft % 60));
            secondsleft--;

            if (secondsleft <= 0) {
                reloadBid();
            } else {
                mHandler.runDelayed(1000);
            }
        }
    };

    /**
     * Seconds until the bid expires; set in displayBid and decremented by mHandler.
     */
    private int secondsleft;

    /**
     * Used when the bid is already loaded, so the first view is drawn without a network call.
     */
    public static BidFragment newInstance(final Bid bid, final HomeActivity activity) {
        final BidFragment fragment = new BidFragment();
        fragment.mBid = bid;
        fragment.mBidGroupId = bid.bid_group_id;
        fragment.mActivity = activity;
        return fragment;
    }

    /**
     * Used when only the id is known; UWCreateView then fetches the bid.
     */
    public static BidFragment newInstance(final String bidGroupId, final HomeActivity activity) {
        final BidFragment fragment = new BidFragment();
        fragment.mBidGroupId = bidGroupId;
        fragment.mActivity = activity;
        return fragment;
    }

    @Override
    public String getRawTitle() {
        return "Bid";
    }

    @Override
    protected boolean showsUpInGA() {
        return false;
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // State is restored before the mBid check below, so a recreated fragment has mBidGroupId
        // for reloadBid.
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }
        // mActivity is null when the framework recreates the fragment instead of newInstance, so
        // it is taken from the host when that is a HomeActivity.
        if (mActivity == null && getActivity() instanceof HomeActivity) {
            mActivity = (HomeActivity) getActivity();
        }
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_product_list_without_emptyview, container, false);

        mProductList = mRootView.findViewById(R.id.productList);
        mProductList.setSource(ProductSource.BID);

        adapter = new FavoriteableProductAdapter(getContext());
        mProductList.setProductAdapter(adapter);

        // Inflated without a parent and handed to the list as its header; setTextView and
        // setButton look up views in it, not in mRootView.
        header = (ViewGroup) inflater.inflate(R.layout.fragment_bundle_bid_header, null);
        mProductList.setHeader(header);

        if (mBid != null) {
            displayBid();
        } else {
            reloadBid();
        }
        return mRootView;
    }

    @Override
    public String getTitle() {
        return UWText.get("bids_bid");
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    private void displayBid() {
        final Bid mBid = this.mBid;
        adapter.setContent(mBid.products);

        // Picks the button layout: primary only shows the single button, both show the pair,
        // neither hides both. A secondary action without a primary matches no branch, so
        // visibilities stay as inflated.
        if (mBid.secondary_action == null && mBid.primary_action != null) {
            header.findViewById(R.id.button_single).setVisibility(View.VISIBLE);
            header.findViewById(R.id.layout_buttons).setVisibility(View.GONE);

            setButton(R.id.button_single, mBid.primary_button, mBid.primary_action);
        } else if (mBid.primary_action != null && mBid.secondary_action != null) {
            header.findViewById(R.id.layout_buttons).setVisibility(View.VISIBLE);
            header.findViewById(R.id.button_single).setVisibility(View.GONE);

            setButton(R.id.button_primary, mBid.primary_button, mBid.primary_action);
            setButton(R.id.button_secondary, mBid.secondary_button, mBid.secondary_action);
        } else if (mBid.primary_action == null && mBid.secondary_action == null) {
            header.findViewById(R.id.layout_buttons).setVisibility(View.GONE);
            header.findViewById(R.id.button_single).setVisibility(View.GONE);
        }

        setTextView(R.id.txt_title, mBid.title);
        setTextView(R.id.price_label, mBid.price_label);
        setTextView(R.id.txt_amount, MiscHelper.formatPrice(mBid.amount));

        // The countdown runs only when the server asks for it and the activity is not finishing.
        // Remaining seconds come from the bid's own current_date rather than the device clock,
        // e.g. expires_on 90,000 ms after current_date gives 90.
        if (mBid.show_counter != null && mBid.show_counter && mActivity != null && !mActivity.isFinishing()) {
            secondsleft = (int) ((mBid.expires_on.getTime() - mBid.current_date.getTime()) / 1000);
            mHandler.runDelayed(0);
        } else {
            header.findViewById(R.id.layout_valid).setVisibility(View.GONE);
        }

        // status_text holds HTML; it is parsed and flattened to plain text.
        setTextView(R.id.status_text, Html.fromHtml(mBid.status_text).toString());

        // Deferred to the list's message queue, so the footer and follow bar are added after the
        // current pass.
        mProductList.post(() -> {
            banner = (ViewGroup) mProductList.setFooter(R.layout.item_follow_banner);
            UserFollowBar.initialize(mActivity, banner, mBid.user);
        });
    }

    /**
     * Fetches the bid by group id. On success the reply replaces mBid and the whole header and
     * list are redrawn; otherwise the server message is shown and the current display stays.
     * Called on expiry and after action replies.
     */
    final void reloadBid() {
        RestService.getUWEndPoint().getBid(mBidGroupId).enqueue(new UWNNCallback<BidWrapper>() {
            @Override
            public void success(final BidWrapper response) {
                if (response.getSuccess()) {
                    mBid = response.bid;
                    displayBid();
                } else {
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up the view in header, so only ids from the header layout work here.
     */
    private void setTextView(final int id, final String value) {
        final TextView textView = header.findViewById(id);
        textView.setText(value);
    }

    /**
     * Each button passes its server action string to action on click.
     */
    private void setButton(final int id, final String value, final String action) {
        final UWButton button = header.findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(view -> {
            action(action);
        });
        button.setText(value);
    }

    private void action(final String action) {
        // Lowest price offered in the bid dialogs: the larger of the minimum price and the highest
        // bid, e.g. min_price 500 and highest_bid 750 give 750.
        final int minPrice = Math.max(mBid.min_price, mBid.highest_bid);

        // Action strings come from the server; any value not listed here does nothing.
        switch (action) {
            case "new_bundlebid":
                // Opens the bundle page of the seller of the first product, so products must not
                // be empty.
                Navigation.INSTANCE.navigate(BundleHandler.Companion.getUrl(mBid.products.get(0).user_id), mActivity, BackStackMethod.PUSH);
                break;
            case "pay":
                NavigationHelper.pushStackGoTo(mActivity, new ShoppingCartFragment());
                break;

            case "withdraw":
                // noAutoDismiss keeps the dialog open until the server confirms; after a refusal
                // or failure it stays open while the bid is reloaded. The listener returns Unit
                // because it is a Kotlin function.
                new MaterialDialog(getContext(), ModalDialog.INSTANCE)
                        .title(null, UWText.get("bids_withdraw_bid"))
                        .message(null, UWText.get("bids_withdraw_bid_q"), null)
                        .noAutoDismiss()
                        .negativeButton(null, UWText.get("gen_cancel"), null)
                        .positiveButton(null, UWText.get("bids_withdraw"), dialog -> {
                            RestService.getUWEndPoint().withdrawBid(mBid.id).enqueue(new UWNNCallback<BaseModel>() {
                                @Override
                                public void success(final BaseModel baseModel) {
                                    if (baseModel.getSuccess()) {
                                        Toast.makeText(getContext(), UWText.get("bids_bid_withdrawn"), Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        reloadBid();
                                    } else {
                                        Toast.makeText(getContext(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                        reloadBid();
                                    }
                                }

                                @Override
                                public void failure() {
                                    reloadBid();
                                }
                            });
                            return Unit.INSTANCE;
                        })
                        .show();
                break;

            // Same flow as withdraw, against the disband endpoint.
            case "disband": {
                String title = UWText.get("bids_disband_bid");
                String message = UWText.get("bids_disband_bid_q");
                new MaterialDialog(getContext(), ModalDialog.INSTANCE)
                        .title(null, title)
                        .message(null, message, null)
                        .noAutoDismiss()
                        .negativeButton(null, UWText.get("gen_cancel"), null)
                        .positiveButton(null, UWText.get("gen_confirm"), dialog -> {
                            RestService.getUWEndPoint().disbandBid(mBid.id).enqueue(new UWNNCallback<BaseModel>() {
                                @Override
                                public void success(final BaseModel baseModel) {
                                    if (baseModel.getSuccess()) {
                                        Toast.makeText(getContext(), UWText.get("bids_bid_disbanded"), Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        reloadBid();
                                    } else {
                                        Toast.makeText(getContext(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                        reloadBid();
                                    }
                                }

                                @Override
                                public void failure() {
                                    reloadBid();
                                }
                            });
                            return Unit.INSTANCE;
                        })
                        .show();

                break;
            }
            case "new_bid":
                openBidDialogNew(BidType.New_Bid, minPrice, mBid.getMaxPrice());
                break;

            case "new_counterbid":
                openBidDialogNew(BidType.Counter_Bid, minPrice, mBid.getMaxPrice());
                break;

            case "raise_bundlebid":
                openBidDialogNew(BidType.Raise_Bundlebid, minPrice, mBid.getMaxPrice());
                break;
            // Both accept actions share one dialog and endpoint; only the title and message
            // differ.
            case "accept":
            case "accept_counterbid": {
                final String title, message;

                if (action.equals("accept")) {
                    title = UWText.get("gen_accept");
                    // The second argument is 0.9 percent of the amount, e.g. 10000 gives 90.
                    message = UWText.get("bids_accept_q", MiscHelper.formatPrice(mBid.amount),
                            MiscHelper.formatPrice(0.009f * mBid.amount));
                } else {
                    title = UWText.get("bids_accept_counterbid");
                    message = UWText.get("bids_accept_counterbid_q",
                            MiscHelper.formatPrice(mBid.amount));
                }

                new MaterialDialog(getContext(), ModalDialog.INSTANCE)
                        .title(null, title)
                        .message(null, message, null)
                        .negativeButton(null, UWText.get("gen_cancel"), null)
                        .noAutoDismiss()
                        .positiveButton(null, UWText.get("bids_accept_bid"), dialog -> {
                            // Closes the dialog only on success, and reloads the bid in every
                            // outcome.
                            RestService.getUWEndPoint().acceptBid(mBid.id).enqueue(new UWNNCallback<BaseModel>() {
                                @Override
                                public void success(final BaseModel baseModel) {
                                    if (baseModel.getSuccess()) {
                                        Toast.makeText(getContext(), UWText.get("bids_bid_accepted"), Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        reloadBid();
                                    } else {
                                        Toast.makeText(getContext(), baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                        reloadBid();
                                    }
                                }

                                @Override
                                public void failure() {
                                    reloadBid();
                                }
                            });
                            return Unit.INSTANCE;
                        })
                        .show();
                break;
            }
        }
    }

    /**
     * Shows the price entry dialog; on confirm the entered price in cents and the dialog go to
     * ApiCallBid. The shipping estimate is always hidden here, and the title, message and info
     * text depend on type.
     */
    public void openBidDialogNew(final BidType type, final int minPrice, final int maxPrice) {
        final ViewGroup bidView = new UWDialogBuilder(getContext())
                .positiveKey("bids_place_bid")
                .negativeKey("gen_cancel")
                .customView(R.layout.dialog_bid)
                .onPositive((dialog, dialogView) -> {
                    final UWFormPriceInput price = dialog.getView().findViewById(R.id.bidInput);
                    ApiCallBid(type, price.getPriceCents(), dialog);
                    return Unit.INSTANCE;
                }).show().getView();

        final ViewGroup estimatedShippingContainer = bidView.findViewById(R.id.estimatedShippingContainer);
        final UWTextView title = bidView.findViewById(R.id.title);
        final UWTextView message = bidView.findViewById(R.id.message);
        final InfoView bidInfo = bidView.findViewById(R.id.bidInfo);

        estimatedShippingContainer.setVisibility(View.GONE);

        switch (type) {
            case New_Bid:
                title.setKey("bids_place_bid");
                message.setKey("bid_place_bid_expl", MiscHelper.formatPrice(minPrice),
                        MiscHelper.formatPrice(maxPrice));
                break;
            case Counter_Bid:
                title.setKey("bids_place_counterbid");
                bidInfo.setKey("bid_place_counter_bid_info_expl");

                // A bid on more than one product uses the bundle wording.
                if (mBid.products.size() > 1) {
                    message.setKey("bids_enter_counterbid_bundle", MiscHelper.formatPrice(mBid.amount),
                            MiscHelper.formatPrice(maxPrice));

                } else {
                    message.setKey("bids_enter_counterbid", MiscHelper.formatPrice(mBid.amount),
                            MiscHelper.formatPrice(maxPrice));
                }

                break;
            case Raise_Bundlebid:
                // With a counterbid present the text compares the original bid's amount with the
                // current amount; otherwise it shows the current amount, the maximum and minPrice.
                if (!TextUtils.isEmpty(mBid.counterbid_id)) {
                    bidInfo.setKey("bid_place_counter_bid_info_expl");
                    title.setKey("bids_raise_bundlebid");
                    message.setKey("bids_enter_raised_amount_counterbid", MiscHelper.formatPrice(mBid.original_bid.amount), MiscHelper.formatPrice(mBid.amount));
                } else {
                    title.setKey("bids_new_bundlebid", MiscHelper.formatPrice(mBid.amount), MiscHelper.formatPrice(maxPrice));
                    message.setKey("bids_current_bid", MiscHelper.formatPrice(minPrice));
                }
                break;
        }
    }

    /**
     * One callback serves all three bid types: on success it dismisses the dialog, reloads and
     * shows a counterbid or bid message; on a refusal it shows the server message and reloads; on
     * failure it reports no connection and reloads. The dialog is dismissed by the callback only
     * on success.
     */
    private void ApiCallBid(final BidType type, final int priceCents, final MaterialDialog view) {
        final UWNNCallback callback = new UWNNCallback<BaseModel>() {
            @Override
            public void success(final BaseModel response) {
                if (response.getSuccess()) {
                    view.dismiss();
                    reloadBid();
                    String mark = UWText.get(type == BidType.Counter_Bid ? "bids_counterbid_placed" : "bids_bid_placed");
                    Toast.makeText(mActivity, mark, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, response.getMsg(), Toast.LENGTH_SHORT).show();
                    reloadBid();
                }
            }

            @Override
            public void failure() {
                Toast.makeText(mActivity, UWText.get("gen_no_internet_err"),
                        Toast.LENGTH_SHORT).show();
                reloadBid();
            }
        };

        switch (type) {
            case New_Bid:
                // New bids are placed on the product, with the price as an int in cents.
                RestService.getUWEndPoint().placeBid(mBid.product_id, priceCents).enqueue(callback);
                break;
            case Counter_Bid:
                // A counterbid is not sent yet: the price dialog closes and a confirmation dialog
                // sends it with the shared callback.
                view.dismiss();
                counterBidConfirmationDialog(priceCents, callback);
                break;
            case Raise_Bundlebid:
                final String priceStr = String.valueOf(priceCents);
                // Bundle raises send the cents as a string, keyed by bundle id.
                RestService.getUWEndPoint().raiseBundleBid(mBid.bundle_id, priceStr).enqueue(callback);
                break;
            default:
                view.dismiss();
        }
    }

    /**
     * Shows the counter price and 0.9 percent of it, e.g. 5000 gives 45, and on confirm sends the
     * price as a string for this bid's id. The reply goes to the callback built in ApiCallBid.
     */
    public void counterBidConfirmationDialog(final int price, final UWNNCallback<BaseModel> cb) {
        new MaterialDialog(getContext(), ModalDialog.INSTANCE)
                .title(null, UWText.get("bids_place_counterbid"))
                .message(null, UWText.get("bids_place_counterbid_expl",
                        MiscHelper.formatPrice(price),
                        MiscHelper.formatPrice((price * 0.009f))), null)
                .negativeButton(null, UWText.get("gen_cancel"), null)
                .positiveButton(null, UWText.get("bids_place_bid"), dialog -> {
                    RestService.getUWEndPoint().placeCounterBid(mBid.id, String.valueOf(price)).enqueue(cb);
                    return Unit.INSTANCE;
                })
                .show();
    }

}
