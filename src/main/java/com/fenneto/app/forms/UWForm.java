/*
 * A vertical form container that, once inflated, moves its declared child views into a scrollable
 * layout with a submit bar and an optional floating action button. Children that are UWFormView
 * are registered and asked for validation, value lookup and focus in declaration order. Both
 * buttons validate the form and call the registered listener only when every visible child passes.
 * Scrolling past 10dp animates the submit bar flat and edge to edge, and scrolling back restores
 * it. The button fields are assigned in onFinishInflate, so methods that use them need inflation
 * to have finished.
 */
package com.fenneto.app.forms;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.materialdrawer.util.KeyboardUtil;
import com.mikepenz.materialize.util.UIUtils;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.view.UWIconicsFloatingActionButton;
import com.fenneto.app.view.uwtext.UWTextView;

import java.util.ArrayList;

public class UWForm extends UWFormElement {

    /**
     * True while the submit bar is in its flattened state, so each scroll direction starts its
     * animation only once per crossing of the threshold.
     */
    private boolean mEnlargedSubmitButton;
    /**
     * Only UWFormView children are held here; other declared views are moved into the layout but
     * are never validated or queried.
     */
    protected ArrayList<UWFormView> children = new ArrayList<>();
    /*Indicates the fragment is visible or not*/
    boolean mVisibleToUser = true;
    /*submit button flag*/
    private boolean mSubmitButtonActive = true;
    private String mSubmitTitle, mSubmitIconString;
    boolean showFloatingActionButton, showSubmitButton;
    private IconicsImageView mSubmitIcon;
    private RelativeLayout mSubmitButton;
    private LinearLayout mSubmitButtonContainer;
    private int mSubmitBackground;

    UWIconicsFloatingActionButton mActionButton;

