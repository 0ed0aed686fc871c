package com.fenneto.app.data.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.view.IconicsImageView;
import com.squareup.picasso.Picasso;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Conversation;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.fragment.ConversationMessagesFragment;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.TimeAgo;
import com.fenneto.app.view.CircleTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConversationsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private final SimpleDateFormat mDateFormat;

	private ArrayList<Conversation> mDataList;

	public ConversationsAdapter(Context context) {
		mContext = context;
		// Timestamps must match this pattern exactly and are read in the device's default time
		// zone.
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (mDataList == null)
			return 0;

		return mDataList.size();
	}

	@Override
	public Conversation getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so nothing set to GONE
		// needs resetting.
		View v = inflater.inflate(R.layout.item_conversation, null);
		final Conversation conversation = mDataList.get(position);

		 v.findViewById(com.mikepenz.materialize.R.id.container).setOnClickListener( v1 -> {
				// The chat opens with the other party: to_user when from_user is the current
				// user_id, otherwise from_user. The click only navigates inside HomeActivity.
				Conversation l_conversation = getItem(position);
				String user = l_conversation.from_user.equals(UserProvider.getInstance().getCurrentUser().user_id)? l_conversation.to_user : l_conversation.from_user;

				if(v1.getContext() instanceof HomeActivity) {
					HomeActivity homeActivity = (HomeActivity) v1.getContext();
					NavigationHelper.pushStackGoTo(homeActivity, ConversationMessagesFragment.newInstance(user));
				}
		});

		ImageView profileImage = (ImageView) v.findViewById(R.id.img_profile);
		Picasso.get().load(conversation.image).transform(new CircleTransform()).into(profileImage);

		TextView name = (TextView) v.findViewById(R.id.txt_name);
		name.setText(conversation.name);

        IconicsImageView checkIcon = (IconicsImageView) v.findViewById(R.id.message_icon);

		// The read-state tick is shown only when from_user equals the current user's id. It is
		// teal once the other user has read the message.
		if(TextUtils.equals(UserProvider.getInstance().getCurrentUser().id, conversation.from_user))
        {
            IconicsDrawable drawable = new IconicsDrawable(mContext).padding(IconicsSize.dp(2));
            if (conversation.other_user_read)
                drawable.icon(FontAwesome.Icon.faw_check_circle).color(IconicsColor.colorRes(R.color.uw_teal));
            else
                drawable.icon(FontAwesome.Icon.faw_check_circle).color(IconicsColor.colorRes(R.color.uw_label_quaternary));

            checkIcon.setImageDrawable(drawable);
        } else {
            checkIcon.setVisibility(View.GONE);
        }

        TextView message = (TextView) v.findViewById(R.id.txt_message);
        if(conversation.media_id != null) {
        	message.setText(UWText.get("gen_image"));
		}
        else {
			// Line breaks become spaces to keep the preview on one line. message must not be null
			// for non-media entries.
			message.setText(conversation.message.replaceAll(System.getProperty("line.separator"), " "));
		}

		TextView unreadMsg = (TextView) v.findViewById(R.id.txt_unread_messages);
		// total_unread is text and must parse as an integer. It is displayed unchanged when above
		// zero.
		if (Integer.parseInt(conversation.total_unread) > 0)
			unreadMsg.setText(conversation.total_unread);
		else
			unreadMsg.setVisibility(View.GONE);

		TextView date = (TextView) v.findViewById(R.id.txt_date);
		// If the timestamp cannot be parsed, the date view keeps its layout text.
		try {
			date.setText(new TimeAgo(mDateFormat.parse(conversation.timestamp)).build());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return v;
	}


	/**
	 * Null is allowed and shows no rows.
	 */
	public void setContent(ArrayList<Conversation> dataList) {
		mDataList = dataList;

		this.notifyDataSetChanged();
	}
}
