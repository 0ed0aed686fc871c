/*
 * Hides the keyboard when the Done editor action fires and reports the action as handled. Other
 * actions return false, so default handling runs.
 */
package com.fenneto.app.fragment.addpickuppoint

import android.app.Activity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.mikepenz.materialdrawer.util.KeyboardUtil
import com.fenneto.app.HomeActivity

object PickUpPointsItemHideKeyboardOnDone : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // Hides the keyboard only inside a HomeActivity, but consumes the Done event
                // either way.
                if (v.context is HomeActivity)
                    KeyboardUtil.hideKeyboard(v.context as Activity)
                true
            }
            else -> false
        }
    }
}
