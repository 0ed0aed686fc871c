/*
 * Binds UploadComponent to the front file and front preview state of the address check State: each
 * getter reads the current subscription state, and each setter reduces it to a copy with that one
 * field changed.
 */
package com.fenneto.app.activities.kycaddressverification

import android.view.ViewGroup
import com.fenneto.app.activities.kycphotoid.PreviewState
import com.fenneto.app.activities.kycphotoid.UploadComponent
import com.fenneto.app.fragment.statefragment.Subscription
import java.io.File

class UploadAddressComponent(
  private val subscription: Subscription<State>,
  parent: ViewGroup
) : UploadComponent(parent) {
  override val requestCode: Int
    get() = REQUEST_CODE
  override var file: File?
    get() = subscription.state.frontFile
    set(uri) = subscription.reduce { it.copy(frontFile = uri) }

  override var previewState: PreviewState
    get() = subscription.state.frontState
    set(previewState) = subscription.reduce { it.copy(frontState = previewState) }

  companion object {
    const val REQUEST_CODE = 7436
  }
}
