/*
 * Shows the address's country label and flag and lets the user pick another country from a list
 * dialog, unless the state locks the country. `stateChanged` rebinds the container's click
 * listener on every call. When locked, a click only shows a notice toast and the container is
 * dimmed; otherwise a click opens the picker. A pick is written into the address through
 * `subscription.reduce`.
 */
package com.fenneto.app.fragment.address

import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription

import kotlinx.android.synthetic.main.item_address_country.view.*

class CountryComponent(
        val subscription: Subscription<State>,
        parent: ViewGroup
) : Component(R.layout.item_address_country, parent) {

    override fun stateChanged() {
        // With no address or no country, the method returns before touching any view, so the
        // label, flag, listener and alpha stay as they were.
        val country = subscription.state.address?.country ?: return
        vg.countryLabel.setKey(country.key)
        vg.flag.setImageResource(country.flagResource)

        // Because the listener is replaced on each call, a change to `countryLocked` takes effect
        // on the next state update.
        if (subscription.state.countryLocked) {
            vg.countryContainer.setOnClickListener {
                Toast.makeText(it.context,
                        UWText.get("checkout_address_country_notice"),
                        Toast.LENGTH_SHORT).show()
            }
            vg.countryContainer.setAlpha(0.5f)
        } else {
            vg.countryContainer.setOnClickListener(countryClickListener)
            vg.countryContainer.setAlpha(1.0f)
        }
    }

    private val countryClickListener = View.OnClickListener { v ->
        val countrys = Address.Country.values()
        // The labels follow `values()` order, so a dialog index maps straight back to
        // `values()[index]`; index 0 picks the first enum constant.
        val list = countrys.map { UWText.get(it.key) }
        MaterialDialog(v.context).title(text = UWText.get("settings_pick_address_country"))
                .listItems(items = list)
                { dialog: MaterialDialog, index: Int, _ ->
                    dialog.dismiss()
                    subscription.reduce {
                        // When the address is null, `copy` yields null and the chosen country is
                        // dropped.
                        it.copy(address = it.address?.copy(country = Address.Country.values()[index]))
                    }
                }.negativeButton(text = UWText.get("gen_close")).show()
    }
}
