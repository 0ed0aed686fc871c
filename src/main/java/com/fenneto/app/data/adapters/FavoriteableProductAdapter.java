/*
 * Adds a favourite button to each product row that the base product adapter builds. The flags set
 * at construction decide whether the button is given this adapter and whether board handling is
 * enabled.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.view.FavoriteButton;

public class FavoriteableProductAdapter extends BaseProductAdapter{

    private boolean isOwnFavourites;
    private boolean boards;

    public FavoriteableProductAdapter(Context context) {
        // Both flags default to false.
        this(context,false);
    }

    public FavoriteableProductAdapter(Context context,boolean isOwnFavourites) {
        this(context,isOwnFavourites,false);
    }

    public FavoriteableProductAdapter(Context context,boolean isOwnFavourites,boolean boards) {
        super(context);

        this.isOwnFavourites = isOwnFavourites;
        this.boards = boards;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Relies on the base getView having stored a Holder as the row's tag.
        Holder h = (Holder) row.getTag();
        Product p = getItem(position);
        // This adapter is passed to the button only for the user's own favourites; in every other
        // case it gets null. The boards flag is passed through unchanged.
        FavoriteButton.makeIconFavouriteButton(h.actionicon,p,isOwnFavourites?this:null,boards,null);
        return row;
    }
}
