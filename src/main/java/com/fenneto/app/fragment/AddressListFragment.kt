/*
 * Shows the addresses or pick-up points for one shipment destination as a tappable list in an MVI
 * setup. User intents leave through three PublishSubjects, and the presenter answers with view
 * states passed to render and one-off actions passed to executeAction. newInstance puts the
 * destination, parcel and group id into the arguments, and createPresenter reads them back, so the
 * fragment is meant to be built through newInstance. Each resume asks for the list again. Tapping
 * an address emits its id as the new default, and tapping the footer emits the shipping method for
 * adding a new entry.
 */
package com.fenneto.app.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.BaseActivity
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.ParcelModel
import com.fenneto.app.data.models.cart.ShipmentDestinationModel
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.LocaleUpdateEvent
import com.fenneto.app.fragment.address.AddressFragment
import com.fenneto.app.fragment.addpickuppoint.AddPickUpPointFragment
import com.fenneto.app.fragment.checkout.CheckoutAddressFooter
import com.fenneto.app.fragment.checkout.CheckoutAddressItem
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.hideKeyboard
import com.fenneto.app.items.ListHeaderItem
import com.fenneto.app.refactor.base.BaseMviFragment
import com.fenneto.app.refactor.base.ViewAction
import com.fenneto.app.type.ShippingMethod
import com.fenneto.app.view.UWToolbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.subjects.PublishSubject

class AddressListFragment : BaseMviFragment<ALViewState, ALView, ALPresenter>(), ALView {
    override fun createPresenter(): ALPresenter {
        super.createPresenter()
        // Creating the presenter throws if the arguments are null or if either parcelable is
        // missing, because the cast and the !! both reject null.
        presenter.shipmentDestination = (if (arguments != null) arguments!!.get(SHIPPING_DESTINATION) as ShipmentDestinationModel else null)!!
        presenter.parcel = (if (arguments != null) arguments!!.get(PARCEL) as ParcelModel else null)!!
        // The argument value is preferred, and the lateinit field is read only when the argument
        // string is null; reading it while it is still unset throws.
        presenter.groupId = arguments?.getString(GROUP_ID) ?: groupId
        return presenter
    }

    /**
     * This is set only by newInstance and serves as the fallback in createPresenter.
     */
    lateinit var groupId: String
    private val addressAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * PublishSubject sends only to current subscribers, so anything emitted before the presenter
     * subscribes is lost.
     */
    private val setDefaultSubject: PublishSubject<String> = PublishSubject.create()
    private val invalidateListSubject: PublishSubject<Unit> = PublishSubject.create()
    private val addAddressSubject: PublishSubject<ShippingMethod> = PublishSubject.create()

    companion object {
        private const val GROUP_ID = "group_id"

        fun newInstance(shipmentDestination: ShipmentDestinationModel, parcel: ParcelModel, groupId: String): AddressListFragment {
            val addressListFragment = AddressListFragment()
            val bundle = Bundle()
            bundle.putParcelable(SHIPPING_DESTINATION, shipmentDestination)
            bundle.putParcelable(PARCEL, parcel)
            bundle.putString(GROUP_ID, groupId)
            // The field is set as well as the bundle entry, so createPresenter has a fallback
            // value.
            addressListFragment.groupId = groupId
            addressListFragment.arguments = bundle
            return addressListFragment
        }
    }

    override fun showsUpInGA(): Boolean {
        return false
    }

    override fun getToolbarType() = UWToolbar.UWToolBarType.TITLE_NO_ELEVATION
    override fun getRawTitle(): String {
        return "List"
    }

    override fun getTitle(): String {
        return "Address List"
    }

    override fun onLocaleUpdateEvent(event: LocaleUpdateEvent?) {

    }

    override fun screenTag(): String {
        return "Address List"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cart_address_kt, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 4dp is applied on all four sides of every item, so two neighbouring items end up 8dp
        // apart, converted to pixels for the screen density.
        val itemMargin = UIUtils.convertDpToPixel(4F, context).toInt()
        val recyclerView = this.requireView().findViewById<RecyclerView>(R.id.adddressRecyclerView)

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(itemMargin, itemMargin, itemMargin, itemMargin)
            }
        })

        recyclerView.adapter = addressAdapter

        addressAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                is CheckoutAddressItem -> {
                    setDefaultSubject.onNext(item.addressModel.id)
                    // This makes every row rebind right away instead of waiting for the next view
                    // state to arrive.
                    addressAdapter.notifyDataSetChanged()
                }
                is CheckoutAddressFooter -> addAddressSubject.onNext(item.shipmentDestination.shippingMethod)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the add screens, so the presenter
        // reloads the list each time.
        invalidateListSubject.onNext(Unit)
        hideKeyboard()
    }

    override fun executeAction(viewAction: ViewAction) {
        when (viewAction) {
            is ALViewAction.GoToEditAddress -> {

            }
            is ALViewAction.GoBack -> {
                // The back stack is popped synchronously rather than being scheduled for later.
                activity!!.supportFragmentManager.popBackStackImmediate()
            }
            is ALViewAction.GoToAddAddress -> {
                // PICKUP_POINT opens the pick-up point form, and every other method opens the
                // address form.
                when (viewAction.shippingMethod) {
                    ShippingMethod.PICKUP_POINT -> {
                        NavigationHelper.pushStackGoTo(activity as BaseActivity, AddPickUpPointFragment())
                    }
                    else -> {
                        NavigationHelper.pushStackGoTo(activity as BaseActivity, AddressFragment.newAddressCheckout())
                    }
                }
            }
        }
    }

    override fun render(viewState: ALViewState) {
        // Only the AddressList state is drawn here, and all other states are left to super.render.
        super.render(viewState)
        when (viewState) {
            is ALViewState.AddressList -> {
                // The progress bar is hidden once a list arrives, even when that list is empty.
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility = View.GONE
                // Only the text keys differ between the two branches; for example, PICKUP_POINT
                // gets the header "parcel_pick_up_points" and the footer
                // "parcel_add_new_pick_up_point".
                if (viewState.shipmentDestination.shippingMethod == ShippingMethod.PICKUP_POINT) {
                    val section = Section(ListHeaderItem(UWText.get("parcel_pick_up_points")))
                    for (address in viewState.list) {
                        section.add(CheckoutAddressItem(address, viewState.shipmentDestination))
                    }
                    section.footer = CheckoutAddressFooter(viewState.parcel, viewState.shipmentDestination, UWText.get("parcel_add_new_pick_up_point"))
                    // update replaces all groups with this one section: a header, one row per
                    // address, and the footer. An empty list leaves just the header and the
                    // footer.
                    addressAdapter.update(listOf(section))
                } else {
                    val section = Section(ListHeaderItem(UWText.get("checkout_delivery_address")))
                    for (address in viewState.list) {
                        section.add(CheckoutAddressItem(address, viewState.shipmentDestination))
                    }
                    section.footer = CheckoutAddressFooter(viewState.parcel, viewState.shipmentDestination, UWText.get("cart_add_address"))
                    addressAdapter.update(listOf(section))
                }
            }
            else -> {}
        }
    }

    /**
     * The presenter subscribes to this to learn when to reload the list.
     */
    override val addresses: PublishSubject<Unit> get() {
        return invalidateListSubject
    }

    override fun addAddress(): PublishSubject<ShippingMethod> {
        return addAddressSubject
    }

    override fun setDefaultAddress(): PublishSubject<String> {
        return setDefaultSubject
    }
}
