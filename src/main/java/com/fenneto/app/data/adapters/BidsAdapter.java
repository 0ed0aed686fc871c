/*
 * Shows bids in the shared product grid by turning each BidGroup into a Product that the base
 * adapter renders. setBids keeps the raw bids and passes the converted list to setContent, so
 * position i in both lists is the same bid. getView adds a label overlay with the bid's overview
 * text on top of the base item, and loadImage fetches the picture from the CDN.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.BidGroup;
import com.fenneto.app.data.models.legacyapi.ClothingSize;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.util.Environment;

import java.util.ArrayList;

public class BidsAdapter extends BaseProductAdapter {
    /**
     * Raw bids in the same order as the converted products; null until setBids runs, and while
     * null getBid returns null.
     */
    private ArrayList<BidGroup> bidList;

    public BidsAdapter(Context context)    {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        Holder h = (Holder)v.getTag();
        BidGroup b = getBid(position);

        LinearLayout overlay = (LinearLayout) inflater.inflate(R.layout.item_product_sold, null);
        TextView label = (TextView) overlay.getChildAt(0);
        h.overlay.addView(overlay);

        // Without a bid the overlay is still added but keeps the layout's own text.
        if (b != null) {
            label.setText(b.overview_label);
        }

        //----------------
        // fix linearLayout
        //----------------
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The overlay was inflated with no parent, so it has no layout params of its own; these
        // stretch it to fill the container in both directions.
        overlay.setLayoutParams(layoutParams);

        return v;
    }

    @Override
    protected void loadImage(Holder h, String url) {
        RequestCreator c = Picasso.get().load(Environment.INSTANCE.getCDN_URL() + url);

        // Uses the exact size only when both dimensions are non-zero; otherwise fit() sizes the
        // image to the target view before centerCrop fills it.
        if (getImageWidth() != 0 && getImageHeight() != 0)
            c.resize(getImageWidth(), getImageHeight());
        else
            c.fit();

        c.centerCrop();
        c.into(h.imageView);
    }


    /*
     * Convert Bid to product
     */
    static Product convertBidToProduct(BidGroup bid) {
        // Bids carry no size, sold or expired state, so the product gets neutral values and is
        // marked active, with the price taken from the bid amount.
        Product product = new Product();
        product.size = ClothingSize.UNSPECIFIED;
        product.shoe_size = "";
        product.price = bid.amount.floatValue();
        product.id = bid.id;
        product.expired = product.sold = false;
        product.active = true;

        // A non-empty product image wins, so "a.jpg" becomes "/image/product/large/a.jpg";
        // otherwise the bundle image path is used.
        if(bid.product_image != null && !bid.product_image.isEmpty())
            product.image = "/image/product/large/" + bid.product_image;
        else
            product.image = "/image/bundle/" + bid.bundle_image;

        return product;
    }


    public BidGroup getBid(int i) {
        // A position outside the list throws IndexOutOfBoundsException.
        return (bidList == null) ? null : bidList.get(i);
    }

    public void setBids(ArrayList<BidGroup> bids) {
        bidList = bids;

        ArrayList<Product> p = new ArrayList<>();
        // bids must be non-null for this loop. Order is kept, so getBid(i) matches product i.
        for(BidGroup b: bids)
            p.add(convertBidToProduct(b));

        setContent(p);
        this.notifyDataSetChanged();
    }
}
