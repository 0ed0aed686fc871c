/*
 * Holds the state of one address-verification screen: loading and uploading flags, plus the front
 * image file, its preview state and its ID.
 */
package com.fenneto.app.activities.kycaddressverification

import com.fenneto.app.activities.kycphotoid.PreviewState
import java.io.File

data class State(
    val isLoading: Boolean = false,
    val frontFile: File? = null,
    val frontState: PreviewState = PreviewState.UNSET,
    val frontID: String? = null,
    val isUploading: Boolean = false
)
