/*
 * Base for a form submit button. Subclasses supply label, error and submit, and invalidate rewires
 * the button on every call. With a null error the button is activated and a click runs submit.
 * Otherwise it is shown deactivated and a click only toasts the error. Both paths hide the
 * keyboard first.
 */
package com.fenneto.app.fragment.addproduct

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import com.mikepenz.materialize.util.KeyboardUtil
import com.fenneto.app.R
import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentSubscription
import com.fenneto.app.view.UWButton

abstract class ButtonItem(
    val parent: ViewGroup,
    protected val subscription: FragmentSubscription
) : BaseItem(parent) {
    override fun getLayout(): Int {
        return R.layout.item_button
    }

    abstract val error: String?

    abstract fun submit()

    abstract val label: String

    override fun invalidate() {
        vg.findViewById<UWButton>(R.id.button).setText(label)

        // Touching the button clears focus from whichever view in parent holds it. Returning false
        // leaves the touch unconsumed, so the click listener still runs.
        vg.findViewById<UWButton>(R.id.button).setOnTouchListener { _, _ ->
            parent.findFocus()?.clearFocus()

            return@setOnTouchListener false
        }

        // error is read once per invalidate, so the button's state follows new errors only when
        // invalidate runs again.
        if (error == null) {
            vg.findViewById<UWButton>(R.id.button).isActivated = true

            vg.findViewById<UWButton>(R.id.button).setOnClickListener {
                hideKeyboard(it.context)

                submit()
            }
        } else {
            vg.findViewById<UWButton>(R.id.button).isActivated = false

            vg.findViewById<UWButton>(R.id.button).setOnClickListener {
                hideKeyboard(it.context)

                Toast.makeText(
                    it.context,
                    error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The keyboard is hidden only when the context is an Activity; any other context skips it.
     */
    private fun hideKeyboard(context: Context) {
        (context as? Activity)?.let {
            KeyboardUtil.hideKeyboard(it)
        }
    }
}
