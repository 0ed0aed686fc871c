/*
 * Renders a chat conversation as list rows, building a new row view on every bind. For each
 * message, the layout flags (date, side, colour, start and end of a run, status) are asked from
 * MessageHandler only while they are null, then stored on the message; they drive bubble corners,
 * the avatar or status icon, the date and spacing. Messages arrive through the add overloads,
 * which add pending local text or photos, or through setContent, which merges a server list into
 * the current one. Read-only mode adds a trailing footer row that opens SupportActivity. Tapping a
 * thumbnail opens a full-screen pager of every original image, and the translate toggle fetches or
 * reverts translations for a group of messages, then rebinds the list.
 */
package com.fenneto.app.data.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.squareup.picasso.Picasso;
import com.fenneto.app.R;
import com.fenneto.app.SupportActivity;
import com.fenneto.app.data.models.legacyapi.BaseMessage;
import com.fenneto.app.data.models.legacyapi.ConversationMessage;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.UWApi;
import com.fenneto.app.fragment.closet.ClosetTab;
import com.fenneto.app.helpers.ICacheKeyGenerator;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.UIUtils;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.events.Event;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.navigation.pathhandlers.UserHandler;
import com.fenneto.app.view.CircleTransform;
import com.fenneto.app.view.RoundedCornersTransform;
import com.fenneto.app.view.uwtext.UWTextView;

