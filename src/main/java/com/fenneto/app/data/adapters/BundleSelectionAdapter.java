/*
 * Lets the user pick which of their listed products go into a bundle. Only active, unsold and
 * unexpired products are shown, and all of them start selected. Each row gets a selection overlay
 * and a footer button that toggles the product. SelectProduct keeps the selected list, the row
 * visuals and the listener in step. The holders map ties product ids to the rows showing them, so
 * a selection can also be changed by id from outside.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.view.IconicsImageView;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.services.UWText;

import java.util.ArrayList;
import java.util.HashMap;

public class BundleSelectionAdapter extends FavoriteableProductAdapter {

	/**
	 * Product id to the holder currently displaying it; kept current in getView because rows are
	 * recycled.
	 */
	private HashMap<String, Holder> holders;
	/**
	 * Starts as every shown product; the same list is returned by getSelectedproducts and handed
	 * to the listener.
	 */
	ArrayList<Product> selectedproducts = new ArrayList<>();
	private ProductSelectionAdapter.OnSelectionChangedListener listener;

	public BundleSelectionAdapter(Context context, ArrayList<Product> products) {
		super(context, false);
		this.holders = new HashMap<>();

		ArrayList<Product> activeProducts = new ArrayList<>();
		if(products != null)		{
			for(Product p: products)
				if(p.active && !p.sold && !p.expired)	{
					selectedproducts.add(p);
					activeProducts.add(p);
				}
		}

		this.setContent(activeProducts);
	}

	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		View view = super.getView(position, v, parent);
		final Holder holder = (Holder) view.getTag();
		final Product product = getItem(position);

		// A recycled holder is dropped from the entry of the product it showed before being filed
		// under the new id, so a lookup by id finds the row now showing that product.
		holders.values().remove(holder);
		holders.put(product.id, holder);

		// Both containers are cleared before inflating, since a recycled row already holds the
		// views from its earlier use.
		holder.overlay.removeAllViews();
		inflater.inflate(R.layout.item_product_selected, holder.overlay);
		holder.footer.removeAllViews();
		inflater.inflate(R.layout.item_product_footerbutton, holder.footer);
		View.OnClickListener footerClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SelectProduct(holder, product, !selectedproducts.contains(product));
			}
		};


		holder.footer.setOnClickListener(footerClickListener);

		// This passes the current state, so no selection changes and the listener is not called;
		// only the visuals are refreshed.
		SelectProduct(holder, product, selectedproducts.contains(product));

		return view;
	}

	public void setOnSelectionChangedListener(ProductSelectionAdapter.OnSelectionChangedListener l) {
		listener = l;
	}

	public void SelectProduct(Holder h, Product product, boolean isSelected) {

		// True only when the requested state differs from the current one, tested with contains
		// and so with Product.equals. Adding, removing and notifying happen only then, which keeps
		// the list free of duplicates.
		boolean newSelection = isSelected != selectedproducts.contains(product);

		// h is null when the product is not on screen; then only the list and the listener are
		// updated.
		TextView footerText = h != null ? (TextView) h.footer.findViewById(R.id.footerbutton_text) : null;
		IconicsImageView footerIcon = h != null ? (IconicsImageView) h.footer.findViewById(R.id.footerbutton_icon) : null;

		if (isSelected) {
			if(newSelection)
				selectedproducts.add(product);
			if (h != null)
				h.overlay.setVisibility(View.VISIBLE);
			if (footerText != null)
				footerText.setText(UWText.get("gen_delete"));
			if(footerIcon != null) {
				footerIcon.getIcon().icon(FontAwesome.Icon.faw_times);
				footerIcon.getIcon().color(IconicsColor.colorRes(R.color.uw_pink));
			}
		} else {
			if(newSelection)
				selectedproducts.remove(product);
			if (h != null)
				h.overlay.setVisibility(View.GONE);
			if (footerText != null)
				footerText.setText(UWText.get("gen_add"));
			if(footerIcon != null) {
				footerIcon.getIcon().icon(FontAwesome.Icon.faw_plus);
				footerIcon.getIcon().color(IconicsColor.colorRes(R.color.uw_teal));
			}
		}

		// The listener must be set before any real change, because it is called without a null
		// check.
		if(newSelection) {
			listener.onSelectionChanged(selectedproducts);
		}
	}

	// For when we already have a Product in the selection adapter
	public void SelectProduct(String id, boolean isSelected) {
		// Linear scan by id; an id with no matching item changes nothing. id must be non-null.
		for (int i = 0; i < getCount(); i++)
			if (id.equals(getItem(i).id)) {
				SelectProduct(holders.get(id), getItem(i), isSelected);
				return;
			}
	}

	public ArrayList<Product> getSelectedproducts() {
		// The adapter's own list, so changes made by callers affect the selection directly.
		return selectedproducts;
	}
}
