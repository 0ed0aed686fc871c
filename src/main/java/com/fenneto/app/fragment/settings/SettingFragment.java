/*
 * Shows an editable form for a single account setting with up to three text fields, and saves it
 * to the server. A caller builds a Setting from Field values and passes it to newInstance;
 * UWCreateView then fills the form from it. On submit, an email setting is first checked by the
 * validation API. Every other setting goes straight to updateUser. A successful update writes the
 * new values back into the shared Field objects, notifies the Setting's listener, subject and
 * callback, and closes the screen.
 */
package com.fenneto.app.fragment.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mikepenz.iconics.typeface.IIcon;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.UserUpdate;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWApi;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.forms.UWForm;
import com.fenneto.app.forms.UWFormView;
import com.fenneto.app.fragment.BaseHomeFragment;
import com.fenneto.app.view.UWTextInputLayout;
import com.fenneto.app.view.UWToolbar;

import io.reactivex.subjects.Subject;
import io.swagger.client.model.ValidationResponse;

import java.util.HashMap;

public class SettingFragment extends BaseHomeFragment {
    public static String EMAIL_VALIDATION_LOGGING_TAG = "email_validation";


    /**
     * Mutable holder for one field. name becomes the request key, placeholderKey is looked up
     * through UWText for the hint, and value is the current text. The builder-style setters return
     * this so calls can be chained, and value is overwritten after a successful save.
     */
    public static class Field {
        public String name;
        public String placeholderKey;
        public String value;
        public Field Name(String name) {
            this.name = name; return this;
        }
        public Field PlaceHolderKey(String key) {
            this.placeholderKey = key; return this;
        }
        public Field Value(String value) {
            this.value = value; return this;
        }
    }

    /**
     * These views are bound in UWCreateView, and updateUser later reads their text.
     */
    private UWTextInputLayout mPrimaryField;
    private UWTextInputLayout mSecondaryField;
    private UWTextInputLayout mTertiaryField;
    /**
     * Assigned only by newInstance and not saved in the fragment arguments, so it is null after
     * the system recreates the fragment.
     */
    private Setting mSetting;
    protected UWForm mForm;

    public interface SettingsChangedListener {
        void onSettingsChanged(Field field);
    }


    /**
     * Describes one setting screen. Each constructor sets only one way of reporting the result: a
     * per-field listener or a Subject that receives the new primary value. The optional callback
     * is told about the server alert. primaryField must be set, because the view code and
     * updateUser read it without a null check.
     */
    public static class Setting {
        private String titleKey;
        private String explanationKey;
        private IIcon icon;
        private boolean isPrivate;
        private SettingsChangedListener listener;
        private UWCallback<String> callback;
        private Subject<String> subject;
        private Field primaryField;
        private Field secondaryField;
        private Field tertiaryField;

        public Setting(SettingsChangedListener listener) { this.listener = listener; }
        public Setting(Subject<String> subject) { this.subject = subject; }
        public Setting TitleKey(String key) {
            this.titleKey = key; return this;
        }
        public Setting Callback(UWCallback<String> callback) {
            this.callback = callback; return this;
        }
        public Setting ExplanationKey(String key) {
            this.explanationKey = key; return this;
        }
        public Setting Icon(IIcon icon) {
            this.icon = icon; return this;
        }
        public Setting IsPrivate(boolean isPrivate) {
            this.isPrivate = isPrivate; return this;
        }
        public Setting PrimaryField(Field field) {
            this.primaryField = field; return this;
        }
        public Setting SecondaryField(Field field) {
            this.secondaryField = field; return this;
        }
        public Setting TertiaryField(Field field) {
            this.tertiaryField = field; return this;
        }

    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is itself the UWForm, so it serves as both the returned view and the
        // submit handler owner.
        mForm = (UWForm) inflater.inflate(R.layout.fragment_setting, container, false);
        mPrimaryField = mForm.findViewById(R.id.primary_field);
        mSecondaryField = mForm.findViewById(R.id.secondary_field);
        mTertiaryField = mForm.findViewById(R.id.tertiary_field);

