/*
 * Collects dialog settings through chained setters that each return the builder, and applies them
 * when show() builds a MaterialDialog around the uw_dialog layout. Button labels are resolved
 * through UWText as soon as they are set. Title and content keys are stored and handed to
 * UWTextView when the dialog is shown. show() hides buttons that have no text and wires their
 * clicks to optional dismissal plus callbacks. It then inflates either the default content layout,
 * which it fills, or a caller's layout, which it leaves as inflated. showLoading() ignores all
 * builder state.
 */
package com.fenneto.app.util

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView

/*
 * Simple helper to override the default material dialog with a custom view
 * which simplifies calling common properties like title(+icon) and positive/negative callbacks
 *  and primary/secondary content
 */
class UWDialogBuilder(private val context: Context) {

    /**
     * A null label makes show() hide the matching button.
     */
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var primaryContentKey : String?= null
    private var secondaryContentKey : String? = null
    /**
     * These are the format arguments that go with secondaryContentKey. The list is empty until
     * that setter is called.
     */
    private var secondaryContentParams : List<String> = emptyList()

    private var positiveCallback : ((MaterialDialog, View) -> Unit)? = null
    private var negativeCallback : ((MaterialDialog, View) -> Unit)? = null
    private var dismissCallback : DialogInterface.OnDismissListener? = null


    /**
     * This layout is inflated into the dialog's scroll view. The default one is filled by show()
     * with icon, title and content.
     */
    private var customViewId = R.layout.dialog_default
    private var titleKey : String? = null
    private var iconResourceId : Int? = null

    /**
     * This is set only by customView(). When it is true, the icon, title and content setters have
     * no visible effect.
     */
    private var customViewOverridden = false

    /**
     * The button listeners in show() apply this flag, because MaterialDialog's own auto-dismiss is
     * always turned off there.
     */
    private var autoDismiss = true
    private var canceledOnTouchOutside = true

    /**
     * The spinner dialog cannot be cancelled by the user, so the caller must dismiss the returned
     * dialog.
     */
    fun showLoading() : MaterialDialog {
        val dialog = MaterialDialog(context)
            .customView(R.layout.item_spinner)
            .noAutoDismiss()
            .cancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * The text is looked up at this call, not when the dialog is shown.
     */
    fun positiveKey(key: String) = this.apply {
        positiveText = UWText.get(key)
    }

    fun negativeKey(key: String) = this.apply {
        negativeText = UWText.get(key)
    }

    fun onPositive(callback: (MaterialDialog, View) -> Unit) = this.apply {
        positiveCallback = callback
    }

    fun onNegative(callback: (MaterialDialog, View) -> Unit) = this.apply {
        negativeCallback = callback
    }

    fun customView(customViewId: Int) = this.apply {
        this.customViewId = customViewId
        customViewOverridden = true
    }

    fun titleKey(key: String) = this.apply {
        titleKey = key
    }

    fun iconResourceId(iconResourceId: Int) = this.apply {
        this.iconResourceId = iconResourceId
    }

    fun autoDismiss(autoDismiss: Boolean) = this.apply {
        this.autoDismiss = autoDismiss
    }

    fun canceledOnTouchOutside(canceledOnTouchOutside: Boolean) = this.apply {
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    fun primaryContentKey(key: String) = this.apply{
        primaryContentKey = key
    }

    fun onDismiss(callback: DialogInterface.OnDismissListener) = this.apply{
        dismissCallback = callback
    }

    /**
     * Each call replaces any earlier params, and giving no params leaves an empty list.
     */
    fun secondaryContentKey(key: String, vararg params: String) =this.apply {
        secondaryContentKey = key
        secondaryContentParams = params.asList()
    }

    fun show() : MaterialDialog{
        val dialog = MaterialDialog(context)
            .customView(R.layout.uw_dialog)
            .noAutoDismiss()
            .cancelOnTouchOutside(canceledOnTouchOutside)
        // A listener is attached only when one was given.
        dismissCallback?.let{ dialog.setOnDismissListener(it) }

        dialog.show()

        val dialogView: View = dialog.getCustomView()

        val scrollView = dialogView.findViewById<ScrollView>(R.id.scrollView)

        val positiveButton = dialogView.findViewById<UWButton>(R.id.positiveButton)
        val negativeButton = dialogView.findViewById<UWButton>(R.id.negativeButton)

        positiveText?.let { positiveButton.setText(it) } ?: run{
            positiveButton.visibility = View.GONE
        }

        negativeText?.let { negativeButton.setText(it) } ?: run{
            negativeButton.visibility = View.GONE
        }

        // When autoDismiss is true, the dialog is dismissed before the callback runs. When it is
        // false, the callback must dismiss the dialog itself.
        negativeButton.setOnClickListener {
            if (autoDismiss)
                dialog.dismiss()
            negativeCallback?.invoke(dialog, it)
        }

        // Same order as the negative button: dismissal first, then the callback.
        positiveButton.setOnClickListener {
            if (autoDismiss)
                dialog.dismiss()
            positiveCallback?.invoke(dialog, it)
        }

        val inflater = LayoutInflater.from(context)

        // With attachToRoot true, inflate returns the scroll view itself. The lookups below
        // therefore search the scroll view's whole content.
        val content = inflater.inflate(customViewId, scrollView, true) as ViewGroup

        // Only the default layout is populated. A layout set through customView() is left exactly
        // as inflated.
        if (!customViewOverridden) {
            // Without an icon the image view is hidden rather than left empty.
            iconResourceId?.let { content.findViewById<AppCompatImageView>(R.id.image).setImageResource(it) }
                ?: run{
                    content.findViewById<AppCompatImageView>(R.id.image).visibility = View.GONE
                }

            titleKey?.let { content.findViewById<UWTextView>(R.id.title).setKey(it) }
                ?: run{
                    content.findViewById<UWTextView>(R.id.title).visibility = View.GONE
                }

            // Unlike the image and title, the content views are never hidden here, and a null key
            // is passed straight to setKey.
            content.findViewById<UWTextView>(R.id.primaryContent).setKey(primaryContentKey)
            // The stored params are spread into setKey's vararg. An empty list passes no
            // arguments.
            content.findViewById<UWTextView>(R.id.secondaryContent)
                .setKey(secondaryContentKey, *secondaryContentParams.toTypedArray())
        }


        return dialog
    }
}
