/*
 * Turns a list of Photo objects into cells for an adapter view, with an optional header view at
 * position 0 that shifts every photo index down by one. Each cell loads its image through Picasso,
 * either from the CDN when the photo has a filename or from a local URI, sized to the first image
 * view that reports real dimensions. Every change to the list goes through notifyDataSetChanged.
 * This includes header changes and deletions confirmed in the per-cell dialog. The override also
 * posts a sticky TakenPicturesEvent carrying the current list.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenneto.app.Application;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.events.TakenPicturesEvent;
import com.fenneto.app.util.Environment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends BaseAdapter {

    /**
     * Backing list; setContent stores the caller's list reference and getContent returns it
     * directly, so the adapter and its callers share one list object.
     */
    protected List<Photo> mDataList = new ArrayList();
    protected final LayoutInflater inflater;
    protected ViewGroup mHeader;
    protected Context mContext;
    private boolean mHeaderPadding = true;
    private int mImageHeight;
    private int mImageWidth;

    public PhotoAdapter(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (mDataList == null) return 0;
        // The header adds one row, so 3 photos plus a header gives a count of 4.
        return mDataList.size() + (mHeader != null ? 1 : 0);
    }

    @Override
    public Photo getItem(int position) {

        // With a header, position 0 becomes -1 and returns null for the header row; positions past
        // the end of the list also return null rather than throwing.
        if (mHeader != null) --position;
        if (position == -1) return null;
        if (mDataList != null && mDataList.size() > position)
            return mDataList.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header view is returned as is and never goes through the Holder recycling below.
        if (position == 0 && mHeader != null) return mHeader;

        if (mHeader != null) --position;

        Holder holder;
        // A view is reused only if its tag is a Holder, which the Holder constructor sets, so the
        // header view is never rebound as a photo cell.
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            convertView = inflater.inflate(R.layout.item_photo, parent, false);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Photo curPhotoObj = mDataList.get(position);
        holder.photo = curPhotoObj;

        // Dimensions are captured once and then kept; a view that has not been laid out reports 0,
        // so capture is retried on later binds until both values are nonzero.
        if (mImageWidth == 0 || mImageHeight == 0) {
            mImageWidth = holder.imageView.getWidth();
            mImageHeight = holder.imageView.getHeight();
        }

        RequestCreator creator;

        // Photos stored on the server load from the CDN large-image path; otherwise the cropped
        // local file is preferred, falling back to the original.
        if (!TextUtils.isEmpty(curPhotoObj.filename)) {
            creator = Picasso.get().load(Environment.INSTANCE.getCDN_URL() + "/image/product/large/" + curPhotoObj.filename);
        } else {
            Uri imageUri = (curPhotoObj.croppedLocalFile == null) ? curPhotoObj.originalLocalFile : curPhotoObj.croppedLocalFile;
            creator = Picasso.get().load(imageUri);
        }
        // Without cached dimensions, fit lets Picasso wait for the target to be measured; once
        // known, resize uses them directly so every cell decodes at the same size.
        if (mImageWidth == 0 || mImageHeight == 0)
            creator.fit();
        else
            creator.resize(mImageWidth, mImageHeight);
        creator.centerCrop();
        creator.into(holder.imageView);


        // With header padding off, a 10dp margin alternates sides by photo index (after the header
        // shift): index 0 gets it on the left, index 1 on the right, index 2 on the left again.
        if (!mHeaderPadding) {
            float margin = UIUtils.convertDpToPixel(10, mContext);
            ViewGroup layout = (ViewGroup) convertView;
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
            if (position % 2 == 0) {
                layoutparams.setMargins((int) margin, 0, 0, 0);
            } else {
                layoutparams.setMargins(0, 0, (int) margin, 0);
            }
            layout.getChildAt(0).setLayoutParams(layoutparams);
        }

        // The listener is set on every bind so it captures the photo now shown in this cell;
        // removal goes through notifyDataSetChanged and so also republishes the list event.
        holder.deleteIcon.setOnClickListener(v -> {
            new MaterialDialog(v.getContext(), ModalDialog.INSTANCE)
                    .message(null, UWText.get("photos_delete_confirm_q"), null)
                    .negativeButton(null, UWText.get("gen_no"), null)
                    .positiveButton(null, UWText.get("gen_yes"), dialog -> {
                        mDataList.remove(curPhotoObj);
                        notifyDataSetChanged();
                        return null;
                    }).show();
        });
        if (curPhotoObj.originalLocalFile == null) {
            holder.scaleIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Posting sticky keeps the latest list available to subscribers that register after this
        // call.
        EventBus.getDefault().postSticky(new TakenPicturesEvent(mDataList));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public void setHeaderPadding(boolean on) {
        mHeaderPadding = on;
    }

    /**
     * Setting or clearing the header changes both the count and the position-to-photo mapping, so
     * the view is refreshed at once.
     */
    public void setHeader(ViewGroup header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    public void addContent(Photo mPhotoObj) {
        ArrayList<Photo> array = new ArrayList<>();
        array.add(mPhotoObj);
        addContent(array);
    }

    public void addContent(ArrayList<Photo> productList) {
        // Duplicates (by equals) are skipped only when the list already has items; into an empty
        // list the whole input is added as is, including any repeats inside it.
        if (mDataList != null && mDataList.size() > 0)
            for (Photo mPhotoObj : productList) {
                if (!mDataList.contains(mPhotoObj)) {
                    mDataList.add(mPhotoObj);
                }
            }
        else {
            if (mDataList == null) mDataList = new ArrayList<Photo>();
            mDataList.addAll(productList);
        }
        notifyDataSetChanged();
    }

    public void removeContent(Product mProductObj) {
        if (mDataList == null) return;
        mDataList.remove(mProductObj);
        notifyDataSetChanged();
    }

    public List<Photo> getContent() {
        return mDataList;
    }

    public void setContent(List<Photo> content) {
        mDataList = content;
        notifyDataSetChanged();
    }

    /**
     * Indices are positions in the data list, not adapter positions, so the header offset is not
     * subtracted here.
     */
    public void swap(int firstId, int secondId) {
        Collections.swap(mDataList, firstId, secondId);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the cell's views and the bound photo, and stores itself as the view's tag so getView
     * can recognise reusable views.
     */
    public static class Holder {
        public Photo photo;
        ImageView imageView;
        IconicsImageView deleteIcon;
        IconicsImageView scaleIcon;

        public Holder(View view) {
            imageView = view.findViewById(R.id.image);
            deleteIcon = view.findViewById(R.id.deleteicon);
            scaleIcon = view.findViewById(R.id.scaleicon);
            view.setTag(this);
        }
    }
}