import io.swagger.client.model.TranslationString;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessagesAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private MessageHandler mMessageHandler;
    private Context mContext;
    private final SimpleDateFormat mPrettyDateFormat;
    private final SimpleDateFormat mDateFormat;
    private ArrayList<BaseMessage> mDataList;
    private final ICacheKeyGenerator mCacheKeyGenerator = s -> {
        Uri uri = Uri.parse(s);
        return new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath()).build().toString();
    };

    /**
     * When true, getCount reports one extra position, which getView draws as the read-only footer
     * after the last message.
     */
    private Boolean readOnly = false;

    public MessagesAdapter(Context context, MessageHandler messageHandler) {
        mContext = context;
        mMessageHandler = messageHandler;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPrettyDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // This pattern matches the timestamps written by the add overloads, so locally created
        // messages can be parsed back for the date label.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (mDataList == null) return 0;
        // With 3 messages in read-only mode the count is 4, and position 3 is the footer.
        if (readOnly) {
            return mDataList.size() + 1;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public BaseMessage getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The footer is the last position while read-only; tapping it starts SupportActivity only
        // when the view's context is an Activity.
        if (readOnly && i == getCount() - 1) {
            View v = inflater.inflate(R.layout.item_read_only_chat, parent, false);
            v.setOnClickListener(v1 -> {
                if (v1.getContext() instanceof Activity) {
                    Intent intent = new Intent(v1.getContext(), SupportActivity.class);
                    v1.getContext().startActivity(intent);
                }
            });
            return v;
        }

        final BaseMessage m = mDataList.get(i);
        // Each flag is computed once and cached on the message, so later binds reuse it; add()
        // nulls the previous last message's endSequence so that flag is recomputed when a message
        // follows it.
        m.showDate = m.showDate == null ? mMessageHandler.showDate(mDataList, i) : m.showDate;
        m.alignRight = m.alignRight == null ? mMessageHandler.alignRight(mDataList, i) : m.alignRight;
        m.isUwColor = m.isUwColor == null ? mMessageHandler.isUwColor(mDataList, i) : m.isUwColor;
        m.beginSequence = m.beginSequence == null ? mMessageHandler.beginSequence(mDataList, i) : m.beginSequence;
        m.endSequence = m.endSequence == null ? mMessageHandler.endSequence(mDataList, i) : m.endSequence;
        m.showStatus = m.showStatus == null ? mMessageHandler.showStatus(mDataList, i) : m.showStatus;
        // Corners that touch a neighbouring bubble in the same run get the 5dp radius; the others
        // get 15dp.
        float chatBubbleSmall = UIUtils.INSTANCE.convertDpToPx(5);
        float chatBubble = UIUtils.INSTANCE.convertDpToPx(15);
        view = inflater.inflate(R.layout.item_product_comment1, parent, false);
        // The eight values are x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // For a right-aligned message in the middle of a run (neither begin nor end), this gives
        // 15, 15, 5, 5, 5, 5, 15, 15, so only the right-hand corners tighten. The last entry is
        // written differently but gives the same result as the one before it.
        float[] radii = new float[]{
                !m.beginSequence && !m.alignRight ? chatBubbleSmall : chatBubble,
                !m.beginSequence && !m.alignRight ? chatBubbleSmall : chatBubble,
                !m.beginSequence && m.alignRight ? chatBubbleSmall : chatBubble,
                !m.beginSequence && m.alignRight ? chatBubbleSmall : chatBubble,
                !m.endSequence && m.alignRight ? chatBubbleSmall : chatBubble,
                !m.endSequence && m.alignRight ? chatBubbleSmall : chatBubble,
                !m.endSequence && !m.alignRight ? chatBubbleSmall : chatBubble,
                m.endSequence || m.alignRight ? chatBubble : chatBubbleSmall
        };

        UWTextView translate = view.findViewById(R.id.translate);

        TextView tv = view.findViewById(R.id.txt_message);
        View chatBubbleView = tv;
        ImageView iv = view.findViewById(com.facebook.R.id.image);
        // An image message shows the thumbnail instead of the text, rounded with the same radii,
        // and chatBubbleView switches to the image so the reordering below moves the right view.
        if (m.thumbnail != null) {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            Picasso.get()
                    .load(m.thumbnail)
                    .stableKey(mCacheKeyGenerator.getCacheKey(m.thumbnail))
                    .fit()
                    .centerCrop()
                    .transform(new RoundedCornersTransform(radii))
                    .into(iv);
            // The image is tappable only when a full-size original exists.
            if (m.original != null) {
                iv.setOnClickListener(view1 -> enlargeImage(m.original, view1.getContext()));
            }
            chatBubbleView = iv;
        } else {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.uw_label_primary));

            // A translated message shows its translation, and the toggle offers the original;
            // otherwise it shows the text, and the toggle offers the translation.
            if (m.isTranslated) {

                translate.setKey("chat_view_original");
                mMessageHandler.processTranslation(tv, m);
            } else {
                translate.setKey("chat_view_translation");
                mMessageHandler.processText(tv, m);
            }

            // Messages without the UW colour get a 2px grey outline; UW-coloured ones get a solid
            // filled bubble.
            PaintDrawable paintDrawable = new PaintDrawable(ContextCompat.getColor(mContext, !m.isUwColor ? R.color.uw_grey_3 : R.color.uw_grey_5));
            paintDrawable.setCornerRadii(radii);
            if (!m.isUwColor) {
                paintDrawable.getPaint().setStyle(Paint.Style.STROKE);
                paintDrawable.getPaint().setStrokeWidth(2);
                paintDrawable.getPaint().setDither(true);
            }
            tv.setBackground(paintDrawable);
        }

        // The img_profile slot holds either the status icon or the sender avatar, and only on the
        // last message of a run; INVISIBLE elsewhere keeps its width so bubbles in a run line up.
        ImageView status = view.findViewById(R.id.img_profile);
        if (m.endSequence) {
            status.setVisibility(View.VISIBLE);
            if (m.showStatus) {
                IconicsDrawable drawable = new IconicsDrawable(mContext)
                        .iconOffsetY(IconicsSize.dp(12))
                        .iconOffsetX(IconicsSize.dp(-10))
                        .padding(IconicsSize.dp(12));
                // newMessage and isSent are Boolean objects and are null-checked before unboxing.
                // A clock means a local message not yet sent; a teal check means read; a faint
                // check means delivered but unread.
                if (m.newMessage != null && m.newMessage && m.isSent != null && !m.isSent) {
                    drawable.icon(FontAwesome.Icon.faw_clock)
                            .color(IconicsColor.colorRes(R.color.uw_label_primary));
                } else if (m.is_read) {
                    drawable.icon(FontAwesome.Icon.faw_check_circle)
                            .color(IconicsColor.colorRes(R.color.uw_teal));
                } else {
                    drawable.icon(FontAwesome.Icon.faw_check_circle)
                            .color(IconicsColor.colorRes(R.color.uw_label_quaternary));
                }
                status.setImageDrawable(drawable);
            } else {
                // Without a status, the slot shows the sender's round avatar, which opens that
                // user's closet tab when tapped.
                String userId = String.valueOf(m.getUserId());
                status.setOnClickListener(v -> {
                    if (v.getContext() instanceof Activity) {
                        Navigation.INSTANCE.navigate(UserHandler.Companion.getUrl(userId, ClosetTab.CLOSET), (Activity) v.getContext(), BackStackMethod.PUSH);
                    }
                });
                // Only the last path segment of the profile URL is kept;
                // MiscHelper.profilePicturePath rebuilds the URL that is loaded.
                String thumbnailPicture = Uri.parse(m.profile).getLastPathSegment();
                Picasso.get().load(MiscHelper.profilePicturePath(thumbnailPicture))
                        .transform(new CircleTransform())
                        .noFade()
                        .into(status);
            }
        } else {
            status.setVisibility(View.INVISIBLE);
        }

        TextView date = view.findViewById(R.id.txt_date);
        if (m.showDate) {
            date.setVisibility(View.VISIBLE);
            try {
                // The timestamp is parsed with the full pattern and shown as day-month-year; on a
                // parse error the trace is printed and the text is left unset.
                date.setText(mPrettyDateFormat.format(mDateFormat.parse(m.timestamp)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            date.setVisibility(View.GONE);
        }
        final ProgressBar translationSpinner = view.findViewById(R.id.translation_progress);
        final LinearLayout translationWrapper = view.findViewById(R.id.translation_wrapper);

        // The handler decides whether the translate button shows on every bind; this value is not
        // cached on the message.
        translate.setVisibility(mMessageHandler.showTranslationButton(mDataList, i) ? View.VISIBLE : View.GONE);

        // The spinner is hidden on each bind, so the rebind after a request finishes or fails
        // removes it and brings the button back.
        translationSpinner.setVisibility(View.GONE);
        translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request path swaps the button for the spinner and converts the group's
                // integer ids to BigDecimal for the generated API client.
                if (!m.isTranslated) {
                    translationSpinner.setVisibility(View.VISIBLE);
                    translate.setVisibility(View.GONE);
                    ArrayList<BigDecimal> can_translate_ids = new ArrayList<>();
                    for (Integer id :
                            m.can_translate_ids) {
                        can_translate_ids.add(new BigDecimal(id));
                    }
                    UWApi.Translation().translateCommentsByIdsV1(can_translate_ids).enqueue(new UWApi.Response<List<TranslationString>>() {
                        @Override
                        public void success(List<TranslationString> model) {
                            UWEventHelper.INSTANCE.trackEvent(Event.TRANSLATED_COMMENT);
                            // Results are matched to messages by comment id across the whole list,
                            // so one tap translates every message in the group; the match costs
                            // results times messages comparisons.
                            for (TranslationString message :
                                    model) {
                                for (BaseMessage mess : mDataList) {
                                    if (mess.id != null && mess.id.equals(message.getCommentId())) {
                                        mess.translation = message.getContent();
                                        mess.isTranslated = true;
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void failure(io.swagger.client.model.Error error) {
                            // On failure, the rebind alone restores the button, since nothing on
                            // the messages changed.
                            super.failure(error);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Reverting turns off isTranslated for every message whose id, parsed from its
                    // string form, is in the tapped message's group.
                    for (BaseMessage mess :
                            mDataList) {
                        if (mess.id != null && m.can_translate_ids.contains(Integer.parseInt(mess.id))) {
                            mess.isTranslated = false;
                        }
                    }
                    notifyDataSetChanged();
                    translate.setKey("chat_view_translation");
                }

            }
        });

        LinearLayout commentWrapper = view.findViewById(R.id.commentWrapper);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentWrapper.getLayoutParams();
        // Removing and re-adding a child moves it to the end: on the right the status goes after
        // the bubble, and on the left the bubble goes after the avatar.
        if (m.alignRight) {
            params.gravity = Gravity.RIGHT;
            commentWrapper.setGravity(Gravity.RIGHT);
            translationWrapper.setGravity(Gravity.RIGHT);
            commentWrapper.removeView(status);
            commentWrapper.addView(status);
        } else {
            params.gravity = Gravity.LEFT;
            commentWrapper.setGravity(Gravity.LEFT);
            translationWrapper.setGravity(Gravity.LEFT);
            commentWrapper.removeView(chatBubbleView);
            commentWrapper.addView(chatBubbleView);
        }

        // Bottom padding is 10dp after the last message of a run and 2dp between messages within a
        // run; a shown status sets a negative right padding of 20dp.
        view.setPadding(0, 0, m.showStatus ? UIUtils.INSTANCE.convertDpToPx(-20) : 0, UIUtils.INSTANCE.convertDpToPx(m.endSequence ? 10 : 2));

        commentWrapper.setLayoutParams(params);
        return view;
    }

    /**
     * The previous last message's endSequence is reset to null so its next bind recomputes whether
     * it still ends a run.
     */
    public void add(BaseMessage m) {
        if (mDataList.size() > 0) {
            mDataList.get(mDataList.size() - 1).endSequence = null;
        }
        mDataList.add(m);
        notifyDataSetChanged();
    }

    /**
     * Builds a pending text message from the current user, marked new, unsent and unread, with a
     * timestamp in mDateFormat's pattern, and returns it to the caller after adding it.
     */
    public BaseMessage add(String content) {
        ConversationMessage order = new ConversationMessage();
        order.from_user = UserProvider.getInstance().getCurrentUser().getUserId();
        order.message = content;
        order.is_read = false;
        order.newMessage = true;
        order.isSent = false;
        order.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", UserProvider.getInstance().getLocale()).format(new Date());

        add(order);
        return order;
    }

    /**
     * The photo URI serves as both thumbnail and original, so the pending image shows at once and
     * is included in the enlarged gallery.
     */
    public BaseMessage add(Uri photo) {
        BaseMessage order = new BaseMessage();
        order.from_user = UserProvider.getInstance().getCurrentUser().getUserId();
        order.is_read = false;
        order.newMessage = true;
        order.isSent = false;
        order.thumbnail = photo.toString();
        order.original = photo.toString();
        order.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", UserProvider.getInstance().getLocale()).format(new Date());
        add(order);
        return order;
    }

    /**
     * Collects every message's original in list order, and the pager starts at the tapped one.
     * With images in messages 1, 4 and 6 and message 4 tapped, orders has three entries and
     * startPosition is 1; if the same URI appears twice, the last match wins.
     */
    private void enlargeImage(String imageUri, Context context) {
        ViewPager zoomedImage = new ViewPager(context);
        EnlargedProductImageAdapter mFullScreenAdapter = new EnlargedProductImageAdapter(context, mCacheKeyGenerator);

        int startPosition = 0;
        ArrayList<Uri> orders = new ArrayList<>();
        for (BaseMessage message : mDataList) {
            if (message.original != null) {
                if (message.original.equals(imageUri)) {
                    startPosition = orders.size();
                }
                orders.add(Uri.parse(message.original));
            }
        }

        mFullScreenAdapter.setContent(orders.toArray(new Uri[orders.size()]));

        zoomedImage.setOffscreenPageLimit(0);
        zoomedImage.setAdapter(mFullScreenAdapter);

        final Dialog dialog = new Dialog(context, R.style.GalleryDialog);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(zoomedImage);
        dialog.show();

        // The start page is set after show() and without animation, so the gallery opens directly
        // on the tapped image.
        zoomedImage.setCurrentItem(startPosition, false);

        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // A tap without horizontal movement closes the gallery
        dialog.getWindow().setCallback(new WindowCallbackWrapper(dialog) {
            // oldX is taken on finger down and newX on finger up; sens is a 5-pixel limit. Down at
            // x=100 and up at 103 moves 3 and dismisses, while up at 160 counts as a swipe and
            // reaches the pager.
            float newX;
            float oldX;
            float sens = 5;

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        newX = event.getX();
                        if (Math.abs(oldX - newX) < sens) {
                            dialog.dismiss();
                            return true;
                        }
                        // The positions are reset after a swipe so the next gesture starts fresh.
                        oldX = 0;
                        newX = 0;
                        break;
                }
                // Exceptions thrown while dispatching to the dialog are recorded in Crashlytics,
                // and the event is reported as handled instead of being rethrown.
                try {
                    return super.dispatchTouchEvent(event);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return true;
            }
        });
    }

    /**
     * Rebinds so the footer row appears or disappears at once.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    /**
     * Walks the incoming list with i and the current list with j. Items with a media_id but no
     * thumbnail are skipped, items beyond the current end are appended, and unsent current items
     * are stepped over so pending local messages keep their place. Current [A, P(unsent), B] with
     * incoming [A, B, C] becomes [A, P, B, C]. The loop stops at the last item, so a trailing
     * unsent one is still compared: [A, P] with [A, B] becomes [A, B]. The list is rebound only
     * when something was added or replaced.
     */
    public void setContent(List<? extends BaseMessage> content) {
        boolean changed = false;
        for (int i = 0, j = 0; i < content.size(); i++) {
            BaseMessage newItem = content.get(i);
            if (newItem.media_id != null && newItem.thumbnail == null) {
                continue;
            }
            if (j >= mDataList.size()) {
                mDataList.add(newItem);
                changed = true;
            } else {
                BaseMessage oldItem = mDataList.get(j);
                while (!oldItem.isSent && j < mDataList.size() - 1) {
                    oldItem = mDataList.get(++j);
                }
                if (!newItem.equals(oldItem)) {
                    mDataList.set(j, newItem);
                    changed = true;
                }
            }
            j++;
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }
}
