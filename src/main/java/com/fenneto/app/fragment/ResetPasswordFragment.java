/*
 * Lets a user set a new password using the user id and reset key passed to newInstance. The reset
 * button validates both fields, requires them to match, and then sends id, key and new password to
 * the server. On success the password is stored under temp_password through Application.set and
 * the launch activity switches to its login screen. A server refusal shows the returned error
 * message and leaves the form as it is.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mikepenz.materialdrawer.util.KeyboardUtil;
import com.fenneto.app.Application;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.forms.UWFormTextInput;

public class ResetPasswordFragment extends BaseLaunchFragment {
    private ImageView backButton;
    private UWFormTextInput newPass;
    private UWFormTextInput newPassRepeat;
    private RelativeLayout resetPassword;
    /**
     * Set only by newInstance and not saved in instance state, so a fragment rebuilt by the
     * framework has a null id and key.
     */
    private String userId;
    private String resetKey;

    public ResetPasswordFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_reset_password, container, false);

        backButton = mRootView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        newPass = mRootView.findViewById(R.id.txt_password);
        newPassRepeat = mRootView.findViewById(R.id.txt_password_repeat);

        resetPassword = mRootView.findViewById(R.id.password_reset_btn);
        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first field that fails, so the repeat field is only validated once
                // the first one passes.
                if(!newPass.Validate(true, true)) return;
                if(!newPassRepeat.Validate(true, true)) return;

                String updatedNewPass = newPass.getValue();
                // Exact string comparison; a mismatch shows an error toast and sends nothing.
                if (updatedNewPass.equals(newPassRepeat.getValue())) {
                    // The keyboard is hidden only when a request is actually sent.
                    KeyboardUtil.hideKeyboard(getActivity());
                    RestService.getUWEndPoint().resetPassword(ResetPasswordFragment.this.userId, ResetPasswordFragment.this.resetKey, updatedNewPass).enqueue(new UWCallback<BaseModel>() {
                        @Override
                        public void success(BaseModel object) {
                            if (object != null && object.getSuccess()) {
                                // Reads the field again instead of using updatedNewPass; the two
                                // match unless the field changed while the request was in flight.
                                Application.set("temp_password", ResetPasswordFragment.this.newPass.getValue());
                                Toast.makeText(getContext(), UWText.get("login_new_password_success"), Toast.LENGTH_SHORT).show();
                                getLaunchActivity().showLogin();
                            } else {
                                Toast.makeText(getContext(), BaseModelKt.errorMessage(object), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), UWText.get("login_password_mismatch_err"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onDetach() {
        // Hides the keyboard while the activity is still reachable, before super detaches the
        // fragment.
        if (getActivity() != null) KeyboardUtil.hideKeyboard(getActivity());
        super.onDetach();
    }

    @Override
    public String getTitle() {
        return UWText.get("login_password_reset");
    }

    public static ResetPasswordFragment newInstance(String userId, String resetKey) {
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        resetPasswordFragment.userId = userId;
        resetPasswordFragment.resetKey = resetKey;
        return resetPasswordFragment;
    }

    @Override
    public String getRawTitle() {
        return "Reset password";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
