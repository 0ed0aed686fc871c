/*
 * Lets the user pick no, 10% or 25% price reduction for a selection of products, sends that choice
 * to the server, then moves on to ProductReactivateShareFragment. The selection comes in through
 * newInstance and is saved and restored by Icepick, so it survives recreation. After a successful
 * reduction the products are reloaded from the filtered expired list and the selection is rebuilt
 * from that response before the next step. With no reduction chosen, the flow moves on without any
 * request.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.models.legacyapi.ProductsWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.events.Event;
import com.fenneto.app.view.UWButton;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;

public class ProductReactivateDiscountFragment extends BaseHomeFragment {
    private TextView mDiscountText;
    private RadioGroup mRadioGroup;

    @State
    ArrayList<Product> mSelection;

    @Nullable
    @Override
    public ViewGroup UWCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_reactivate_product_discount, container, false);
        mDiscountText = mRootView.findViewById(R.id.discount_text);
        mRadioGroup = mRootView.findViewById(R.id.radioGroup);
        // Keeps the explanation text in step with the checked radio button.
        mRadioGroup.setOnCheckedChangeListener((radioGroup,i) -> {
            setDiscountText(i);
        });
        ((AppCompatRadioButton)mRootView.findViewById(R.id.no_discount)).setText(UWText.get("reactivation_no_reduction_expl_2"));
        ((AppCompatRadioButton)mRootView.findViewById(R.id.discount_10_percent)).setText(UWText.get("reactivation_10_percent_expl_2"));
        ((AppCompatRadioButton)mRootView.findViewById(R.id.discount_25_percent)).setText(UWText.get("reactivation_25_percent_expl_2"));
        // Fills the text for the 10 percent option before any change event has fired.
        setDiscountText(R.id.discount_10_percent);
        ((UWButton) mRootView.findViewById(R.id.nextButton)).setOnClickListener(view -> {
            String percentage;
            switch(mRadioGroup.getCheckedRadioButtonId()) {
                case R.id.discount_10_percent:
                    percentage = "0.1";
                    break;
                case R.id.discount_25_percent:
                    percentage = "0.25";
                    break;
                // No discount, or no button checked (id -1), skips both requests and goes straight
                // on with the selection unchanged.
                default:
                    nextStep();
                    return;
            }
            ArrayList<String> ids = new ArrayList<>();
            for (Product product : mSelection
            ) {
                ids.add(product.id);

            }
            // Comma-separated product ids: for example ids 12 and 34 give "12,34".
            String s = TextUtils.join(",",ids);
            RestService.getUWEndPoint().reducePrices(s, percentage).enqueue(new UWCallback<BaseModel>() {
                @Override
                public void success(BaseModel object) {
                    hideLoadingDialog();
                    // A null body or a false success flag shows the server's error and keeps the
                    // user on this screen.
                    if(object != null && object.getSuccess()) {
                        //Filter selection out of the filtered products (those are new id's)
                        UWEventHelper.INSTANCE.trackEvent(Event.REDUCED_PRICES);
                        // Reloads the list so the selection can be rebuilt from the product
                        // objects the server now returns.
                        RestService.getUWEndPoint().getFilteredExpiredProducts(0, 150).enqueue(new UWCallback<ProductsWrapper>() {
                            @Override
                            public void success(ProductsWrapper object) {
                                hideLoadingDialog();
                                if(object != null && object.getSuccess()) {
                                    //Clone the selection
                                    ArrayList<Product> originalSelection = new ArrayList<>(mSelection);
                                    //Clear the selection, to be filled with new products
                                    mSelection.clear();
                                    //Refill the selection from all filtered products
                                    for (Product p: object.products) {
                                        // Membership uses Product.equals against the old
                                        // selection, so any selected product missing from this
                                        // response is dropped and the response order is kept.
                                        if(originalSelection.contains(p)) mSelection.add(p);
                                    }
                                } else {
                                    Toast.makeText(getContext(),BaseModelKt.errorMessage(object), Toast.LENGTH_SHORT).show();
                                }
                                // A successful reload and a failed one both move on; only the
                                // selection's contents differ.
                                nextStep();
                            }

                            @Override
                            public void failure() {
                                hideLoadingDialog();
                                nextStep();
                            }
                        });
                    } else {
                        Toast.makeText(getContext(),BaseModelKt.errorMessage(object), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure() {
                    // A failed reduction only hides the loading dialog and leaves the user on this
                    // screen with the button still active.
                    hideLoadingDialog();
                }
            });
        });

        return mRootView;
    }

    @Override
    public String getTitle() {
        // The two values fill placeholders in the title text; the share step passes "3","3"
        // instead.
        return UWText.get("reactivation_title_3",new String[]{"2","3"});
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    public static ProductReactivateDiscountFragment newInstance(ArrayList<Product> selection) {
        ProductReactivateDiscountFragment productReactivateDiscountFragment = new ProductReactivateDiscountFragment();
        productReactivateDiscountFragment.mSelection = selection;
        return productReactivateDiscountFragment;
    }

    /**
     * Maps the checked button id to the number put into the explanation text; any other id,
     * including -1 for none, gives "0".
     */
    private void setDiscountText(int discount) {
        String discountString;
        switch(discount) {
            case R.id.discount_10_percent:
                discountString = "25";
                break;
            case R.id.discount_25_percent:
                discountString = "45";
                break;
            default:
                discountString = "0";
                break;
        }
        mDiscountText.setText(UWText.get("reactivation_lower_prices_expl",new String[]{discountString}));
    }

    final void nextStep() {
        // Navigation only happens while getHomeActivity returns non-null, which also guards the
        // late network callbacks that call this.
        if(getHomeActivity() != null) {
            ProductReactivateShareFragment fragment = ProductReactivateShareFragment.newInstance(mSelection);
            NavigationHelper.replaceGoTo((HomeActivity) getActivity(), fragment);
        }
    }

    @Override
    public String getRawTitle() {
        return "Product reactivation discount";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
