package com.fenneto.app.fragment.addproduct

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.fenneto.app.helpers.hideKeyboard

/**
 * Touching the form outside an input field hides the keyboard
 */
internal object AddProductFragmentHideKeyboardOnTouch : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.context.hideKeyboard(v)
        // Returning false lets the touch continue to the view, so scrolling and clicks still work.
        return false
    }
}
