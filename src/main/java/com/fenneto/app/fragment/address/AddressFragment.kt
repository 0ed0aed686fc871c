/*
 * Shows an address form on top of StateFragment, where the starting State is packed into the
 * arguments under "addressstate" by the companion factories and read back by initializeState.
 * initializeItems binds each form component to the shared subscription through convert
 * getter/setter pairs. invalidateCountry then places their views into one container, in an order
 * chosen by country. onResume fetches a saved address when the state carries an id, and it starts
 * a debounced auto-fill pipeline that stateChanged feeds until onPause disposes it. The loading
 * flag also shows or hides the home activity's loading dialog.
 */
package com.fenneto.app.fragment.address

import androidx.core.os.bundleOf
import android.text.InputType
import android.widget.LinearLayout
import android.view.ViewGroup
import com.fenneto.app.GetAddressQuery
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.StateFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class AddressFragment private constructor() : StateFragment<State>() {

    companion object {

        /**
         * The address is null and only the id is set, so onResume queries the server and
         * AddressFragmentLoadSavedAddress fills the address in later.
         */
        fun editAddress(addressId: String): AddressFragment {
            val f = AddressFragment()
            f.arguments = bundleOf(
                    Pair("addressstate",
                            State(true, true, null, addressId, false, false, AutoFillState.MANUAL))
            )
            return f
        }

        /**
         * The address is passed in directly with a null id, so onResume makes no query.
         */
        fun editAddress(address: Address): AddressFragment {
            val f = AddressFragment()
            f.arguments = bundleOf(
                    Pair("addressstate",
                            State(false, true, address, null, false, false, AutoFillState.MANUAL))
            )
            return f
        }

        /**
         * Starts from Address.fromUser() and leaves the remaining State parameters at their
         * defaults.
         */
        fun newAddress(): AddressFragment {
            val f = AddressFragment()
            f.arguments = bundleOf(
                    Pair("addressstate",
                            State(false, false, Address.fromUser(), null))
            )
            return f
        }

        /**
         * Differs from newAddress only by passing true as the fifth State argument.
         */
        fun newAddressWithLocation(): AddressFragment {
            val f = AddressFragment()
            f.arguments = bundleOf(
                    Pair("addressstate",
                            State(false, false, Address.fromUser(), null, true))
            )
            return f
        }

        /**
         * Differs from newAddress only by passing true as the sixth State argument.
         */
        fun newAddressCheckout(): AddressFragment {
            val f = AddressFragment()
            f.arguments = bundleOf(
                    Pair("addressstate",
                            State(false, false, Address.fromUser(), null, false, true))
            )
            return f
        }

    }

    /**
     * Set in onResume and disposed in onPause, so the auto-fill pipeline exists only while the
     * fragment is resumed.
     */
    private var autoFillDebounceDisposable: Disposable? = null
    /**
     * A PublishSubject drops events sent while nothing is subscribed, so changes made while paused
     * never trigger auto-fill.
     */
    private val autoFillDebounceSubject = PublishSubject.create<Unit>()

    override fun onResume() {
        super.onResume()

        val addressId = subscription.state.addressId

        if (addressId != null) {
            // This runs again on every resume, and it reduces into the state only when both viewer
            // and address are non-null.
            GraphQLProvider.query(GetAddressQuery.builder().id(addressId).build(), {
                it.viewer()?.address()?.let { address ->
                    subscription.reduce(AddressFragmentLoadSavedAddress(address))
                }
            })
        }

        // Debounce collapses bursts: edits at 0, 200 and 400 ms give one auto-fill call at about
        // 900 ms. observeOn makes the handler run on the UI thread.
        autoFillDebounceDisposable = autoFillDebounceSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(AddressFragmentAutoFillDutchAddress(this))
    }

    override fun onPause() {
        super.onPause()

        // The reference is kept after disposal, and the next onResume overwrites it.
        autoFillDebounceDisposable?.dispose()
    }

    override fun initializeState(): State {
        // The !! throws if the fragment was built without a factory or the key is missing.
        return arguments?.getParcelable<State>("addressstate")!!
    }

    override fun getLayout(): Int {
        return R.layout.fragment_edit_address_new
    }

    /**
     * Every component is built against the same container, but its view is only placed there by
     * invalidateCountry.
     */
    override fun initializeItems(vg: ViewGroup) {
        fullNameComponent = EditTextComponent(
                subscription.convert({
                    // A missing address shows as an empty field rather than failing.
                    EditTextState(it.address?.fullName ?: "")
                }, AddressFragmentSetFullName),
                vg.findViewById<LinearLayout>(R.id.container),
                UWText.get("settings_address_name"),
                inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        )

        streetNumberComponent = EditTextComponent(
                subscription.convert(
                        AddressFragmentGetStreetNumber,
                        AddressFragmentSetStreetNumber
                ),
                vg.findViewById<LinearLayout>(R.id.container),
                UWText.get("settings_street_number"),
                inputType = InputType.TYPE_CLASS_NUMBER
        )

        additionComponent = EditTextComponent(
                subscription.convert(
                        AddressFragmentGetAddition,
                        AddressFragmentSetAddition
                ),
                vg.findViewById<LinearLayout>(R.id.container),
                UWText.get("settings_number_addition")
        )

        extraComponent = EditTextComponent(
                subscription.convert(
                        AddressFragmentGetExtra,
                        AddressFragmentSetExtra
                ),
                vg.findViewById<LinearLayout>(R.id.container),
                UWText.get("settings_address_extra")
        )

        postalCodeComponent = EditTextComponent(
                subscription.convert(
                        AddressFragmentGetPostalCode,
                        AddressFragmentSetPostalCode
                ),
                vg.findViewById<LinearLayout>(R.id.container),
                UWText.get("settings_postal_code"),
                inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        )

        // These three components receive the whole subscription rather than a converted field
        // binding.
        autoFillComponent = AutoFillComponent(subscription, vg.findViewById<LinearLayout>(R.id.container))

        countryComponent = CountryComponent(subscription, vg.findViewById<LinearLayout>(R.id.container))

        footerComponent = FooterComponent(subscription, vg.findViewById<LinearLayout>(R.id.container))

        registerGroup(countryComponent)
        registerGroup(fullNameComponent)
        registerGroup(postalCodeComponent)
        registerGroup(streetNumberComponent)
        registerGroup(additionComponent)
        registerGroup(extraComponent)
        registerGroup(autoFillComponent)
        registerGroup(footerComponent)

        // On the first call, a null previous state makes the previous country null, so any set
        // country passes the early-return check and the layout is built.
        invalidateCountry(vg.findViewById<LinearLayout>(R.id.container))
    }

    // Sub components
    lateinit var fullNameComponent: Component
    lateinit var postalCodeComponent: Component
    lateinit var countryComponent: Component
    lateinit var footerComponent: Component
    lateinit var streetNumberComponent: Component
    lateinit var additionComponent: Component
    lateinit var extraComponent: Component
    lateinit var autoFillComponent: Component

    // State change has occurred so invalidate views, show or hide loading dialog
    override fun stateChanged(state: State) {

        // The root view can be null before the view is created, and then the layout step is
        // skipped.
        mRootView?.findViewById<LinearLayout>(R.id.container)?.let {
            invalidateCountry(it)
        }

        if (state.loading) {
            homeActivity?.showLoadingDialog()
        } else {
            homeActivity?.hideLoadingDialog()
        }

        // The checks use !== (identity), so a new but equal value object also counts as a change.
        // Both the old and the new address must exist.
        val oldAddress = subscription.previousState?.address
        val newAddress = state.address
        if (oldAddress != null && newAddress != null && (
                oldAddress.country !== newAddress.country ||
                oldAddress.streetNumber !== newAddress.streetNumber ||
                oldAddress.addition !== newAddress.addition ||
                oldAddress.postalCode !== newAddress.postalCode
        )) {
            // Changes to full name or extra never reach this point, so they never start auto-fill.
            autoFillDebounceSubject.onNext(Unit)
        }
     }

    /**
     * The views are rebuilt only when the country differs from the previous state's country, which
     * avoids re-adding views on every keystroke.
     */
    private fun invalidateCountry(container: ViewGroup) {
        subscription.state.address?.country?.let { newCountry ->
            if (newCountry == subscription.previousState?.address?.country) return

            // The views are cleared before adding, because adding a view that still has a parent
            // would fail.
            container.removeAllViews()

            when (newCountry) {
                // Only France shows the extra field, placed between auto-fill and the footer.
                Address.Country.FR -> {
                    container.addView(countryComponent.vg)
                    container.addView(fullNameComponent.vg)
                    container.addView(postalCodeComponent.vg)
                    container.addView(streetNumberComponent.vg)
                    container.addView(additionComponent.vg)
                    container.addView(autoFillComponent.vg)
                    container.addView(extraComponent.vg)
                    container.addView(footerComponent.vg)
                }
                else -> {
                    // Every other country gets the same order, minus the extra field.
                    container.addView(countryComponent.vg)
                    container.addView(fullNameComponent.vg)
                    container.addView(postalCodeComponent.vg)
                    container.addView(streetNumberComponent.vg)
                    container.addView(additionComponent.vg)
                    container.addView(autoFillComponent.vg)
                    container.addView(footerComponent.vg)
                }
            }
        }
    }

    override fun getTitle(): String {
        // The title depends only on the editing flag, which both editAddress factories set.
        return if (subscription.state.editing) UWText.get("settings_edit_address") else UWText.get("settings_new_address")
    }

    override fun getRawTitle(): String {
        // This returns a fixed English string whatever the editing flag is.
        return "Edit address"
    }

}
