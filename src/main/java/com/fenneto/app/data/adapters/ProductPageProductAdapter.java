/*
 * Product list for a product page that drops the entry whose id matches the page's own product
 * before passing lists to FavoriteableProductAdapter, so the page does not list the product it
 * shows. Only the first matching entry is dropped in each call.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;

import com.fenneto.app.data.models.legacyapi.Product;

import java.util.ArrayList;

public class ProductPageProductAdapter extends FavoriteableProductAdapter {

    private String mProductId;

    public ProductPageProductAdapter(Context context, String productId) {
        super(context);
        mProductId = productId;
    }

    @Override
    public void addContent(ArrayList<Product> productList) {
        // The clone leaves the caller's list unchanged; looping over the original while removing
        // from the clone avoids modifying the list being iterated.
        ArrayList<Product> cloneList = (ArrayList<Product>) productList.clone();
        for (Product pObj : productList) {
            if (pObj.id.equals(mProductId)) {
                cloneList.remove(pObj);
                break;
            }
        }
        super.addContent(cloneList);
    }

    @Override
    public void setContent(ArrayList<Product> productList) {
        ArrayList<Product> cloneList = (ArrayList<Product>) productList.clone();
        // This loop iterates the clone it removes from; the break right after the removal ends
        // iteration before the iterator can detect the change.
        for (Product pObj : cloneList) {
            if (pObj.id.equals(mProductId)) {
                cloneList.remove(pObj);
                break;
            }
        }
        super.setContent(cloneList);
    }
}
