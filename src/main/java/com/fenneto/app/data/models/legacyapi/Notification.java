/*
 * Models a notification and converts it between the forms it travels in: JSON via the shared REST
 * Gson, Intent and Bundle extras under the key "notification", raw Bundle keys mapped onto fields
 * by reflection, and Firebase RemoteMessage data. setToIntent writes the JSON that fromIntent
 * passes to fromString. Equality rests on id alone. Type lists the integer codes stored in the
 * type field.
 */
package com.fenneto.app.data.models.legacyapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.fenneto.app.data.services.RestService;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Notification extends BaseModel {

    @Expose
    public long id;

    @Expose
    public int type;

    @Expose
    public long user_id;

    @Expose
    public long from_user;

    @Expose
    public long item_id;

    @Expose
    public long product_id;

    @Expose
    public long bid_id;

    @Expose
    public String title;

    @Expose
    public String picture;

    @Expose
    public String picture_url;

    @Expose
    public String icon;

    @Expose
    public String action_text;

    @Expose
    public String action_url;

    @Expose
    public String action2_text;

    @Expose
    public String action2_url;

    @Expose
    public String ios_url;

    @Expose
    public int is_clicked;

    @Expose
    public int is_read;

    @Expose
    public int counter;

    @Expose
    public Date timestamp;

    /**
     * These default to empty strings rather than null, so unset values read as empty.
     * fromRemoteMessage can still overwrite message with null.
     */
    @Expose
    public String name = "";

    @Expose
    public String message = "";

    public Bitmap bitmap;

    /**
     * Two notifications are equal when their ids match, whatever their other fields hold. As a
     * result, list lookups such as contains or remove find an entry by id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Notification) {
            return ((Notification) obj).id == id;
        }

        return false;
    }

    /**
     * Parses the JSON with the shared default Gson. Any parse failure is reported to Crashlytics
     * and yields null, so callers must handle null.
     */
    public static Notification fromString(String notificationString) {
        Notification notification = null;

        try {
            notification = RestService.getDefaultGson().fromJson(notificationString, Notification.class);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }

        return notification;
    }

    /**
     * Reads the JSON extra and then removes it from the intent, so a second call on the same
     * intent returns null. An absent or empty extra also yields null. Any thrown error, such as a
     * null intent, is logged and yields null.
     */
    public static Notification fromIntent(Intent intent) {
        Notification notification = null;

        try {
            String notificationString = intent.getStringExtra("notification");
            intent.removeExtra("notification");

            if (!TextUtils.isEmpty(notificationString)) {
                notification = fromString(notificationString);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(t);
        }

        return notification;
    }

    /**
     * Maps each bundle key onto a declared field of the same name. Keys with no matching field, or
     * values whose type does not fit, throw and are skipped, leaving that field at its default.
     * For example, {title: "Hi", id: "42"} sets title but leaves id at 0, because a String cannot
     * be set into a long field.
     */
    public static Notification fromBundle(Bundle data) {
        Set<String> keys = data.keySet();
        Notification notification = new Notification();

        for (String k : keys) {
            try {
                Field field = Notification.class.getDeclaredField(k);
                // Lets reflection write the field whatever its access modifier.
                field.setAccessible(true);
                field.set(notification, data.get(k));
            } catch (Exception e) {
                // Ignored catch
            }
        }

        return notification;
    }

    /**
     * Always returns a notification. Its timestamp is now and its id is random unless
     * notification_id supplies one, so a null message or null data leaves only those two fields
     * set.
     */
    public static Notification fromRemoteMessage(RemoteMessage remoteMessage) {
        Notification notification = new Notification();
        notification.timestamp = new Date();
        notification.id = new Random().nextLong();

        if (remoteMessage != null) {
            final Map<String, String> data = remoteMessage.getData();
            if (data != null) {
                // With an "extra" key, the payload is a JSON object of strings nested inside that
                // value. In this branch title is not read and stays null.
                if (data.get("extra") != null) {
                    String extras = data.get("extra");

                    Gson g = new Gson();
                    // TypeToken keeps the Map<String, String> type, which erasure would otherwise
                    // lose at runtime, so Gson yields string values.
                    java.lang.reflect.Type type = new TypeToken<Map<String, String>>(){}.getType();
                    Map<String, String> hashMap = g.fromJson(extras, type);

                    notification.message = hashMap.get("message");
                    notification.picture = hashMap.get("picture");
                    notification.ios_url = hashMap.get("ios_url");

                    if (hashMap.get("notification_id") != null) {
                        // A non-numeric id makes Long.parseLong throw NumberFormatException, which
                        // nothing here catches.
                        notification.id = Long.parseLong(hashMap.get("notification_id"));
                    }
                } else {
                    // Without "extra", the fields come straight from the top-level data, with the
                    // body under "alert".
                    notification.message = data.get("alert");
                    notification.picture = data.get("picture");
                    notification.ios_url = data.get("ios_url");
                    notification.title = data.get("title");

                    if (data.get("notification_id") != null) {
                        notification.id = Long.parseLong(data.get("notification_id"));
                    }
                }
            }
        }

        return notification;
    }

    public Intent setToIntent(Intent intent) {
        // Stores the JSON under "notification", the key fromIntent reads and removes; returns the
        // same intent for chaining.
        intent.putExtra("notification", RestService.getDefaultGson().toJson(this));
        return intent;
    }

    public Bundle setToBundle(Bundle bundle) {
        // Writes the same JSON under the same key into the bundle and returns it; decoding it
        // again takes fromString on that string.
        bundle.putString("notification", RestService.getDefaultGson().toJson(this));
        return bundle;
    }

    /**
     * Integer codes for the type field. message, regular and msg all share 0, so a type of 0
     * cannot tell them apart.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Type {
        public static final int message = 0;
        public static final int regular = 0;
        public static final int msg = 0;
        public static final int product_message = 1;
        public static final int complete_account_info = 2;
        public static final int product_edited = 3;
        public static final int product_favorite = 4;
        public static final int product_new = 5;
        public static final int status_sent = 6;
        public static final int status_complete = 7;
        public static final int status_paid = 8;
        public static final int status_return_sent = 9;
        public static final int status_return_received = 10;
        public static final int bid_placed = 11;
        public static final int bid_accepted = 12;
        public static final int product_message_commenter = 13;
        public static final int product_tag_message = 14;
        public static final int user_follow = 15;
        public static final int chat_message = 16;
        public static final int status_finished = 17;
        public static final int bid_overbid = 18;
        public static final int product_keep_product = 19;
        public static final int product_expired = 20;
        public static final int bid_expired = 21;
    }

}
