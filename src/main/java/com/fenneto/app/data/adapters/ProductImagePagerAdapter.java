/*
 * Shows an array of image URIs as ViewPager pages. Each page is an inflated layout holding an
 * ImageView and a loading spinner, which Picasso's callback hides whether the load succeeds or
 * fails. Page clicks are passed to one outside listener, and the page view carries its URI as the
 * tag so that listener can tell which image was tapped.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.fenneto.app.R;

public class ProductImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    protected Uri[] mContent = new Uri[0];
    private Context mContext;
    private android.view.View.OnClickListener onClickListener;

    public ProductImagePagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mContent.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_image_view, container, false);

        ImageView mImgView = view.findViewById(R.id.image);
        View spinner = view.findViewById(R.id.loading);

        // Both outcomes hide the spinner; on failure the ImageView stays empty rather than
        // spinning forever.
        Callback c = new Callback() {
            @Override
            public void onSuccess() {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                spinner.setVisibility(View.GONE);
            }
        };

        // fit makes Picasso wait until the ImageView is measured and then scale the image to its
        // size.
        Picasso.get().load(getImage(position)).fit().into(mImgView, c);
        container.addView(view);
        // The URI tag is what the outer click listener reads to know which image was tapped.
        view.setTag(getImage(position));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((ViewGroup) object);
    }

    @Override
    public void onClick(View view) {
        if (onClickListener != null) onClickListener.onClick(view);
    }

    public Uri[] getImages() {
        return mContent;
    }

    public Uri getImage(int pos) {
        return mContent[pos];
    }

    public void setContent(Uri[] content) {
        // No notifyDataSetChanged is issued here, so the pager sees the new array only when it is
        // notified elsewhere.
        mContent = content;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }
}
