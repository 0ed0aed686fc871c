/*
 * A form field base that draws a floating hint over a content area, an error label below it, and
 * validation that runs through a list of validators. invalidateHint asks the subclass's
 * shouldHintBeCollapsed whether to collapse or expand the hint. collapseHint and expandHint share
 * the hintCollapsed flag, so a repeated call in the same direction does nothing. validate shows
 * the message of the first failing validator through showError, and calls hideError once every
 * validator passes.
 */
package com.fenneto.app.view.uwform

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder.ofFloat
import android.animation.PropertyValuesHolder.ofObject
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.fenneto.app.R
import com.fenneto.app.helpers.dpToPx
import kotlinx.android.synthetic.main.view_uw_form_view.view.*

abstract class UWFormViewNew @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Validatable {


    // Starts false, so the hint begins in the expanded state, and the first expandHint call is a
    // no-op.
    private var hintCollapsed = false
    private val validators = arrayListOf<Validatable>()
    protected var placeholderColor: Int = 0
    private var textColor: Int = 0
    private var hintBackgroundColor: Int = 0
    // Holds the same RGB as hintBackgroundColor with alpha 0, so the ArgbEvaluator fades only the
    // alpha and never blends through another colour.
    private var hintTransparentBackgroundColor: Int = 0


    init {
        inflate(context, R.layout.view_uw_form_view, this)

        val topPadding = 6.dpToPx().toInt()
        setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)

        // The collapsed hint is centred on the content's top edge, so it may draw past its own
        // bounds. It is left unclipped here.
        clipChildren = false
        clipToPadding = false

        placeholderColor = ContextCompat.getColor(context, R.color.uw_label_placeholder)
        textColor = ContextCompat.getColor(context, R.color.uw_label_primary)
        hintBackgroundColor = ContextCompat.getColor(context, R.color.uw_background_primary)
        hintTransparentBackgroundColor =
                ColorUtils.setAlphaComponent(hintBackgroundColor, 0)

        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.UWFormViewNew)
            // Index 0 of the UWFormViewNew styleable gives the hint key. A missing or blank value
            // keeps the layout's own key.
            a.getString(0)?.let {
                if (it.isNotBlank()) {
                    hint.key = it
                }
            }
            a.recycle()
        }
    }

    fun hideError() {
        errorLabel.visibility = View.GONE
        content.isSelected = false
    }

    fun showError(message: String) {
        errorLabel.text = message
        errorLabel.visibility = View.VISIBLE
        content.isSelected = true
    }

    abstract fun shouldHintBeCollapsed(): Boolean

    fun validation(vararg fieldValidators: Validatable) {
        validators.addAll(fieldValidators)
    }

    override fun validate(error: (String) -> Unit): Boolean {
        // all() stops at the first validator that returns false, so only that validator's message
        // reaches showError. An empty list counts as valid.
        val allValid = validators.all {
            it.validate {
                showError(it)
            }
        }
        // hideError runs only when every validator passed. On a failure, the error shown by
        // showError stays visible.
        if (allValid) hideError()
        return allValid
    }


    fun invalidateHint() {
        if (shouldHintBeCollapsed()) {
            collapseHint()
        } else {
            expandHint()
        }
    }

    protected fun collapseHint() {
        // The flag makes this idempotent. Because the flag flips before the animations start, a
        // second call mid-animation is ignored.
        if (!hintCollapsed) {
            hintCollapsed = true
            val anim = ObjectAnimator.ofPropertyValuesHolder(
                    hint,
                    ofFloat("textSize", 17F, 12F),
                    ofObject("textColor", ArgbEvaluator(),
                            placeholderColor, textColor))
            anim.duration = 150
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.start()

            // Starts after a 150 ms delay, matching the text animation's length. The background
            // fades in over 100 ms only once the hint has finished shrinking.
            val anim2 = ObjectAnimator.ofPropertyValuesHolder(
                    hint,
                    ofObject("backgroundColor", ArgbEvaluator(),
                            hintTransparentBackgroundColor,
                            hintBackgroundColor))
            anim2.duration = 100
            anim2.interpolator = AccelerateInterpolator()
            anim2.startDelay = 150
            anim2.start()

            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.connect(R.id.hint, ConstraintSet.TOP, R.id.content, ConstraintSet.TOP)
            // Tying both the hint's top and bottom to the content's top centres the hint on that
            // edge.
            constraintSet.connect(R.id.hint, ConstraintSet.BOTTOM, R.id.content, ConstraintSet.TOP)

            val transition = ChangeBounds()
            transition.duration = 150
            transition.interpolator = AccelerateInterpolator()
            // Must come before applyTo so that ChangeBounds records the old bounds and animates
            // the move to the new constraints.
            TransitionManager.beginDelayedTransition(this, transition)
            constraintSet.applyTo(this)
        }
    }

    protected fun expandHint() {
        if (hintCollapsed) {
            hintCollapsed = false
            // Unlike collapseHint, the background fades out at the same time as the text grows,
            // with no delay.
            val anim = ObjectAnimator.ofPropertyValuesHolder(
                    hint,
                    ofFloat("textSize", 12F, 17F),
                    ofObject("textColor", ArgbEvaluator(),
                            textColor, placeholderColor),
                    ofObject("backgroundColor", ArgbEvaluator(),
                            hintBackgroundColor, hintTransparentBackgroundColor))
            anim.duration = 150
            anim.interpolator = AccelerateInterpolator()
            anim.start()

            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.connect(R.id.hint, ConstraintSet.TOP, R.id.content, ConstraintSet.TOP)
            // Tying top to top and bottom to bottom centres the hint vertically inside the content
            // again.
            constraintSet.connect(R.id.hint, ConstraintSet.BOTTOM, R.id.content, ConstraintSet.BOTTOM)

            val transition = ChangeBounds()
            transition.duration = 150
            transition.interpolator = AccelerateDecelerateInterpolator()
            TransitionManager.beginDelayedTransition(this, transition)
            constraintSet.applyTo(this)

        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled field is dimmed to 35% opacity. Enabling it again restores full opacity.
        alpha = if (enabled) 1F else 0.35F
    }

}
