/*
 * Receives Firebase push messages, raises the launcher badge for each one, and then either hands
 * the message to the visible app through a local broadcast or posts a system notification.
 * onCreate prepares the broadcaster and the notification manager, and on Android O and newer it
 * creates the default channel that every builder here uses. When no activity is visible and the
 * message has text, getNotificationBuilder adds sound, vibration and a timestamp on top of
 * getBaseNotificationBuilder. On Android N and newer a group summary is also posted. onNewToken
 * sends a refreshed token to the backend only while a user is logged in.
 */
package com.fenneto.app.data.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.fenneto.app.Application;
import com.fenneto.app.CallbackActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.Notification;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.view.CircleTransform;

import me.leolin.shortcutbadger.ShortcutBadger;

public class UWFcmListenerService extends FirebaseMessagingService {

    /**
     * Every notification joins this group, so on N and newer the summary posted under
     * NOTIF_GROUP_ID collapses them into one stack.
     */
    private final String GROUP_KEY = "uwnotif";
    /**
     * Fixed ID for the summary, so each message replaces the previous summary instead of adding
     * another.
     */
    private final int NOTIF_GROUP_ID = 62189341;
    private final String DEFAULT_CHANNEL = "default_channel";
    /**
     * Action name of the local broadcast; receivers find the notification as JSON in the
     * "notification" extra.
     */
    public static final String NOTIF_BROADCAST = "notif_broadcast";

    private LocalBroadcastManager mBroadcaster;
    private NotificationManager mNotificationManager;


    @Override
    public void onCreate() {
        super.onCreate();
        mBroadcaster = LocalBroadcastManager.getInstance(this);
        mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O onward; recreating a channel with an existing ID does not
        // duplicate it, so running this on every service creation is harmless.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(DEFAULT_CHANNEL, "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Notification notification = Notification.fromRemoteMessage(remoteMessage);
        // The badge rises for every message, whether or not the app is visible; for example, a
        // stored 3 becomes 4, which is shown on the launcher icon and saved for the next message.
        int badgeCount = Application.getInt("badgecount") + 1;
        ShortcutBadger.applyCount(getBaseContext(), badgeCount);
        Application.set("badgecount", badgeCount);
        // While an activity is visible nothing goes to the tray, and the message reaches only
        // local broadcast receivers.
        if(Application.isActivityVisible()){
            Intent broadcastIntent = new Intent(NOTIF_BROADCAST);
            // Serialized with RestService's shared Gson so receivers can parse it back with the
            // same settings.
            broadcastIntent.putExtra("notification", RestService.getDefaultGson().toJson(notification));
            mBroadcaster.sendBroadcast(broadcastIntent);
        }
        else{
            // Custom notification
            if (notification.message != null) {
                // Building blocks while Picasso's get() loads the large icon, which Picasso
                // permits only off the main thread.
                NotificationCompat.Builder notificationBuilder = getNotificationBuilder(notification);

                //Create group for Android N and newer
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The summary reuses this message's title, text and tap intent, but it skips
                    // getNotificationBuilder, so it has no sound, vibration or explicit timestamp.
                    android.app.Notification summaryNotification = getBaseNotificationBuilder(notification, DEFAULT_CHANNEL)
                            .setGroupSummary(true)
                            .build();
                    //Make sure the builder doesn't vibrate for every notification
                    summaryNotification.defaults = 0;
                    mNotificationManager.notify(NOTIF_GROUP_ID, summaryNotification);
                }
                // The message id, truncated to int, is the notification ID: messages with
                // different ids stack, and a repeated id replaces the earlier notification.
                mNotificationManager.notify((int) notification.id, notificationBuilder.build());
            }

        }
    }

    /**
     * Builds the content shared by individual and summary notifications: the title falls back to
     * the app name when null, the message is used as collapsed, expanded and ticker text, and
     * tapping dismisses the notification and opens CallbackActivity.
     */
    private NotificationCompat.Builder getBaseNotificationBuilder(Notification notification, String channelId){
        String message = notification.message;
        Intent intent = new Intent(this, CallbackActivity.class);
        // NEW_TASK together with CLEAR_TASK starts CallbackActivity in a fresh task and discards
        // the app's existing activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A present ios_url becomes the intent's data URI for CallbackActivity to act on;
        // otherwise only the "source" extra is sent.
        if (notification.ios_url != null) {
            intent.setData(Uri.parse(notification.ios_url));
        }
        intent.putExtra("source", "push");

        // The request code is the notification id, so messages with different ids keep separate
        // PendingIntents even when their intents match, and FLAG_UPDATE_CURRENT does not overwrite
        // another message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int)notification.id, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_silhouette)
                .setContentTitle(notification.title != null ? notification.title : getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setGroup(GROUP_KEY);

        Bitmap bitmap = null;
        // A picture is used only if it is a valid URL; it is resized to the large-icon size,
        // cropped to a circle and kept on the notification. Any load error is logged, and the logo
        // is used instead.
        if (URLUtil.isValidUrl(notification.picture)) {
            try {
                bitmap = Picasso.get().load(notification.picture).resizeDimen(android.R.dimen.notification_large_icon_width, android.R.dimen.notification_large_icon_height).centerInside().transform(new CircleTransform()).get();
                notification.bitmap = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The fallback logo uses the same size but no circle transform; if this load also
            // fails, the notification has no large icon.
            bitmap = bitmap == null ? (Bitmap)(Picasso.get().load(R.drawable.ic_logo).resizeDimen(android.R.dimen.notification_large_icon_width, android.R.dimen.notification_large_icon_height).centerInside().get()) : bitmap;
            notificationBuilder.setLargeIcon(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationBuilder;
    }

    /**
     * Adds the alerting parts that only individual notifications get: the default notification
     * sound, vibration, and a timestamp.
     */
    private NotificationCompat.Builder getNotificationBuilder(Notification notification) {
        NotificationCompat.Builder notificationBuilder = getBaseNotificationBuilder(notification, DEFAULT_CHANNEL);
        try {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values alternate off and on in milliseconds: wait 1 s, vibrate 1 s, wait 1 s, vibrate 1
        // s, wait 1 s. On O and newer the channel's settings govern sound and vibration instead.
        long[] pattern = { 1000, 1000, 1000, 1000, 1000 };
        notificationBuilder.setVibrate(pattern);
        //Make sure notification won't ruin our order
        if(notification.timestamp != null){
            // The server timestamp orders notifications by when they were sent, not when they
            // arrived; the current time is used only when it is missing.
            notificationBuilder.setWhen(notification.timestamp.getTime());
        }
        else{
            notificationBuilder.setWhen(System.currentTimeMillis());
        }
        return notificationBuilder;
    }

    @Override
    public void onNewToken(String registrationToken) {
        super.onNewToken(registrationToken);
        //If user is not logged in, we can't save token to backend
        if(UserProvider.getInstance().getCurrentUser() != null){
            // Sent asynchronously with UWCallback.Empty. A token refreshed while logged out is not
            // sent by this method.
            RestService.getUWEndPoint().registerGCMSync(registrationToken, MiscHelper.getDeviceDescription()).enqueue(new UWCallback.Empty<>());
        }
    }

}
