/*
 * Returns the receiver's msg, or the UWText entry for gen_no_internet_err when the receiver or its
 * msg is null.
 */
package com.fenneto.app.data.models.legacyapi

import com.fenneto.app.data.services.UWText

fun BaseModel?.errorMessage(): String {
    return this?.msg ?: UWText.get("gen_no_internet_err")
}
