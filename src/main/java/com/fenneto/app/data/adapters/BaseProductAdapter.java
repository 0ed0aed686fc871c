/*
 * Backs a product grid with a list of Products and an optional header view at position 0, which
 * moves every product down one slot. getView builds or reuses a row through Holder and marks sold,
 * blocked or expired items with an overlay badge. It then loads the image through Picasso and
 * fills in price and size. The image size is taken from the first laid-out row and reused for
 * resizing. The nested Bundler saves and restores the product list through a Bundle.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenneto.app.Application;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.ClothingSize;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.util.Environment;

import icepick.Bundler;

import java.util.ArrayList;

public class BaseProductAdapter extends BaseAdapter {
  protected Context mContext;

  protected ArrayList<Product> mDataList = new ArrayList<>();
  protected LayoutInflater inflater;
  protected ViewGroup mHeader;

  private int mImageWidth;
  private int mImageHeight;

  private boolean mHeaderPadding = true;

  public BaseProductAdapter() {
    init(null);
  }

  public BaseProductAdapter(Context context) {
    init(context);
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public int getCount() {
    if (mDataList == null) {
      return 0;
    } else {
      // The header takes one extra slot; for example, 5 products plus a header give a count of 6.
      return mDataList.size() + (mHeader != null ? 1 : 0);
    }
  }

  @Override
  public Product getItem(int position) {
    // Maps an adapter position to a list index; with a header, position 0 becomes -1, which
    // returns null.
    if (mHeader != null) {
      position--;
    }

    if (position == -1) {
      return null;
    }

    if (mDataList != null && mDataList.size() > position) {
      return mDataList.get(position);
    } else {
      return null;
    }
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public long getItemId(int position) {
    Product p = getItem(position);
    if (p == null) {
      return -1;
    }
    long l;
    try {
      // Ids that fail to parse give -1, as does the header slot.
      l = Long.valueOf(p.id);
    } catch (final Exception e) {
      l = -1;
    }
    return l;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (position == 0 && mHeader != null) {
      return mHeader;
    } else if (mHeader != null) {
      position--;
    }

    Holder holder;
    if (convertView == null || convertView.getTag() == null) {
      convertView = inflater.inflate(R.layout.item_product, parent, false);
      holder = new Holder(convertView);
    } else {
      holder = (Holder) convertView.getTag();
    }

    // Adds back the header offset removed above, because getItem subtracts it again; with a
    // header, view position 3 becomes 2, then 3 here, then list index 2.
    Product product = getItem(mHeader != null ? position + 1 : position);

    // Removes badges left on a recycled row before new ones are added.
    holder.overlay.removeAllViews();

    // At most one of these three checks matches: sold only when active and not expired, blocked
    // when inactive, expired when active.
    if (product.sold && product.active && !product.expired) {
      setSoldTag(holder);
    }

    if (product.active == false) {
      setSoldTag(holder, UWText.get("product_blocked"));
    }

    if (product.expired && product.active) {
      setSoldTag(holder, UWText.get("product_expired"));
    }

    // The size is taken from the first row that reports one; a width of 0 before layout makes
    // later rows try again.
    if (mImageWidth == 0 || mImageHeight == 0) {
      mImageWidth = holder.imageView.getWidth();
      mImageHeight = holder.imageView.getHeight();
    }

    loadImage(holder, product.image);
    // The price is rounded to a whole number before formatting; for example, 12.5 becomes 13.
    holder.price.setText(MiscHelper.formatPrice(Math.round(product.price.floatValue())));

    String sizeString = "";
    if (product.size != null && product.size != ClothingSize.UNSPECIFIED) {
      sizeString = product.size.toString();
    }

    // Falls back to the shoe size when no clothing size is set or the size is UNSPECIFIED.
    if (sizeString.equals("")) {
      if (product.shoe_size != null) {
        sizeString = product.shoe_size;
      } else {
        sizeString = "";
      }
    }
    holder.size.setText(sizeString);

    // Without header padding, items alternate a 10 dp left or right margin, with even positions
    // taking the left margin; position here already excludes the header.
    if (!mHeaderPadding) {
      int paddingPixels = (int) UIUtils.convertDpToPixel(10, mContext);
      ViewGroup itemView = (ViewGroup) convertView;
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getChildAt(0).getLayoutParams();
      if (position % 2 == 0) {
        layoutParams.setMargins(paddingPixels, 0, 0, 0);
      } else {
        layoutParams.setMargins(0, 0, paddingPixels, 0);
      }
      itemView.getChildAt(0).setLayoutParams(layoutParams);
    }

    return convertView;
  }

  public int getImageWidth() {
    return mImageWidth;
  }

  public int getImageHeight() {
    return mImageHeight;
  }

  private void init(Context context) {
    if (context == null) {
      context = Application.getAppContext();
    }
    mContext = context;
    inflater = LayoutInflater.from(mContext);
  }

  public void setHeaderPadding(boolean headerPadding) {
    this.mHeaderPadding = headerPadding;
    notifyDataSetChanged();
  }

  public void setHeader(ViewGroup header) {
    this.mHeader = header;
    notifyDataSetChanged();
  }

  protected void loadImage(Holder holder, final String imagePath) {

    // Builds the URL from the CDN base plus the large product image path.
    final RequestCreator request = Picasso.get().load(Environment.INSTANCE.getCDN_URL() + "/image/product/large/" + imagePath);

    // Uses the measured size once it is known; otherwise fit makes Picasso wait until the view has
    // been laid out.
    if (mImageWidth != 0 && mImageHeight != 0) {
      request.resize(mImageWidth, mImageHeight);
    } else {
      request.fit();
    }

    request.centerCrop();
    request.noFade().into(holder.imageView);
  }

  public void addContent(ArrayList<Product> productList) {
    // Once the list has items, a new product is added only if it is not already present by equals;
    // into an empty list all products are added, duplicates included.
    if (mDataList != null && mDataList.size() > 0) {
      for (Product product : productList) {
        if (!mDataList.contains(product)) {
          mDataList.add(product);
        }
      }
    } else {
      if (mDataList == null) {
        mDataList = new ArrayList<>();
      }

      mDataList.addAll(productList);
    }
    notifyDataSetChanged();
  }

  public void removeContent(Product product) {
    if (mDataList != null) {
      mDataList.remove(product);
      notifyDataSetChanged();
    }
  }

  public ArrayList<Product> getContent() {
    return mDataList;
  }

  public void setContent(ArrayList<Product> dataList) {
    // Keeps the list passed in rather than a copy of it, so the caller's later changes show here;
    // a null list makes getCount return 0.
    this.mDataList = dataList;
    notifyDataSetChanged();
  }

  public void clear() {
    mDataList.clear();
    notifyDataSetChanged();
  }

  protected void setSoldTag(Holder holder) {
    setSoldTag(holder, UWText.get("product_sold"));
  }

  protected void setSoldTag(Holder holder, int key) {
    setSoldTag(holder, mContext.getString(key));
  }

  protected void setSoldTag(Holder holder, String label) {
    // Inflates a fresh badge layout on each call and stretches it over the whole overlay.
    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_product_sold, null);
    TextView badge = (TextView) layout.getChildAt(0);
    badge.setText(label);
    holder.overlay.addView(layout);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layout.setLayoutParams(params);
  }

  public static class Holder {

    ImageView imageView;
    ViewGroup overlay;

    TextView price;
    TextView size;

    IconicsImageView actionicon;

    FrameLayout footer;

    View root;

    public Holder(View convertView) {
      imageView = convertView.findViewById(R.id.image);
      overlay = convertView.findViewById(R.id.overlay);
      price = convertView.findViewById(R.id.txt_price);
      size = convertView.findViewById(R.id.txt_size);

      actionicon = convertView.findViewById(R.id.actionicon);
      footer = convertView.findViewById(R.id.footer);

      this.root = convertView;
      // Stores the holder as the view's tag, which getView reads back to reuse the row.
      convertView.setTag(this);
    }
  }

  public static class BaseProductAdapterBundler implements Bundler<BaseProductAdapter> {

    @Override
    public void put(String key, BaseProductAdapter baseProductAdapter, Bundle bundle) {
      // Saves only the product list; header, padding and context are not kept, and get builds a
      // new adapter on the application context.
      bundle.putParcelableArrayList(key, baseProductAdapter.getContent());
    }

    @Override
    public BaseProductAdapter get(String key, Bundle bundle) {
      BaseProductAdapter baseProductAdapter = new BaseProductAdapter();
      baseProductAdapter.setContent(bundle.<Product>getParcelableArrayList(key));
      return baseProductAdapter;
    }
  }
}