        // Only the primary and secondary fields get sentence capitalisation; the tertiary field
        // keeps whatever input type the layout gives it.
        mPrimaryField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mSecondaryField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        if (mSetting == null) { // restored by the system: the setting and its listeners are gone
            return mForm;
        }

        UWFormView formView = mForm.findViewById(R.id.form_view);
        formView.setTitleKey(mSetting.titleKey);
        formView.setIcon(mSetting.icon);

        if(mSetting.explanationKey != null) {
            formView.setSubtitleKey(mSetting.explanationKey);
        }

        // The privacy indicator is in the layout by default and is hidden unless the setting is
        // marked private.
        if (!mSetting.isPrivate) {
            mForm.findViewById(R.id.is_private).setVisibility(View.GONE);
        }
        // Fill the primary field's data
        mPrimaryField.setHint(UWText.get(mSetting.primaryField.placeholderKey));
        mPrimaryField.setText(mSetting.primaryField.value);

        // Optional fields that are not configured are hidden, and updateUser then leaves them out
        // of the request.
        if (mSetting.secondaryField != null) {
            mSecondaryField.setHint(UWText.get(mSetting.secondaryField.placeholderKey));
            mSecondaryField.setText(mSetting.secondaryField.value);
        } else {
            mSecondaryField.setVisibility(View.GONE);
        }

        if (mSetting.tertiaryField != null) {
            mTertiaryField.setHint(UWText.get(mSetting.tertiaryField.placeholderKey));
            mTertiaryField.setText(mSetting.tertiaryField.value);
        } else {
            mTertiaryField.setVisibility(View.GONE);
        }
        mForm.setOnSubmitListener(form -> {

            // The title key doubles as the marker for the email setting. Only that setting goes
            // through validation first. The submit button is disabled until the validation
            // response re-enables it or the update finishes.
            if (mSetting.titleKey.equals("gen_email")) {
                mForm.setSubmitButtonActive(false);
                performEmailValidation();
            } else {
                showLoadingDialog();
                updateUser();
            }

        });

        return mForm;
    }

    @Override
    public String getRawTitle() {
        return "Setting";
    }

    @Override
    public String getTitle() {
        // Falls back to the generic settings title when the fragment was restored without its
        // Setting.
        return UWText.get(mSetting == null || mSetting.titleKey == null ? "settings_settings": mSetting.titleKey);
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }

    /**
     * Stores the Setting directly on the instance rather than in arguments, so this is the only
     * way a configured fragment is created.
     */
    public static SettingFragment newInstance(Setting setting) {
        SettingFragment fragment = new SettingFragment();
        fragment.mSetting = setting;
        return fragment;
    }

    // Whether an email validation warning has already been shown for the
    // current input. Submitting again after a warning proceeds with the update.
    private boolean emailValidationWarningReceived = false;

