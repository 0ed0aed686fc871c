package com.fenneto.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenneto.app.data.models.legacyapi.User;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Comment field in which users can be tagged; each tagged user stands in the text as the placeholder "\u0434,"
 */
public class SocialContactsCompletionView extends TokenCompleteTextView<User> {

    public SocialContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A mention starts at its '@': only the words from there on make way for the picked token
        setTokenizer(new CommaTokenizer() {
            @Override
            public int findTokenStart(CharSequence text, int cursor) {
                return Math.max(TextUtils.lastIndexOf(text, '@', cursor - 1), super.findTokenStart(text, cursor));
            }
        });
    }

    @Override
    protected View getViewForObject(User user) {
        TextView view = new TextView(getContext());
        view.setText("@" + user.first_name);
        return view;
    }

    @Override
    protected User defaultObject(String completionText) {
        return null;
    }

    @Override
    protected CharSequence convertSelectionToString(Object object) {
        super.convertSelectionToString(object);
        return "\u0434";
    }

    /** 2.0.8 writes its split char before each token (",\u0434, "): it is taken out again, so that a token stands as "\u0434," */
    @Override
    protected void replaceText(CharSequence text) {
        super.replaceText(text);
        Editable editable = getText();
        for (Object token : editable.getSpans(0, editable.length(), TokenImageSpan.class)) {
            int start = editable.getSpanStart(token);
            if (editable.charAt(start) == ',') {
                removeListeners();
                editable.delete(start, start + 1);
                addListeners();
            }
        }
    }

    public void clearObjects() {
        clear();
    }

    /** Text set in code (the fragment empties the field) gets the token listeners that the base class put on the text it replaces */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (getObjects() == null) { // still in the base class's constructor
            super.setText(text, type);
            return;
        }
        removeListeners();
        getObjects().clear();
        super.setText(text, type);
        addListeners();
    }
}
