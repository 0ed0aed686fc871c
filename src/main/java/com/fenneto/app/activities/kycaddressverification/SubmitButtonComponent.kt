/*
 * Submit button for the address check: a click uploads frontFile via uploadStripeFile as
 * ADDRESS_VERIFICATION with isLoading set, storing the returned id and UPLOADED on success and
 * clearing isLoading on failure. stateChanged activates the button only while frontState is
 * PREVIEW.
 */
package com.fenneto.app.activities.kycaddressverification

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.activities.kycphotoid.PreviewState
import com.fenneto.app.activities.kycphotoid.uploadStripeFile
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.type.StripeUploadType
import com.fenneto.app.view.UWButton

class SubmitButtonComponent(
  private val subscription: Subscription<State>,
  parent: ViewGroup
) : Component(R.layout.item_single_button, parent) {
  init {
    vg.findViewById<UWButton>(R.id.button).run {
      setKey("gen_submit")
      setOnClickListener {
        val file = subscription.state.frontFile
        // An inactive button or a missing file makes the click do nothing; after UPLOADED the
        // button is inactive, which blocks a second upload.
        if (!it.isActivated || file == null) return@setOnClickListener
        subscription.reduce { s -> s.copy(isLoading = true) }
        uploadStripeFile(it.context, file, StripeUploadType.ADDRESS_VERIFICATION, { id ->
          subscription.reduce { s -> s.copy(frontID = id, frontState = PreviewState.UPLOADED) }
        }, { subscription.reduce { s -> s.copy(isLoading = false) } })
      }
    }
  }

  override fun stateChanged() {
    vg.findViewById<UWButton>(R.id.button).isActivated = subscription.state.frontState == PreviewState.PREVIEW
  }
}