    /**
     * Sends the primary field's current text to the validation API. The result string decides the
     * next step: INVALID shows an error and re-enables submit; VALID saves immediately; WARNING
     * needs a second submit of unchanged text before saving. Any other result, or a missing
     * result, is passed to failure.
     */
    private void performEmailValidation(){
        String email = mPrimaryField.getText().toString();

        UWApi.EmailValidationApi().validateEmailAddress(email).enqueue(new UWCallback<ValidationResponse>(){
            @Override
            public void success(ValidationResponse response) {
                if(response == null || response.getResult() == null) {
                    failure(new NullPointerException("Response was null or response.getResult() was null."));
                    return;
                }
                switch (response.getResult()) {
                    case "INVALID":
                        mForm.setSubmitButtonActive(true);
                        Log.d(EMAIL_VALIDATION_LOGGING_TAG, "INVALID EMAIL.");
                        mPrimaryField.getEditText().setError(UWText.get("api_validation_email_invalid"));
                        break;
                    case "VALID":
                        Log.d(EMAIL_VALIDATION_LOGGING_TAG, "VALID EMAIL");
                        updateUser();
                        break;
                    case "WARNING":
                        // Submit is re-enabled so the user can either edit the address or submit
                        // the same text again to accept the warning.
                        mForm.setSubmitButtonActive(true);
                        Log.d(EMAIL_VALIDATION_LOGGING_TAG, "EMAIL WARNING");

                        // On the first warning, show it on the field and let the user
                        // review the address before submitting again.
                        if (!emailValidationWarningReceived) {
                            emailValidationWarningReceived = true;
                            mPrimaryField.getEditText().setError(UWText.get("api_validation_email_warning"));
                            // Any edit resets the warning state; the watcher then removes itself.
                            mPrimaryField.getEditText().addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                                @Override
                                public void afterTextChanged(Editable editable) {
                                    emailValidationWarningReceived = false;
                                    mPrimaryField.getEditText().removeTextChangedListener(this);
                                }
                            });
                        }
                        // Warning already shown for this input, proceed with the update
                        else {
                            updateUser();
                        }
                        break;
                    default:
                        failure(new IllegalStateException("Unexpected result " + response.getResult()));
                }
            }

            // Re-enables submit so the user can retry after a network or unexpected-result
            // failure.
            @Override
            public void failure() {
                mForm.setSubmitButtonActive(true);
            }
        });
    }

    /**
     * Builds a form map keyed as data[name]; for example, a field named phone with text 555 gives
     * the entry data[phone] = 555. Hidden optional fields are still read from their views, but
     * only configured fields are put in the map.
     */
    private void updateUser() {
        final String primaryValue = mPrimaryField.getText().toString();
        final String secondaryValue = mSecondaryField.getText().toString();
        final String tertiaryValue = mTertiaryField.getText().toString();

        HashMap<String, String> data = new HashMap<>();

        data.put(String.format("data[%s]", mSetting.primaryField.name), primaryValue);
        if (mSetting.secondaryField != null) {
            data.put(String.format("data[%s]", mSetting.secondaryField.name), secondaryValue);
        }

        if (mSetting.tertiaryField != null) {
            data.put(String.format("data[%s]", mSetting.tertiaryField.name), tertiaryValue);
        }

        RestService.getUWEndPoint().updateUser(data).enqueue(new UWCallback<UserUpdate>(){
            @Override
            public void success(UserUpdate userUpdate) {
                hideLoadingDialog();
                // A null body or a false success flag counts as a rejected update. In that case
                // the form stays open and shows the server's error message.
                if(userUpdate != null && userUpdate.getSuccess()) {
                    // The new text is stored in the shared Field objects so the caller's model and
                    // any reopened screen see the saved value. The listener is called once per
                    // configured field, while the subject only gets the primary value.
                    mSetting.primaryField.value = primaryValue;
                    if(mSetting.listener != null) mSetting.listener.onSettingsChanged(mSetting.primaryField);
                    if(mSetting.subject != null) mSetting.subject.onNext(primaryValue);

                    if(mSetting.secondaryField != null)  {
                        mSetting.secondaryField.value = secondaryValue;
                        if(mSetting.listener != null) mSetting.listener.onSettingsChanged(mSetting.secondaryField);
                    }

                    if(mSetting.tertiaryField != null) {
                        mSetting.tertiaryField.value = tertiaryValue;
                        if(mSetting.listener != null) mSetting.listener.onSettingsChanged(mSetting.tertiaryField);
                    }

                    if(mSetting.callback != null) {
                        mSetting.callback.success(userUpdate.alert);
                    }

                    // Leaves the setting screen after a save, unless the fragment is already
                    // detached from its activity.
                    if(getActivity() != null) getActivity().onBackPressed();
                } else {
                    mForm.setSubmitButtonActive(true);
                    Toast.makeText(getHomeActivity(), BaseModelKt.errorMessage(userUpdate), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
                hideLoadingDialog();
                mForm.setSubmitButtonActive(true);
            }
        });
    }
}
