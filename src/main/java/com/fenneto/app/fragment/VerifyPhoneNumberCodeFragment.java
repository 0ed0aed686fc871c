/*
 * Collects a six-character phone verification code and confirms it with the server. The six
 * visible boxes only display characters: the real typing goes into a hidden EditText, and each
 * change to its text is copied into the boxes one character per box. Focusing any box moves focus
 * and the soft keyboard to the hidden field, and delete presses on the hidden field clear the last
 * box and shorten its text. On submit the boxes are joined and sent. Success stores the phone
 * number on the current user and pops two back-stack entries, while a rejection shows the server's
 * error and goes back once.
 */
package com.fenneto.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.mikepenz.materialdrawer.util.KeyboardUtil;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.forms.UWForm;
import com.fenneto.app.view.UWToolbar;

import java.util.ArrayList;

public class VerifyPhoneNumberCodeFragment extends BaseHomeFragment implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {

    protected UWForm mForm;
    private ArrayList<EditText> mInputFields = new ArrayList<>();
    /**
     * Set both directly by newInstance and through the arguments, so the value is restored when
     * the fragment is recreated from its arguments.
     */
    private long mPhoneNumber;
    private EditText mHiddenInputField;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mForm = (UWForm) inflater.inflate(R.layout.fragment_verify_phone_number_code, container, false);
        if (getArguments() != null) {
            // If the key is missing, the current field value is kept, which is 0 for a fresh
            // instance.
            mPhoneNumber = getArguments().getLong("phone_number", mPhoneNumber);
        }
        mHiddenInputField = mForm.findViewById(R.id.hidden_edit_text);

        mForm.setOnSubmitListener(new UWForm.onSubmitListener() {
            @Override
            public void Submit(UWForm form) {
                showLoadingDialog();
                // Reads the boxes in order from input_0 to input_5, e.g. boxes 1,2,3,4,5,6 give
                // "123456"; empty boxes add nothing.
                String code = "";
                for (EditText inputField : mInputFields) {
                    code += inputField.getText().toString();
                }

                RestService.getUWEndPoint().confirmPhone(code).enqueue(new UWCallback<BaseModel>() {
                    @Override
                    public void success(BaseModel model) {
                        hideLoadingDialog();
                        if (model != null && model.getSuccess()) {
                            // The number is stored as the decimal text of the long.
                            UserProvider.getInstance().getCurrentUser().phone = String.valueOf(mPhoneNumber);
                            androidx.fragment.app.FragmentManager fragments = getHomeActivity().getSupportFragmentManager();
                            // Two immediate pops remove this screen and the back-stack entry below
                            // it.
                            fragments.popBackStackImmediate();
                            fragments.popBackStackImmediate();
                        }
                        else {
                            // Shows the error text taken from the model, then sends the user back
                            // one screen.
                            Toast.makeText(getContext(), BaseModelKt.errorMessage(model), Toast.LENGTH_SHORT).show();
                            getHomeActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void failure() {
                        // The base callback's failure handling runs before the loading dialog is
                        // dismissed.
                        super.failure();
                        hideLoadingDialog();
                    }
                });
            }
        });

        mInputFields.add((EditText) mForm.findViewById(R.id.input_0));
        mInputFields.add((EditText) mForm.findViewById(R.id.input_1));
        mInputFields.add((EditText) mForm.findViewById(R.id.input_2));
        mInputFields.add((EditText) mForm.findViewById(R.id.input_3));
        mInputFields.add((EditText) mForm.findViewById(R.id.input_4));
        mInputFields.add((EditText) mForm.findViewById(R.id.input_5));

        // The fragment is the key and text listener for the hidden field and for every box, and
        // the focus listener for the boxes only.
        mHiddenInputField.setOnKeyListener(this);
        mHiddenInputField.addTextChangedListener(this);

        for (EditText inputField : mInputFields) {
            inputField.setOnKeyListener(this);
            inputField.addTextChangedListener(this);
            inputField.setOnFocusChangeListener(this);
        }

        return mForm;
    }


    @Override
    public String getTitle() {
        return UWText.get("cart_verify_phone_number");
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each box has this listener detached while its text is set, so the copy does not call back
     * into this method. E.g. s = "12" puts 1 and 2 in boxes 0 and 1 and clears boxes 2 to 5.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (int i = 0; i < mInputFields.size(); i++) { // update the UI
            EditText text = mInputFields.get(i);
            text.removeTextChangedListener(this);

            if (i >= s.length()) {
                text.setText("");
            }
            else {
                text.setText(s.charAt(i) + "");
            }
            text.addTextChangedListener(this);
        }

        // Hides the keyboard once the text holds as many characters as there are boxes.
        if (s.length() == mInputFields.size()) {
            KeyboardUtil.hideKeyboard(getHomeActivity());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles only delete presses on the hidden field; other keys return false so normal
        // handling goes on.
        if (event.getAction() == KeyEvent.ACTION_DOWN && v == mHiddenInputField && keyCode == KeyEvent.KEYCODE_DEL) {
            if (mHiddenInputField.getText().length() > 0) {
                // With the text "123", box 2 is cleared and the field becomes "12".
                mInputFields.get(mHiddenInputField.getText().length() - 1).setText("");
            }
            if (mHiddenInputField.length() > 0) {
                mHiddenInputField.setText(mHiddenInputField.getText().subSequence(0, mHiddenInputField.length() - 1));
            }
            // Returning true consumes the delete so the EditText does not remove a second
            // character itself.
            return true;
        }

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Sends focus from any box to the hidden field and opens the soft keyboard on it.
        if (hasFocus && mInputFields.contains(v)) {
            mHiddenInputField.requestFocus();

            InputMethodManager imm = (InputMethodManager) getHomeActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mHiddenInputField, 0);
        }
    }

    public static VerifyPhoneNumberCodeFragment newInstance(long phoneNumber){
        VerifyPhoneNumberCodeFragment verifyPhoneNumberCodeFragment = new VerifyPhoneNumberCodeFragment();
        verifyPhoneNumberCodeFragment.mPhoneNumber = phoneNumber;
        Bundle args = new Bundle();
        args.putLong("phone_number", phoneNumber);
        verifyPhoneNumberCodeFragment.setArguments(args);

        return verifyPhoneNumberCodeFragment;
    }

    @Override
    public String getRawTitle() {
        return "Verify phone number code";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