    public UWForm(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        // Attributes are read by index: 0 sets the floating button flag (default false), 1 the
        // submit button flag (default true), 2 the background (default rounded drawable), 3 the
        // icon string and 4 the title; the array must be recycled after use.
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.UWForm, 0, 0);
        mSubmitTitle = a.getNonResourceString(4);
        mSubmitIconString = a.getString(3);
        showFloatingActionButton = a.getBoolean(0, false);
        showSubmitButton = a.getBoolean(1, true);
        mSubmitBackground = a.getResourceId(2, R.drawable.primary_accent_clickable_rounded);
        a.recycle();
    }

    @Override
    public boolean Validate(boolean showErrors, boolean formMode) {
        boolean valid = true;
        for (UWFormElement obj : children) {
            if (obj.getVisibility() == VISIBLE &&
                    !obj.Validate(showErrors, formMode)) {
                valid = false;
                showErrors = false;
            }
        }
        return valid;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children are saved here because removeAllViews below detaches them before they are
        // re-added inside the inflated layout.
        ArrayList<View> childViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            childViews.add(getChildAt(i));
            if (getChildAt(i) instanceof UWFormView) {
                ((UWFormView) getChildAt(i)).setFormParent(this);
                children.add((UWFormView) getChildAt(i));
            }
        }

        RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.form, null);
        final UWTextView mSubmitTitleTextView = (UWTextView) mainView.findViewById(R.id.submittitle);
        final NestedScrollView scrollView = (NestedScrollView) mainView.findViewById(R.id.formScroll);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                // We only want to perform the below code if the view is attached to the window
                // If it isn't we can end up performing unnecessary operations on detached views which
                // can have nullable parents.
                if(!ViewCompat.isAttachedToWindow(scrollView)) {
                    return;
                }

                // Only runs while the form is marked visible and hosted by HomeActivity. On a 2x
                // screen originalPadding is 20px, so a scrollY of 21 starts the flattening
                // animation and scrolling back to 20 or less reverses it.
                if (mVisibleToUser && (getContext() instanceof HomeActivity)) {
                    final int scrollY = scrollView.getScrollY();
                    final float originalPadding = UIUtils.convertDpToPixel(10f, getContext());
                    final int subPadding = (int) UIUtils.convertDpToPixel(15, getContext());

                    if (!mEnlargedSubmitButton && scrollY > originalPadding) {
                        mEnlargedSubmitButton = true;
                        // Both directions set the same 15dp inner padding; only the container
                        // padding and corner radius are animated.
                        mSubmitButton.setPadding(subPadding, subPadding, subPadding, subPadding);

                        final ValueAnimator animator = ValueAnimator.ofFloat(originalPadding, 0);
                        animator.addUpdateListener(animation -> {
                            float n = (float) animation.getAnimatedValue();
                            int i = (int) n;
                            // The bottom padding stays 0 so the bar only gains or loses space on
                            // its top and sides.
                            mSubmitButtonContainer.setPadding(i, i, i, 0);
                            if (mSubmitButton.getBackground() instanceof GradientDrawable) {
                                ((GradientDrawable) mSubmitButton.getBackground()).setCornerRadius((n / 10) * 3);
                            }

                        });
                        animator.setDuration(200);
                        animator.start();

                    } else if (mEnlargedSubmitButton && scrollY <= originalPadding) {
                        mEnlargedSubmitButton = false;
                        mSubmitButton.setPadding(subPadding, subPadding, subPadding, subPadding);

                        final ValueAnimator animator = ValueAnimator.ofFloat(0, originalPadding);
                        animator.addUpdateListener(animation -> {
                            float n = (float) animation.getAnimatedValue();
                            int i = (int) n;
                            mSubmitButtonContainer.setPadding(i, i, i, 0);
                            mSubmitTitleTextView.requestLayout();
                            if (mSubmitButton.getBackground() instanceof GradientDrawable) {
                                ((GradientDrawable) mSubmitButton.getBackground()).setCornerRadius((n / 10) * 3);
                            }
                        });
                        animator.setDuration(200);
                        animator.start();
                    }
                }

        });

        mSubmitIcon = (IconicsImageView) mainView.findViewById(R.id.submiticon);
        // An icon is applied only for a non-null, non-empty attribute, so the layout's default
        // icon is kept otherwise.
        if (mSubmitIconString != null && !"".equals(mSubmitIconString)) {
            mSubmitIcon.getIcon().icon(mSubmitIconString);
        }
        mActionButton = mainView.findViewById(R.id.actionButton);
        if (showFloatingActionButton){
            mActionButton.setOnClickListener((v) -> {
                if (Validate(true, true) && listener != null) {
                    // The cast requires the hosting context to be an Activity. Unlike the submit
                    // button, this path does not check mSubmitButtonActive.
                    KeyboardUtil.hideKeyboard((Activity) getContext());
                    listener.Submit(UWForm.this);

                }
            });
        } else {
            mActionButton.setVisibility(GONE);
        }

        removeAllViews();
        addView(mainView);


        LinearLayout formElements = (LinearLayout) mainView.findViewById(R.id.formelements);
        for (View child : childViews) {
            // Each moved child fills the width and gets a 10dp bottom margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            formElements.addView(child, params);
        }

        mSubmitButtonContainer = (LinearLayout) mainView.findViewById(R.id.submitbuttonparent);
        mSubmitButton = (RelativeLayout) mainView.findViewById(R.id.submitbutton);
        mSubmitButton.setBackgroundResource(mSubmitBackground);
        // Sets the 3dp starting radius that the scroll animation later shrinks and restores.
        if (mSubmitButton.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) mSubmitButton.getBackground()).setCornerRadius(UIUtils.convertDpToPixel(3, getContext()));
        }
        if (showSubmitButton) {
            mSubmitTitleTextView.setKey(mSubmitTitle);
            mSubmitButton.setOnClickListener((v) -> {
                // A disabled submit button ignores clicks even when the form would validate.
                if (mSubmitButtonActive && Validate(true, true) && listener != null) {
                    KeyboardUtil.hideKeyboard((Activity) getContext());
                    listener.Submit(UWForm.this);
                }
            });
        } else {
            // Hides the whole wrapper, not just the button, when the submit button is turned off.
            findViewById(R.id.submitbuttonwrapper).setVisibility(GONE);
        }
    }

    /**
     * Returns the form's own value when the id is its own; otherwise returns the first non-null
     * value a child reports, or null if none do.
     */
    public String getValue(int objectId) {
        if (objectId == getId()) {
            return getValue();
        }

        for (UWFormView child : children) {
            String value = child.getValue(objectId);
            if (value != null) {
                return value;
            }
        }

        return null;
    }

    /**
     * Stops at the first child that accepts the id, so later children with the same id are not
     * updated.
     */
    public boolean setValue(int id, String value) {
        for (UWFormView child : children) {
            if (child.setValue(id, value)) {
                return true;
            }
        }

        return false;
    }

    private onSubmitListener listener;

    public interface onSubmitListener {
        void Submit(UWForm source);
    }

    public void setOnSubmitListener(onSubmitListener listener) {
        this.listener = listener;
    }

    public void setSubmitIcon(IIcon icon) {

        if (mSubmitIcon != null) {
            mSubmitIcon.getIcon().icon(icon);
        }
    }

    public void setSubmitButtonActive(boolean active) {
        setSubmitButtonActive(active, true);
    }

    /**
     * Nothing happens unless the state changes. An inactive button is drawn at half alpha, and the
     * flag changes at once, so clicks are blocked before any fade ends.
     */
    public void setSubmitButtonActive(boolean active, boolean animated) {

        if (mSubmitButtonActive != active) {
            if (animated) {
                float alpha = mSubmitButton.getAlpha(), newAlpha = active ? 1.0f : 0.5f;
                // Skips the fade when an earlier change has already left the button at the target
                // alpha.
                if (newAlpha != alpha) {
                    mSubmitButton.animate()
                            .alpha(newAlpha)
                            .setDuration(300);
                }
            } else {
                mSubmitButton.setAlpha(active ? 1.0f : 0.5f);
            }
            mSubmitButtonActive = active;
        }
    }

    public void setTitleKey(String title) {
        mSubmitTitle = title;
        // Looks the title view up again instead of keeping a field, so it only works once the form
        // layout has been inflated.
        UWTextView submitTextView = (UWTextView) findViewById(R.id.submittitle);
        submitTextView.setKey(mSubmitTitle);
    }

    /**
     * Moves focus forward: with children A, B, C and view A, if B refuses and C accepts, C gets
     * focus and true is returned. Returns false if the view is not a child or no later child
     * accepts.
     */
    public boolean requestFocus(UWFormView view) {
        boolean isAfterView = false;
        for (UWFormView formElement : children) {
            if (isAfterView && formElement.tryRequestFocus()) {
                return true;
            }

            if (formElement == view) {
                isAfterView = true;
            }
        }

        return false;
    }

    /**
     * Turns the scroll-driven submit bar animation on or off.
     */
    public void setVisibleToUser(boolean mVisibleToUser) {
        this.mVisibleToUser = mVisibleToUser;
    }

    /**
     * Null until onFinishInflate has run; the button is still returned when hidden.
     */
    public UWIconicsFloatingActionButton getActionButton() {
        return mActionButton;
    }
}
