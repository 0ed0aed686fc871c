/*
 * Extension functions that hide the soft keyboard. The Fragment and Activity variants find a view
 * and pass it to the Context variant, which asks InputMethodManager to hide input for that view's
 * window.
 */
package com.fenneto.app.helpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    // Does nothing if the fragment has no view or no activity.
    view?.let {
        activity?.hideKeyboard(it)
    }
}

fun Activity.hideKeyboard() {
    if (currentFocus == null) {
        View(this)
    } else {
        currentFocus?.let {
            hideKeyboard(it)
        }
    }
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager =
        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
