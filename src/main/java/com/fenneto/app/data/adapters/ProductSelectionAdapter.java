/*
 * Adds multi-selection on top of BaseProductAdapter's product cells. Each bound cell gets a
 * selection overlay that is shown when selected and toggled by tapping. Selection lives in
 * selectedproducts. The holders map links product ids to their currently bound holder, so
 * selecting by id, selectAll and deselectAll can update visible cells directly. The listener hears
 * of the whole selection only when it actually changes.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Product;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductSelectionAdapter extends BaseProductAdapter {

	private OnSelectionChangedListener listener;
	ArrayList<Product> selectedproducts = new ArrayList<Product>();
	private HashMap<String, Holder> holders = new HashMap<String, Holder>();
	private boolean mAllSelected;
	boolean selectOnTapPicture;
	
	public interface OnSelectionChangedListener {
		public void onSelectionChanged(ArrayList<Product> selectedproducts); 
	}
	
	public ProductSelectionAdapter(Context context, boolean wholePork) {
		super(context);
		selectOnTapPicture = wholePork;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		final Holder holder = (Holder)convertView.getTag();
		final Product productObj = getItem(position);
		//put in holderCache
		holders.values().remove(holder);
		holders.put(productObj.id, holder);
	    holder.overlay.removeAllViews();
		// The overlay content is rebuilt on each bind so a recycled cell starts from a fresh
		// overlay.
		inflater.inflate(R.layout.item_product_selected, holder.overlay);
		//check selected or not for click
		selectProduct(holder, productObj, selectedproducts.contains(productObj));
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectProduct(holder, productObj, !selectedproducts.contains(productObj));
			}
		};
		holder.actionicon.getIcon().icon(FontAwesome.Icon.faw_heart);
		// While select-all is on, every cell bound later is also selected, including products
		// added after selectAll ran.
		if (mAllSelected) {
			selectProduct(holder, productObj, true);
		}

		holder.root.setOnClickListener(onClick);
		
		return convertView;
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener Listener) {
		listener = Listener;
	}
	
	public void selectProduct(Holder holder, final Product productObj, boolean toggle) {
		// changed is true only when the requested state differs from the list; e.g. selecting an
		// already selected product adds nothing and fires no callback, but the overlay is still
		// updated.
		boolean changed = (toggle != selectedproducts.contains(productObj));
		if (toggle) {
			if (changed) selectedproducts.add(productObj);
			if (holder != null) {
			holder.overlay.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (changed) {
				selectedproducts.remove(productObj);
				// Deselecting any single product turns the select-all flag off.
				mAllSelected = false;
			}
			if (holder != null) {
			holder.overlay.setVisibility(View.GONE);
			}
		}
		if (changed && listener != null) listener.onSelectionChanged(getSelectedProducts());
	}
	
	/**
	 * Unbound products have no holder (null), so only the selection list changes for them and the
	 * overlay update is skipped.
	 */
	public void selectProduct(String productId, boolean toggle) {
		for (int i=0;i<getCount();i++) {
			if (productId.equals(getItem(i).id)) {
				selectProduct(holders.get(productId), getItem(i), toggle);
			}
		}
	}
	
	public void selectAll() {
		mAllSelected = true;
		for (int i=0;i<getCount();i++) {
			final Product productObj = getItem(i);
			selectProduct(holders.get(productObj.id), productObj, true);
		}
	}

	public void deselectAll() {
		mAllSelected = false;
		for (int i=0;i<getCount();i++) {
			final Product productObj = getItem(i);
			selectProduct(holders.get(productObj.id), productObj, false);
		}
	}
	
	public boolean allSelected() {
		return mAllSelected;
	}
	
	
	/**
	 * Returns the live list, so later selection changes show up in any reference held by the
	 * caller.
	 */
	public ArrayList<Product> getSelectedProducts() {
		return selectedproducts;
	}
}
