/*
 * Add-product section for the address and the IBAN. Clicks open AddressFragment to create a new
 * address or edit the current one, and invalidate switches between the add button and a filled
 * preview based on subscription.state.address. While the item is resumed, each IBAN from
 * ibanSubject is written to the current user, saved through UserProvider and copied into the
 * fragment state. onResume and onPause must be called in pairs so that only one subscription is
 * live at a time.
 */
package com.fenneto.app.fragment.addproduct

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.fragment.address.AddressFragment
import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentSubscription
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.uwtext.UWTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject

class AddressItem(
        parent: ViewGroup,
        private val subscription: FragmentSubscription
): BaseItem(parent){
    /**
     * Replays only the latest IBAN, so a value emitted while paused is still delivered when
     * onResume subscribes again.
     */
    private val ibanSubject = ReplaySubject.create<String>(1)

    private var ibanSubscription: Disposable? = null

    init {
        vg.findViewById<ConstraintLayout>(R.id.addAddress).setOnClickListener {
            (it.context as? HomeActivity)?.let { homeActivity ->
                NavigationHelper.pushStackGoTo(homeActivity, AddressFragment.newAddress())
            }
        }

        vg.findViewById<ConstraintLayout>(R.id.addressPreview).setOnClickListener {
            (it.context as? HomeActivity)?.let { homeActivity ->
                subscription.state.address?.id?.let {
                    // Editing needs the stored address to have an id; if it has none, a click on
                    // the preview does nothing.
                    NavigationHelper.pushStackGoTo(homeActivity, AddressFragment.editAddress(it))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each onResume creates a new subscription, and the next onPause disposes it. Observing on
        // the main thread means the user update and the state change both run there.
        ibanSubscription = ibanSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { newIban ->
                    UserProvider.getInstance().currentUser.bank_account = newIban

                    UserProvider.updateUser()

                    // Only the state copy is upper-cased: "de12" is stored as "DE12" in state,
                    // while bank_account keeps "de12".
                    subscription.update { it.copy(iban = newIban.toUpperCase()) }
                }
    }

    override fun onPause() {
        super.onPause()

        ibanSubscription?.dispose()
    }

    override fun invalidate() {
        val state = subscription.state

        // A null address shows only the add button. Otherwise only the preview is shown, filled
        // with the address name and label.
        state.address.let {
            if(it == null){
                vg.findViewById<ConstraintLayout>(R.id.addressPreview).visibility = View.GONE
                vg.findViewById<ConstraintLayout>(R.id.addAddress).visibility = View.VISIBLE
            } else {
                vg.findViewById<ConstraintLayout>(R.id.addressPreview).visibility = View.VISIBLE
                vg.findViewById<ConstraintLayout>(R.id.addAddress).visibility = View.GONE

                vg.findViewById<UWTextView>(R.id.addressNameLabel).text = it.name
                vg.findViewById<UWTextView>(R.id.addressAddressLabel).text = it.label
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_add_product_fragment_address
    }

}
