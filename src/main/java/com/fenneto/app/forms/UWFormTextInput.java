/*
 * A form text field built by inflating a layout that holds a text box and a trailing icon. The
 * inputFormat attribute chooses the keyboard type, a default error key and the rule Validate
 * applies: e-mail pattern, IBAN pattern, global phone number, or plain non-empty text. Ending an
 * entry with the keyboard action or, outside memo format, with a typed newline asks the parent
 * form to move focus on, and otherwise hides the keyboard. The icon clears the text unless
 * changeIcon replaces its action, and the hint follows locale changes through the event bus while
 * the view is attached.
 */
package com.fenneto.app.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.view.IconicsImageView;
import com.fenneto.app.R;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.events.LocaleUpdateEvent;
import com.fenneto.app.view.UWTextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UWFormTextInput extends UWFormElement {
    protected UWTextInputLayout inputfield;
    protected IconicsImageView icon;
    private int inputFormat = 0;
    private TextView charactercount;
    private int imeOption = -1;
    private String mHintKey;
    private boolean cleared = false;

    protected RelativeLayout rootView;

    public UWFormTextInput(Context context, AttributeSet attrs){
        super(context, attrs);

        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater =  LayoutInflater.from(context);
        // With a null parent the layout's root layout parameters are not applied. The root is then
        // added as this view's only child.
        rootView = (RelativeLayout) inflater.inflate(R.layout.form_input_item, null);

        this.addView(rootView);
        inputfield = (UWTextInputLayout)rootView.findViewById(R.id.textbox);
        inputfield.setId(View.NO_ID);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UWFormTextInput, 0, 0);
            // used to turn on certain formatting and errormessages:
            inputFormat = a.getInt(1, 0);

            imeOption = a.getInt(1, -1);
            // The key is kept, not just the text, so onLocaleUpdateEvent can look the hint up
            // again in a new language.
            mHintKey = a.getNonResourceString(0);

            if (mHintKey != null) {
                inputfield.setHint(UWText.get(mHintKey));
            }

            if (imeOption > -1) {
                inputfield.getEditText().setImeOptions(imeOption);
            }

            a.recycle();
        }

        if (inputfield.getEditText() != null) {
            inputfield.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        // Formats that set an error key do so only when none is set yet, so an id that is already
        // present wins over the format's default.
        switch (inputFormat) {
            case 0: // text
                inputfield.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            case 2: // postal code
                if (errorMessageId == null) {
                    errorMessageId = "settings_postal_code_err_2";
                }
                break;
            case 1: // e-mail
                if (errorMessageId == null) {
                    errorMessageId = "gen_field_email_err";
                }
                inputfield.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 4: // IBAN
                if (errorMessageId == null) {
                    errorMessageId = "gen_invalid_iban_err";
                }
                inputfield.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                break;
            case 3: // phone
                if (errorMessageId == null) {
                    errorMessageId = "gen_invalid_phone_err";
                }
                inputfield.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 5: // password
                if (errorMessageId == null) {
                    errorMessageId = "login_password_too_short_err";
                }
                inputfield.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 6: // memo
                inputfield.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
                inputfield.getEditText().setHorizontallyScrolling(false);
                inputfield.getEditText().setGravity(Gravity.LEFT | Gravity.TOP);
                inputfield.getEditText().setSingleLine(false);
                inputfield.getEditText().setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                break;
        }

        inputfield.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView view, int actionId, KeyEvent event) {
                // Masking drops flag bits such as IME_FLAG_NO_ENTER_ACTION, so only the action
                // number is compared.
                int action = actionId & EditorInfo.IME_MASK_ACTION;
                if (action == EditorInfo.IME_ACTION_NEXT || action == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard is hidden only when focus does not move on: focusOnNext is off,
                    // there is no parent, or the parent declines. Focus is cleared and the event
                    // consumed either way.
                    if (!(focusOnNext && getFormParent() != null && getFormParent().requestFocus(UWFormTextInput.this))) {
                        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputfield.getWindowToken(), 0);
                    }
                    clearFocus();
                    return true;
                }
                return false;
            }
        });

        icon = (IconicsImageView)rootView.findViewById(R.id.iconbox);
        icon.getIcon().icon(FontAwesome.Icon.faw_times_circle);
        icon.setVisibility(View.GONE);
        // cleared stays true until the next setValue, so hasFocus keeps reporting true after a
        // clear by the icon, including while _setValue notifies listeners.
        icon.setOnClickListener(v -> {
            cleared = true;
            _setValue("");
        });

        // Adds the multi-line flag to the current type while showing one line; any newline that
        // gets typed is removed by the watcher below and ends the entry.
        if (inputFormat != 6) {
            inputfield.getEditText().setLines(1);
            inputfield.setInputType(inputfield.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        inputfield.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The clear icon hides on empty text and shows otherwise, except in password
                // format, where this watcher never shows it.
                if (length == 0) {
                    icon.setVisibility(View.GONE);
                } else if (inputFormat != 5) {
                    icon.setVisibility(View.VISIBLE);
                }

                // check for return in string
                if (length > 0) {
                    // Scans from the end and handles only the last newline it finds: the newline
                    // is deleted, focus moves on as with the keyboard action, and the method
                    // returns. Deleting from the Editable calls this watcher again, which handles
                    // any earlier newline. Memo format keeps its newlines.
                    for (int i = s.length() - 1; i >= 0; i--) {
                        if (inputFormat != 6 && s.charAt(i) == '\n') {
                            s.delete(i, i+1);
                            if (!(focusOnNext && getFormParent() != null && getFormParent().requestFocus(UWFormTextInput.this))) {
                                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(inputfield.getWindowToken(), 0);
                                }
                            }
                            clearFocus();
                            notifyListeners();
                            return;
                        }
                    }
                }

                notifyListeners();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        inputfield.setOnFocusChangeListener(listener);
    }

    @Override
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return inputfield.getOnFocusChangeListener();
    }

    public void setHint(String hint) {
        inputfield.setHint(hint);
    }

    @Override
    public boolean Validate (boolean showToast, boolean toggleErrors) {
        // Non-empty text is the base rule. The e-mail, IBAN and phone formats replace it with
        // their own check, and an empty optional field passes in every format.
        boolean valid = (inputfield.getText().length() > 0);

        switch (inputFormat) {
            case 1: // e-mail
                Pattern pattern = Patterns.EMAIL_ADDRESS;
                // Only the e-mail check trims surrounding spaces; getValue still returns them.
                Matcher matcher = pattern.matcher(getValue().trim());
                valid = matcher.matches();
                break;
            case 4: // IBAN
                Pattern ibanpattern = IBAN_REGEX;
                // Spaces are removed first, so a value typed in groups matches the same as a
                // compact one.
                Matcher ibanmatcher = ibanpattern.matcher(getValue().replaceAll(" ", ""));
                valid = ibanmatcher.matches();
                break;
            case 3: // phone
                valid = (PhoneNumberUtils.isGlobalPhoneNumber(getValue()));
                break;
        }

        if (optional && getValue().equals("")) {
            valid = true;
        }

        // showToast only moves focus to the invalid field; no toast is shown here.
        if (!valid && showToast) {
            inputfield.requestFocus();
        }

        // The format's error key is preferred; without one the generic mandatory message is shown.
        if (!valid && toggleErrors && errorMessageId != null) {
            inputfield.setError(UWText.get(errorMessageId));
        } else if (!valid && toggleErrors) {
            inputfield.setError(UWText.get("gen_field_mandatory_err_2"));
        }

        return valid;
    }

    @Override
    public String getValue() {
        return inputfield.getText().toString();
    }

    @Override
    public boolean setValue (String value) {
        boolean val = _setValue(value);
        cleared = false;
        return val;
    }

    /**
     * Null becomes empty text. setText fires the text watcher, which also notifies listeners, so
     * one call can notify twice. Unlike the watcher, this shows the icon for any non-empty text,
     * password format included.
     */
    private boolean _setValue (String value) {
        if (value == null) {
            value = "";
        }
        inputfield.setText(value);
        notifyListeners();

        if (value.length() == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean tryRequestFocus() {
        inputfield.requestFocus();
        return true;
    }

    @Override
    public boolean hasFocus() {
        return inputfield.hasFocus() || cleared;
    }

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow();
        // Registration is dropped on detach, so a locale change while detached is missed; the hint
        // is therefore refreshed as soon as the view registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            onLocaleUpdateEvent(null);
        }
    }

    @Override
    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocaleUpdateEvent(LocaleUpdateEvent event) {
        if (mHintKey != null) {
            setHint(UWText.get(mHintKey));
        }
    }

    public void showError (String errorkey) {
        inputfield.setError(UWText.get(errorkey));
    }

    public void setFilters (InputFilter[] filters) {
        inputfield.setFilters(filters);
    }

    /**
     * Shows the icon and replaces its click action; a null drawable keeps the current one.
     */
    public void changeIcon(OnClickListener onclick, IconicsDrawable icnDrawable) {
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(onclick);
        if (icnDrawable != null) {
            icon.setIcon(icnDrawable);
        }
    }

    public IconicsImageView getIcon() {
        return this.icon;
    }

    /**
     * Two letters, two digits, four letters or digits and seven digits, then up to sixteen more
     * letters or digits; the whole value must match.
     */
    static Pattern IBAN_REGEX = Pattern.compile("^[a-zA-Z]{2}[0-9]{2}[a-zA-Z0-9]{4}[0-9]{7}([a-zA-Z0-9]?){0,16}$");

    public UWTextInputLayout getTextInputLayout() {
        return inputfield;
    }
}
