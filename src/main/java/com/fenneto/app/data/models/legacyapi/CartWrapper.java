/*
 * Gson response model of the shopping cart: its items, price breakdown, transaction fees, payment
 * methods and credit summary. Each CartBid wraps a product, bid or bundle and checks them in a
 * fixed order to navigate, build an image URL and produce title and subtitle text. getCount adds
 * up the three item lists and treats a missing cart or list as empty.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.data.ProductSource;
import com.fenneto.app.data.providers.StaticDataProvider;
import com.fenneto.app.fragment.BidFragment;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.navigation.pathhandlers.ProductHandler;
import com.fenneto.app.util.Environment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CartWrapper extends BaseModel {

    /**
     * Amounts are boxed Integers, so any key the response omits stays null.
     */
    public static class Prices {
        @Expose
        public Integer total;
        @Expose
        public Integer subtotal;
        @Expose
        public Integer subtotal_excl_shipping;
        @Expose
        public Integer shipping;
        @Expose
        public Integer shipping_international;
        @Expose
        public Integer shipping_discount;
        @Expose
        public Integer shipping_savings;
        @Expose
        public Integer original_price_savings;
    }

    /**
     * One cart line. onClick, ImageUrl, getTitle and getSubTitle each check product first, so once
     * product is set the bid and bundle fields are ignored.
     */
    public static class CartBid {
        @Expose
        public Bid bid;
        @Expose
        public BidGroup bid_group;
        @Expose
        public Product product;
        @Expose
        public BundleInfo bundle;

        public void onClick(HomeActivity activity) {
            // A product line opens the product through its URL route with the CART source and
            // pushes it on the back stack. Otherwise a bid opens the bid screen for its
            // bid_group_id, and with neither set nothing happens.
            if (product != null) {
                Navigation.INSTANCE.navigate(ProductHandler.Companion.getUrl(product.id, ProductSource.CART), activity, BackStackMethod.PUSH);
            } else if (bid != null) {
                NavigationHelper.pushStackGoTo(activity, BidFragment.newInstance(bid.bid_group_id, activity));
            }
        }

        public String ImageUrl() {
            // Joins CDN URL, path and file name; e.g. image a.jpg becomes the CDN URL plus
            // /image/product/large/a.jpg. Bundles use /image/bundle/, and with neither set the
            // result is an empty string.
            if (product != null) {
                return Environment.INSTANCE.getCDN_URL() + "/image/product/large/" + product.image;
            } else if (bundle != null) {
                return Environment.INSTANCE.getCDN_URL() + "/image/bundle/" + bundle.image;
            }
            return "";
        }

        public String getTitle() {
            // A product line shows its brand, a bundle the fixed label "Bundel", and anything else
            // "Product".
            if (product != null) {
                return product.brand;
            } else if (bundle != null) {
                return "Bundel";
            }
            return "Product";
        }

        public String getSubTitle() {
            // Takes the first usable size text: a clothing size other than UNSPECIFIED, then a
            // non-empty shoe_size, then a category title looked up by id. A bundle gives its
            // products value followed by " producten", e.g. "3 producten".
            if (product != null) {
                if (product.size != ClothingSize.UNSPECIFIED) {
                    return product.size.toString();
                } else if (product.shoe_size != null && !"".equals(product.shoe_size)) {
                    return product.shoe_size;
                } else if (product.category != null && !"".equals(product.subcategory)) {
                    return StaticDataProvider.INSTANCE.getCategoryById(product.category.toString()).title();
                } else {
                    return StaticDataProvider.INSTANCE.getCategoryById(product.subcategory.toString()).title();
                }
            } else if (bundle != null) {
                return bundle.products + " producten";
            }
            return "";
        }
    }

    /**
     * The lists start empty when built through the constructor. not_available is kept apart from
     * products but is still counted by getCount.
     */
    public static class CartItems {
        @Expose
        public ArrayList<Product> products = new ArrayList<>();
        @Expose
        public ArrayList<CartBid> bids = new ArrayList<>();
        @Expose
        public ArrayList<Product> not_available = new ArrayList<>();
    }

    public static class Cart {
        @Expose
        public Integer id;
        @Expose
        public CartItems items;
    }

    /**
     * Credit extended with a disabled flag, a list of disabled_reasons strings, and flags for
     * phone verification and for showing the credit.
     */
    public static class CreditSummary extends Credit implements Serializable {
        @Expose
        public Boolean disabled;
        @Expose
        public ArrayList<String> disabled_reasons;

        @Expose
        public Boolean needs_phone_verification;
        @Expose
        public Boolean show_credit;
    }

    /**
     * One payment option with name, label and icon; its boxed fee stays null when omitted.
     */
    public static class PaymentMethod {
        @Expose
        public String name;
        @Expose
        public String label;
        @Expose
        public String icon;
        @Expose
        public Integer fee;
    }

    @Expose
    public Cart cart;
    @Expose
    public Prices prices;
    /**
     * Fees keyed by string, each held as an Integer.
     */
    @Expose
    public HashMap<String, Integer> transaction_fees;
    @Expose
    public ArrayList<PaymentMethod> payment_methods;
    @Expose
    public Boolean ntf;
    @Expose
    public CreditSummary credit_summary;

    /**
     * Not exposed; a client-side flag that starts false.
     */
    public boolean refreshing;

    /**
     * Sums the sizes of products, bids and not_available and skips null lists. E.g. 2 products, 1
     * bid and 1 unavailable give 4, and a null cart or items gives 0.
     */
    public int getCount() {
        if (cart == null || cart.items == null) {
            return 0;
        }

        int count = 0;

        if (cart.items.products != null) {
            count += cart.items.products.size();
        }

        if (cart.items.bids != null) {
            count += cart.items.bids.size();
        }

        if (cart.items.not_available != null) {
            count += cart.items.not_available.size();
        }

        return count;
    }
}
