/*
 * Pages through full-screen, zoomable images from an array of Uris. Each page inflates a layout,
 * and Picasso loads that page's bitmap into a Target, which hides the spinner and either sets the
 * image or shows an error toast. A cache key generator supplies Picasso's stable key; by default
 * the key is the URL string itself. Clicks on an image are passed on to an optional outside
 * listener.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.fenneto.app.R;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.ICacheKeyGenerator;

public class EnlargedProductImageAdapter extends PagerAdapter implements View.OnClickListener {

	private Context mContext;
    private ICacheKeyGenerator mCacheKeyGenerator;
	/**
	 * Starts empty, so getCount is 0 until setContent is called.
	 */
	protected Uri[] mContent = new Uri[0];

    public EnlargedProductImageAdapter(Context context) {
	    mContext = context;
        // Default generator: the cache key is the image URL unchanged.
        mCacheKeyGenerator = new ICacheKeyGenerator() {

            @Override
            public String getCacheKey(String url) {
                return url;
            }
        };
    }

    public EnlargedProductImageAdapter(Context context, ICacheKeyGenerator cacheKeyGenerator) {
        mContext = context;
        mCacheKeyGenerator = cacheKeyGenerator;
    }

    @Override
    public int getCount() {
        return mContent.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is its inflated layout, returned from instantiateItem.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_image_view_enlarge, container, false);
	    final SubsamplingScaleImageView image = layout.findViewById(R.id.imageViewAlt);
        final View spinner = layout.findViewById(R.id.loading);
        Target newTarget = new Target() {

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}

            @Override
            public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from) {
                spinner.setVisibility(View.GONE);
                image.setImage(ImageSource.bitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                e.printStackTrace();
                spinner.setVisibility(View.GONE);
                Toast.makeText(mContext, UWText.get("photos_enlargement_error"), Toast.LENGTH_SHORT).show();
            }
        };
        // stableKey makes Picasso cache by the generator's key instead of the request URI, so
        // different URLs that map to the same key share one cache entry.
        Picasso.get().load(getImage(position)).stableKey(mCacheKeyGenerator.getCacheKey(getImage(position).toString())).into(newTarget);
        // Picasso holds Targets only weakly, so storing the Target as the view's tag keeps it
        // alive until the load finishes.
        image.setTag(newTarget);
        image.setOnClickListener(this);
        container.addView(layout);
        // Tags the page with its Uri so the page can be tied back to its image.
        layout.setTag(getImage(position));
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the layout returned by instantiateItem for this position.
        container.removeView((ViewGroup) object);
    }

    private View.OnClickListener onClickListener;

    public Uri[] getImages() {
        return mContent;
    }

    public Uri getImage(int position) {
        return mContent[position];
    }

    public void setContent(Uri[] contentBackup) {
        // Stores the given array reference as is. getCount and getImage read from it directly.
        this.mContent = contentBackup;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Image clicks reach the outside listener only if one has been set. Otherwise they are
        // ignored.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
