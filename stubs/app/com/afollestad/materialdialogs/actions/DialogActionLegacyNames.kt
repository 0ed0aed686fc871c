// Stand-in for Material Dialogs 2.x import names (com.afollestad.material-dialogs:core): actions.positiveButton/negativeButton, members of MaterialDialog in the served 3.3.0.
package com.afollestad.materialdialogs.actions

import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog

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
