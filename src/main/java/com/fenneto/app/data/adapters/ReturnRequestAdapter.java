/*
 * setContent rebuilds the rows from a ReturnRequestWrapper, which must not be null. The rows are
 * the status row, then each non-empty comment of buyer, seller and admin in that order, then one
 * picture row per attachment. A null first value marks a picture row, which decides both the view
 * type and whether getView binds an ImageView through Picasso or an inflated title and text
 * layout.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.ReturnRequestWrapper;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.RoundedTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Overview of a return request: its state, the comments and the attached pictures
 */
public class ReturnRequestAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final Context mContext;
    // Each row is a (title, text) pair, or (null, picture url) for an attachment.
    private final ArrayList<Pair<String, String>> mRows = new ArrayList<>();

    public ReturnRequestAdapter(LayoutInflater inflater, Context context) {
        mInflater = inflater;
        mContext = context;
    }

    public void setContent(ReturnRequestWrapper returnRequest) {
        mRows.clear();
        ReturnRequestWrapper.ReturnRequest request = returnRequest.request;
        if (request != null) {
            // The status row is added even with no status, then with empty text; otherwise the
            // lowercased enum name completes the key, so a constant named ACCEPTED reads
            // return_request_status_accepted.
            mRows.add(new Pair<>(UWText.get("return_request_title"), request.status != null ? UWText.get("return_request_status_" + request.status.name().toLowerCase()) : ""));
            addText(UWText.get("return_request_reason"), request.buyer_comments);
            // Without a seller the title is null, which addText turns into an empty title.
            addText(returnRequest.seller != null ? returnRequest.seller.first_name : null, request.seller_comments);
            addText(null, request.admin_comments);
        }
        if (returnRequest.attachments != null) {
            for (ReturnRequestWrapper.Attachment attachment : returnRequest.attachments) {
                // Picture URL: the CDN base, the return request image path and the attachment's
                // location.
                mRows.add(new Pair<>(null, Environment.INSTANCE.getCDN_URL() + "/image/return_requests/" + attachment.location));
            }
        }
        notifyDataSetChanged();
    }

    private void addText(String title, String text) {
        if (text != null && !text.isEmpty()) {
            // A null title would turn the row into a picture row, so it becomes an empty string.
            mRows.add(new Pair<>(title != null ? title : "", text));
        }
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a text row and type 1 a picture row, so a recycled view always has the kind
        // getView casts it to.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).first == null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Pair<String, String> row = getItem(position);
        if (row.first == null) {
            ImageView image = convertView != null ? (ImageView) convertView : new ImageView(mContext);
            image.setAdjustViewBounds(true);
            Picasso.get().load(row.second).transform(new RoundedTransform(8)).into(image);
            return image;
        }
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_text_header, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(row.first);
        ((TextView) view.findViewById(R.id.text)).setText(row.second);
        return view;
    }
}
