/*
 * Lists either the push-notification or the email preferences fetched from the REST endpoint as
 * Groupie items, and sends each toggled preference back. The Type chosen by the factory is stored
 * both in a field and in the arguments. That lets getType read it back from the Bundle when only
 * the arguments survive. Each item gets this fragment as its ToggleListener, and onToggle
 * serialises the single changed preference with Gson and sends it as a one-element JSON array.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.PreferencesWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.items.NotificationPreferenceItem;
import com.fenneto.app.view.UWToolbar;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

public class NotificationsPreferencesFragment extends BaseHomeFragment implements NotificationPreferenceItem.ToggleListener {

    /**
     * The inflated layout's root is the RecyclerView itself, so it is held with that type.
     */
    protected RecyclerView mRootView;

    /**
     * Created with the fragment, not the view; items are added each time a preferences fetch
     * succeeds.
     */
    private GroupAdapter<GroupieViewHolder> mAdapter = new GroupAdapter<>();

    private enum Type {
        NOTIFICATIONS, EMAIL;

        private String getName() {
            return UWText.get(this == NotificationsPreferencesFragment.Type.EMAIL ? "settings_email_preferences" : "settings_notifications_preferences");
        }

        /**
         * Value sent to getPreferences: 1 for EMAIL, 2 for NOTIFICATIONS.
         */
        private int getTypeInt() {
            return this == NotificationsPreferencesFragment.Type.EMAIL ? 1 : 2;
        }
    }

    private Type mType;

    private Type getType() {
        // newInstance sets the field directly; when only the arguments are kept, the type is read
        // from the "type" key on first use and then cached.
        if (this.mType == null && getArguments() != null) {
            this.mType = (Type) getArguments().getSerializable("type");
        }
        return this.mType;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public String getTitle() {
        return getType().getName();
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mRootView = (RecyclerView) inflater.inflate(R.layout.fragment_recyclerview, container, false);
        this.mRootView.setAdapter(mAdapter);

        // The items are added only after this asynchronous reply, so the list starts empty.
        RestService.getUWEndPoint().getPreferences(getType().getTypeInt()).enqueue(new UWCallback<PreferencesWrapper>() {
            @Override
            public void success(PreferencesWrapper preferencesWrapper) {
                // A null or unsuccessful reply adds nothing and shows the error text from
                // BaseModelKt instead.
                if (preferencesWrapper != null && preferencesWrapper.getSuccess()) {
                    for (PreferencesWrapper.Preference preference : preferencesWrapper.preferences) {
                        mAdapter.add(new NotificationPreferenceItem(preference, NotificationsPreferencesFragment.this));
                    }
                } else {
                    Toast.makeText(getContext(), BaseModelKt.errorMessage(preferencesWrapper), Toast.LENGTH_SHORT).show();
                }
            }
        });


        return mRootView;
    }

    @Override
    public void onToggle(PreferencesWrapper.Preference preference) {
        String body = RestService.getDefaultGson().toJson(preference);

        // Wraps the Gson object in brackets, e.g. a body {...} is sent as [{...}], a one-element
        // array.
        RestService.getUWEndPoint().putPreferences(String.format("[%s]", body)).enqueue(new UWCallback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel) {
                // Only a null or unsuccessful reply is shown to the user; a success is silent.
                if (baseModel == null || !baseModel.getSuccess()) {
                    Toast.makeText(getContext(), BaseModelKt.errorMessage(baseModel), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Private so every instance comes from newEmailInstance or newPushInstance, with the type set
     * in both field and arguments.
     */
    private static NotificationsPreferencesFragment newInstance(Type type) {
        NotificationsPreferencesFragment notificationsPreferencesFragment = new NotificationsPreferencesFragment();
        notificationsPreferencesFragment.mType = type;
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        notificationsPreferencesFragment.setArguments(args);
        return notificationsPreferencesFragment;
    }

    public static NotificationsPreferencesFragment newEmailInstance() {
        return newInstance(Type.EMAIL);
    }

    public static NotificationsPreferencesFragment newPushInstance() {
        return newInstance(Type.NOTIFICATIONS);
    }

    @Override
    public String getRawTitle() {
        return "Message preferences";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
