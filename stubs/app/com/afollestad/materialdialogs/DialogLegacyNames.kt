// Stand-in for Material Dialogs 2.x import names (com.afollestad.material-dialogs:core): top-level title/message/positiveButton/negativeButton, members of MaterialDialog in the served 3.3.0.
package com.afollestad.materialdialogs

import androidx.annotation.StringRes
import com.afollestad.materialdialogs.message.DialogMessageSettings

fun MaterialDialog.title(@StringRes res: Int? = null, text: String? = null): MaterialDialog = title(res, text)

fun MaterialDialog.message(
    @StringRes res: Int? = null,
    text: CharSequence? = null,
    applySettings: (DialogMessageSettings.() -> Unit)? = null
): MaterialDialog = message(res, text, applySettings)

fun MaterialDialog.positiveButton(
    @StringRes res: Int? = null,
    text: CharSequence? = null,
    click: ((MaterialDialog) -> Unit)? = null
): MaterialDialog = positiveButton(res, text, click)

fun MaterialDialog.negativeButton(
    @StringRes res: Int? = null,
    text: CharSequence? = null,
    click: ((MaterialDialog) -> Unit)? = null
): MaterialDialog = negativeButton(res, text, click)
