/*
 * Runs the checkout delivery step. It shows the cart's delivery groups in a list, along with a
 * progress bar and a button that leads to payment. As the MVI view, it exposes intent streams: an
 * initial load, a cart refresh pushed on each resume, taps on group rows and button clicks. It
 * turns the states and one-off actions it receives into UI updates and navigation. A single
 * Section holds the list rows; render refills it, and onResume attaches it to the adapter once.
 */
package com.fenneto.app.fragment.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.fenneto.app.BaseActivity
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.GroupModel
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.LocaleUpdateEvent
import com.fenneto.app.fragment.AddressListFragment
import com.fenneto.app.fragment.addpickuppoint.AddPickUpPointFragment
import com.fenneto.app.fragment.address.AddressFragment
import com.fenneto.app.helpers.hideKeyboard
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.items.StaticLayoutItem
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.CheckoutPaymentHandler
import com.fenneto.app.refactor.base.BaseMviFragment
import com.fenneto.app.refactor.base.ViewAction
import com.fenneto.app.type.DeliveryType
import com.fenneto.app.type.ShippingMethod
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.UWToolbar
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CheckoutDeliveryFragment :
        BaseMviFragment<CheckoutDeliveryViewState, CheckoutDeliveryView, CheckoutDeliveryPresenter>(),
        CheckoutDeliveryView {

    private val cartAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Carries the id of the delivery group whose row was tapped, and is handed out unchanged by
     * groupAddressClick.
     */
    private val groupClick: PublishSubject<String> = PublishSubject.create()

    /**
     * Gets a value on every onResume, so a cart refresh is requested each time the screen comes
     * back to the foreground.
     */
    private val invalidateCartSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Lives across renders: render swaps its children through update instead of rebuilding the
     * adapter.
     */
    private var deliverySection = Section()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_checkout_delivery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            // With no item animator, the changes that update applies to the section appear without
            // item animations.
            itemAnimator = null
            adapter = cartAdapter
        }

        // Only DeliveryItem rows emit a value; taps on the header row are ignored.
        cartAdapter.setOnItemClickListener { item, _ ->
            if (item is DeliveryItem) {
                groupClick.onNext(item.group.id)
            }
        }
    }

    override fun onLocaleUpdateEvent(event: LocaleUpdateEvent?) {
        // The title is looked up again through getTitle, so it follows the new locale.
        activity!!.title = getTitle()
    }

    override fun onResume() {
        super.onResume()
        invalidateCartSubject.onNext(Unit)
        hideKeyboard()

        // Adds the section only while the adapter is empty, so repeated resumes never add it
        // twice. The section may already hold rows from an earlier render.
        if (cartAdapter.itemCount == 0) {
            cartAdapter.add(deliverySection)
        }
    }

    override fun executeAction(viewAction: ViewAction) {
        when (viewAction) {
            is CheckoutDeliveryViewAction.GoToPayment -> {
                Navigation.navigate(CheckoutPaymentHandler.getUrl(), activity!!)
            }
            is CheckoutDeliveryViewAction.GoToAddressList -> {
                // If a destination is already set, this opens the address list for that parcel.
                // Otherwise it opens a screen to create one, chosen by the parcel's shipping
                // method; any other method does nothing.
                if (viewAction.shipmentDestination != null) {
                    val fragment = AddressListFragment.newInstance(
                            viewAction.shipmentDestination,
                            viewAction.parcel,
                            viewAction.id)

                    NavigationHelper.pushStackGoTo(activity as BaseActivity, fragment)
                } else {
                    when (viewAction.parcel.shippingMethod) {
                        ShippingMethod.PICKUP_POINT -> {
                            NavigationHelper.pushStackGoTo(activity as BaseActivity, AddPickUpPointFragment.newInstance(viewAction.id, viewAction.parcel.id))
                        }
                        ShippingMethod.HOME_DELIVERY -> {
                            NavigationHelper.pushStackGoTo(activity as BaseActivity, AddressFragment.newAddressCheckout())
                        }
                        else -> {}
                    }
                }
            }
            is CheckoutDeliveryViewAction.ShowMessage -> {
                Toast.makeText(context, viewAction.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun render(viewState: CheckoutDeliveryViewState) {
        super.render(viewState)

        requireView().findViewById<UWButton>(R.id.button).key = "checkout_payment_title"

        when (viewState) {
            is CheckoutDeliveryViewState.Initial -> {
                // Until cart data arrives, the button stays deactivated and the spinner shows.
                requireView().findViewById<UWButton>(R.id.button).isActivated = false
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
            }
            is CheckoutDeliveryViewState.Cart -> {

                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()

                // Only filters, keeping the original order: a group stays if it is active and its
                // delivery type is not NOT_SET.
                fun sortActiveAndHasDestinations(groups: List<GroupModel>): List<GroupModel> {
                    return groups.filter { it.active && it.deliveryType != DeliveryType.NOT_SET }
                }

                val sortedGroups = sortActiveAndHasDestinations(viewState.cartModel.groupList)

                // The header row comes first, then one DeliveryItem per kept group. With no kept
                // groups, only the header is shown.
                val groups = mutableListOf<Group>().apply {
                    add(StaticLayoutItem(R.layout.item_delivery_header))
                    addAll(sortedGroups.map(::DeliveryItem))
                }

                deliverySection.update(groups)

                // Enabled once loading is done and at least one active group has a destination
                requireView().findViewById<UWButton>(R.id.button).isActivated = !viewState.isLoading && sortedGroups.filter { it.active }
                        .any { it.shipmentDestination != null }
            }
        }
    }

    override fun loadInitialIntent(): Observable<Unit> {
        return Observable.just(Unit)
    }

    /**
     * Returns the subject itself, so whoever subscribes sees every value pushed in onResume.
     */
    override fun invalidateCart(): PublishSubject<Unit> {
        return invalidateCartSubject
    }

    override fun proceedToPayment(): Observable<Unit> {
        // Emits Unit on every button click, whatever activated state render last set.
        return RxView.clicks(requireView().findViewById<UWButton>(R.id.button)).map { Unit }
    }

    override fun groupAddressClick(): PublishSubject<String> {
        return groupClick
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.EMPTY
    }

    override fun getTitle(): String {
        return UWText.get("checkout_delivery")
    }

    override fun getRawTitle(): String {
        // A fixed English string, unlike getTitle, which is looked up by key.
        return "Checkout delivery"
    }

    override fun screenTag(): String {
        return "PaymentScreen"
    }

    override fun showsUpInGA(): Boolean {
        return true
    }
}
