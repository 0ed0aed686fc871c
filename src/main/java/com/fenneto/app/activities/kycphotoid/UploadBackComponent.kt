/*
 * Same binding as the address check's upload component, but for backFile and backState of the
 * photo ID State, with request code 7446; each setter reduces the state to a copy with that field
 * changed.
 */
package com.fenneto.app.activities.kycphotoid

import android.view.ViewGroup
import com.fenneto.app.fragment.statefragment.Subscription
import java.io.File

class UploadBackComponent(
  private val subscription: Subscription<State>,
  parent: ViewGroup
) : UploadComponent(parent) {
  override val requestCode: Int
    get() = REQUEST_CODE
  override var file: File?
    get() = subscription.state.backFile
    set(uri) = subscription.reduce { it.copy(backFile = uri) }

  override var previewState: PreviewState
    get() = subscription.state.backState
    set(previewState) = subscription.reduce { it.copy(backState = previewState) }

  companion object {
    const val REQUEST_CODE = 7446
  }
}
