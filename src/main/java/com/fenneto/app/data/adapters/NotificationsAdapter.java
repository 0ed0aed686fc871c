/*
 * Shows notifications in a list, reusing row views through a holder stored in each view's tag. The
 * data list is changed under the adapter's own monitor: append adds new items at the end, prepend
 * adds them at the front in their original order, and setContent replaces everything. getCount and
 * getItem lock on the same monitor. Tapping a row reports the click to the server, then opens the
 * notification's URL through Navigation, falling back to the deeplink helper inside HomeActivity.
 */
package com.fenneto.app.data.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Notification;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.TimeAgo;
import com.fenneto.app.helpers.UIUtils;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<Notification> mData = new ArrayList<>();

    public NotificationsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public synchronized int getCount() {
        return mData.size();
    }

    @Override
    public synchronized Notification getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the notification's own id.
        return getItem(i).id;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder is
        // taken from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_notification, parent, false);
            holder = new Holder((TextView) view.findViewById(R.id.txt_message), (TextView) view.findViewById(R.id.txt_date), (ImageView) view.findViewById(R.id.img_profile),
                    (ViewGroup) view.findViewById(com.mikepenz.materialize.R.id.container));
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.setData(getItem(i));
        return view;
    }

    public void appendContent(List<Notification> content) {
        synchronized (this) {
            for (int i = 0; i < content.size(); i++) {
                Notification item = content.get(i);
                // Duplicates are found with Notification.equals and skipped, so an item already in
                // the list keeps its position.
                if (!mData.contains(item)) mData.add(item);
            }
        }
        // The list is rebound outside the lock.
        notifyDataSetChanged();
    }

    public void prependContent(List<Notification> content) {
        synchronized (this) {
            // Iterating backwards and inserting at 0 keeps the batch in order: inserting [x, y]
            // before [a] gives [y, a] and then [x, y, a].
            for (int i = content.size() - 1; i >= 0; i--) {
                Notification item = content.get(i);
                if (!mData.contains(item)) {
                    mData.add(0, item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setContent(List<Notification> content) {
        synchronized (this) {
            mData.clear();
            // Unlike the append and prepend methods, setContent does no duplicate check.
            mData.addAll(content);
        }
        notifyDataSetChanged();
    }

    static class Holder {
        private final TextView text;
        private final TextView time;
        private final ImageView img;
        private final ViewGroup container;
        int nameColor;
        /**
         * Holds the id of the notification last bound to this row, so a rebind with the same id is
         * skipped.
         */
        private long currentNotificationId;

        Holder(TextView text, TextView time, ImageView img, ViewGroup container) {
            this.text = text;
            this.time = time;
            this.img = img;
            this.container = container;
            nameColor = ContextCompat.getColor(text.getContext(), R.color.uw_teal);
        }

        public void setData(final Notification notification) {
            // Rebinding the same notification returns before touching the listener, text or image.
            if (currentNotificationId == notification.id) return;
            container.setOnClickListener(v -> {
                // Notifications of type 0 ignore taps entirely, with no click report and no
                // navigation.
                if (notification.type == 0) return;
                // The click report is sent without waiting, and both callbacks are empty, so its
                // outcome is ignored.
                RestService.getUWEndPoint().postNotificationClicked(notification.id).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                    }
                });

                if (v.getContext() instanceof Activity) {
                    // Navigation handles ios_url first; only when it returns false inside
                    // HomeActivity is the deeplink helper used, with NOTIFICATION as the source.
                    if (!Navigation.INSTANCE.navigate(Uri.parse(notification.ios_url), (Activity) v.getContext(), BackStackMethod.PUSH)
                            && v.getContext() instanceof HomeActivity) {
                        DeeplinkHelper.openDeeplink((HomeActivity) v.getContext(),
                                new Pair<Uri, DeeplinkHelper.Source>(Uri.parse(notification.ios_url), DeeplinkHelper.Source.NOTIFICATION));
                    }
                }
            });

            currentNotificationId = notification.id;
            text.setText(notification.message);

            // Without a picture, any pending load into this recycled image view is cancelled so an
            // earlier notification's image cannot arrive late, and the image is then cleared.
            if (!TextUtils.isEmpty(notification.picture)) {
                // Images are fitted to a 40dp square, and onlyScaleDown keeps smaller ones from
                // being enlarged.
                int size = UIUtils.INSTANCE.convertDpToPx(40);
                Picasso.get()
                        .load(notification.picture)
                        .resize(size, size)
                        .onlyScaleDown()
                        .centerCrop()
                        .transform(new CircleTransform())
                        .into(img);
            } else {
                Picasso.get().cancelRequest(img);
                img.setImageDrawable(null);
            }

            time.setText(new TimeAgo(notification.timestamp).build());
            // The bound notification id is also kept as a tag on the image view.
            img.setTag(R.id.notification_image_tag, currentNotificationId);
        }
    }
}
