/*
 * Shows the shopping cart as an MVI view. The presenter subscribes to the intent methods, which
 * return button click streams, one-shot Units or subjects fed by list items, dialogs and lifecycle
 * callbacks. It answers with view states passed to render and one-off view actions passed to
 * executeAction. render rebuilds a nested Groupie section: a cart header, one section per seller
 * group with its products and a delivery footer, and a cart-level footer. It also sets the total
 * and the main button's label. Delivery choice runs through a bottom sheet that shares
 * setDeliverySubject, and closing that sheet can fire nextStepSubject, which feeds into nextClick.
 */
package com.fenneto.app.fragment.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.view.RxView
import com.fenneto.app.BaseActivity
import com.fenneto.app.R
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.models.cart.GroupFooterModel
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.LocaleUpdateEvent
import com.fenneto.app.fragment.RoundedBottomSheetDialogFragment
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.CheckoutPaymentHandler
import com.fenneto.app.navigation.pathhandlers.ProductHandler
import com.fenneto.app.navigation.pathhandlers.SearchHandler
import com.fenneto.app.refactor.base.BaseMviFragment
import com.fenneto.app.refactor.base.ViewAction
import com.fenneto.app.type.DeliveryType
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.Pair
import kotlin.Unit

/**
 * Acts both as the fragment and as the ShoppingCartView contract whose intent methods the
 * presenter reads.
 */
class ShoppingCartFragment :
    BaseMviFragment<ShoppingCartViewState, ShoppingCartView, ShoppingCartPresenter>(), ShoppingCartView {

    /**
     * Handed to every CartProductItem, which pushes a product id with a flag into it; exposed to
     * the presenter as removeFromCart.
     */
    private val showActionDialogSubject = PublishSubject.create<Pair<String, Boolean>>()
    /**
     * Passed into the delivery bottom sheet in ShowDelivery; the sheet's selections reach the
     * presenter through setDeliveryMethod.
     */
    private val setDeliverySubject = PublishSubject.create<Pair<String, String>>()
    /**
     * Fed by the positive button of the delete dialog, and only with the id carried by
     * ShowDeleteDialog.
     */
    private val favouriteAndRemoveSubject = PublishSubject.create<String>()
    /**
     * Fed by the negative button of the same delete dialog.
     */
    private val removeSubject = PublishSubject.create<String>()
    /**
     * Fed by clicks on a seller group's footer, and read by the presenter through
     * deliveryMethodClick.
     */
    private val deliveryMethodsSubject = PublishSubject.create<GroupFooterModel>()
    private val viewProductSubject = PublishSubject.create<String>()
    /**
     * Merged into nextClick, so closing the delivery sheet with submitAfter set counts as pressing
     * the main button.
     */
    private val nextStepSubject = PublishSubject.create<Unit>()
    /**
     * Emits on every onResume, and the presenter reads it through invalidateCart.
     */
    private val invalidateCartSubject = PublishSubject.create<Unit>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shopping_cart, container, false)
    }

    /**
     * Holds the delivery sheet opened by ShowDelivery, so HideDelivery can dismiss it and read its
     * submitAfter; it is null while no sheet is open.
     */
    private var cartBottomSheet: RoundedBottomSheetDialogFragment? = null

    /**
     * The adapter and the section are fields, so they outlive the fragment's view; the section is
     * attached in onViewCreated and detached in onDestroyView.
     */
    private val cartAdapter = GroupAdapter<GroupieViewHolder>()
    private val cartSection = Section()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.cartRecyclerView).apply {
            // With no item animator, updates to the seller sections are applied without item
            // animations.
            itemAnimator = null
            adapter = cartAdapter
        }

        cartAdapter.add(cartSection)

        cartAdapter.setOnItemClickListener { item, view ->
            when (item) {
                is CartGroupFooter -> {
                    // Builds the model for the delivery picker from the clicked footer; a group
                    // with no parcel sends "-1" as the parcel id.
                    deliveryMethodsSubject.onNext(
                        GroupFooterModel(
                            item.groupId,
                            item.buyerPickup,
                            item.availableParcels,
                            item.parcel?.id ?: "-1",
                            item.deliveryType
                        )
                    )
                }
                is CartProductItem -> {
                    // Only PRODUCT and PRODUCT_BID_GROUP items open the product; clicks on any
                    // other type are ignored.
                    when (item.product.type) {
                        com.fenneto.app.data.models.cart.ProductType.PRODUCT, com.fenneto.app.data.models.cart.ProductType.PRODUCT_BID_GROUP -> {
                            viewProductSubject.onNext(item.product.id)
                        }
                        else -> {}
                    }
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter survives view destruction, so without this removal a recreated view would
        // add the same section a second time.
        cartAdapter.remove(cartSection)
    }


    /**
     * Emits a single Unit as soon as the presenter subscribes, which starts the first load.
     */
    override fun loadInitialIntent(): Observable<Unit> {
        return Observable.just(Unit)
    }

    /**
     * This method, like subtotalClick, supportClick and shippingClick, emits one Unit on
     * subscription rather than on a user click.
     */
    override fun transactionFeeClick(): Observable<Unit> {
        return Observable.just(Unit)
    }

    override fun nextClick(): Observable<Unit> {
        // Emits on each tap of the main button and also each time nextStepSubject fires.
        return RxView.clicks(requireView().findViewById<UWButton>(R.id.button))
            .map(ShoppingCartFragmentNextClickToUnit)
            .mergeWith(
                nextStepSubject
            )
    }

    override fun subtotalClick(): Observable<Unit> {
        return Observable.just(Unit)
    }

    override fun supportClick(): Observable<Unit> {
        return Observable.just(Unit)
    }

    override fun shippingClick(): Observable<Unit> {
        return Observable.just(Unit)
    }

    override fun onLocaleUpdateEvent(event: LocaleUpdateEvent?) {
        // activity!! throws if a locale event arrives while the fragment is not attached.
        activity!!.title = getTitle()
    }


    /**
     * Returns the subject itself, so the presenter listens to the same instance that the product
     * items push into.
     */
    override fun removeFromCart(): PublishSubject<Pair<String, Boolean>> {
        return showActionDialogSubject
    }

    override fun removeProduct(): PublishSubject<String> {
        return removeSubject
    }

    override fun favouriteAndRemoveProduct(): PublishSubject<String> {
        return favouriteAndRemoveSubject
    }

    override fun deliveryMethodClick(): PublishSubject<GroupFooterModel> {
        return deliveryMethodsSubject
    }

    override fun setDeliveryMethod(): Observable<Pair<String, String>> {
        return setDeliverySubject
    }

    override fun productClick(): PublishSubject<String> {
        return viewProductSubject
    }

    override fun invalidateCart(): PublishSubject<Unit> {
        return invalidateCartSubject
    }

    override fun executeAction(viewAction: ViewAction) {

        when (viewAction) {
            is ShoppingCartViewAction.ShowDelivery -> {
                // A new sheet is created for each ShowDelivery; any earlier reference is simply
                // replaced.
                cartBottomSheet =
                    RoundedBottomSheetDialogFragment.newInstance(viewAction.submitAfter)
                cartBottomSheet?.let {
                    it.show(requireFragmentManager(), "delivery_dialog")
                    it.setDeliveryMethods(viewAction.footerModel, setDeliverySubject)
                }
            }

            is ShoppingCartViewAction.HideDelivery -> {
                // The sheet is cleared afterwards, so a repeated HideDelivery does nothing.
                if (cartBottomSheet != null) {
                    cartBottomSheet?.apply {
                        dismiss()
                        // submitAfter was fixed when the sheet was created; when it is true,
                        // dismissing the sheet also triggers the next step through nextClick.
                        if (submitAfter) {
                            nextStepSubject.onNext(Unit)
                        }
                    }
                    cartBottomSheet = null
                }
            }

            is ShoppingCartViewAction.GoToDelivery -> {
                // Pushes the delivery screen onto the back stack of the hosting BaseActivity.
                NavigationHelper.pushStackGoTo(requireActivity() as BaseActivity, CheckoutDeliveryFragment())
            }
            is ShoppingCartViewAction.GoToCheckout -> {
                Navigation.navigate(CheckoutPaymentHandler.getUrl(), requireActivity())
            }

            is ShoppingCartViewAction.ShowMessage -> {
                Toast.makeText(
                    requireContext(),
                    viewAction.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
            is ShoppingCartViewAction.ShowDeleteDialog -> {
                // show action buttons dialog
                MaterialDialog(requireActivity()).apply {
                    title(text = UWText.get("cart_ask_save_for_later"))
                    // Both buttons track the same REMOVE_FROM_CART event with the product id; this
                    // one routes the id to favouriteAndRemove, the negative one only to remove.
                    positiveButton(text = UWText.get("cart_add_to_favorites")) {
                        favouriteAndRemoveSubject.onNext(viewAction.id)
                        UWEventHelper.trackEvent(Event.REMOVE_FROM_CART, bundleOf("id" to viewAction.id))
                    }
                    negativeButton(text = UWText.get("gen_no")) {
                        removeSubject.onNext(viewAction.id)
                        UWEventHelper.trackEvent(Event.REMOVE_FROM_CART, bundleOf("id" to viewAction.id))
                    }
                }.show()
            }
            is ShoppingCartViewAction.GoToProduct -> {
                // The navigation runs only while the fragment still has an activity.
                activity?.let {
                    Navigation.navigate(ProductHandler.getUrl(viewAction.id, ProductSource.CART), requireActivity())
                }
            }
        }
    }

    override fun render(viewState: ShoppingCartViewState) {
        super.render(viewState)
        when (viewState) {
            is ShoppingCartViewState.ShowCart -> {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()

                requireView().findViewById<UWButton>(R.id.button).apply {
                    isActivated = true
                }

                requireView().findViewById<LinearLayout>(R.id.emptyVariant).visibility =
                    View.GONE

                requireView().findViewById<RelativeLayout>(R.id.populatedVariant)
                    .visibility = View.VISIBLE

                // Maps each group to a Section headed by its seller info, holding one
                // CartProductItem per product and closed by a CartGroupFooter carrying the group's
                // delivery fields.
                val sellerSections = viewState.cartModel.groupList.map {
                    Section(
                        CartHeaderItem(
                            it.sellerInfo,
                            it.active
                        )
                    ).apply {
                        it.productsList.forEach {
                            add(
                                CartProductItem(
                                    product = it,
                                    actionSubject = showActionDialogSubject
                                )
                            )
                        }

                        setFooter(
                            CartGroupFooter(
                                groupId = it.id,
                                parcel = it.parcel,
                                availableParcels = it.availableParcels,
                                buyerPickup = it.buyerPickup,
                                isActive = it.active,
                                deliveryType = it.deliveryType
                            )
                        )
                    }
                }


                cartSection.apply {
                    setHeader(ShoppingCartHeader(viewState.cartModel))
                    // update replaces the child seller sections with the newly built list, between
                    // the cart header and the cart footer.
                    update(sellerSections)
                    setFooter(CartDeliveryFooter(viewState.cartModel, viewState.isPhoneVerified))
                }

                // The shown total adds the transaction fee to the cart total; for example, a total
                // of 100 and a fee of 5 are formatted as 105.
                requireView().findViewById<UWTextView>(R.id.totalAmount).text =
                    MiscHelper.formatPrice(
                        viewState.cartModel.prices.total + viewState.cartModel.prices.transactionFee
                    )

                requireView().findViewById<RecyclerView>(R.id.cartRecyclerView)
                    .visibility = View.VISIBLE

                requireView().findViewById<LinearLayout>(R.id.totalContainer)
                    .visibility = View.VISIBLE

                requireView().findViewById<UWButton>(R.id.button)
                    .apply {
                        visibility = View.VISIBLE
                    }

                // The button is active only when the cart is not loading and at least one group is
                // active; an empty group list leaves it inactive.
                requireView().findViewById<UWButton>(R.id.button).isActivated =
                    !viewState.isLoading && viewState.cartModel.groupList.any { it.active }

                // The first branch applies when no active group needs delivery, meaning all active
                // groups use buyer pickup or none are active. The second applies when every active
                // non-pickup group already has a type. For example, one active BUYER_PICKUP group
                // plus one active NOT_SET group fail both checks and give
                // "cart_select_delivery_method".
                if (viewState.cartModel.groupList.none { it.active && it.deliveryType != DeliveryType.BUYER_PICKUP }) {
                    requireView().findViewById<UWButton>(R.id.button)
                        .setKey("checkout_payment_title")
                } else if (viewState.cartModel.groupList.none {
                        it.active && it.deliveryType == DeliveryType.NOT_SET
                    }) {
                    requireView().findViewById<UWButton>(R.id.button)
                        .setKey("cart_continue_to_delivery")

                } else {
                    requireView().findViewById<UWButton>(R.id.button)
                        .setKey("cart_select_delivery_method")
                }
            }
            is ShoppingCartViewState.Loading -> {
                // Loading shows the spinner and deactivates the button, but keeps the current list
                // on screen.
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()

                requireView().findViewById<UWButton>(R.id.button).apply {
                    isActivated = false
                }

            }
            is ShoppingCartViewState.Error -> {
                // An error only shows a long toast and changes no visible content.
                Toast.makeText(
                    requireContext(),
                    viewState.error.localizedMessage,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            is ShoppingCartViewState.Empty -> {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()

                requireView().findViewById<LinearLayout>(R.id.emptyVariant).visibility =
                    View.VISIBLE

                requireView().findViewById<RelativeLayout>(R.id.populatedVariant)
                    .visibility = View.GONE

                requireView().findViewById<UWButton>(R.id.searchButton).apply {
                    // Setting the listener again on each Empty render replaces the previous one
                    // instead of adding another.
                    setOnClickListener {
                        if (activity != null) {
                            Navigation.navigate(SearchHandler.getUrl(), requireActivity())
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, so the presenter receives an invalidation
        // each time the screen comes back.
        invalidateCartSubject.onNext(Unit)
    }

    override fun getTitle(): String {
        // The localized title, which onLocaleUpdateEvent also applies to the activity after a
        // language change.
        return UWText.get("cart_cart")
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.EMPTY

    override fun getRawTitle(): String {
        // A fixed string that does not depend on the locale, unlike getTitle.
        return "Cart"
    }

    override fun screenTag(): String {
        return "CartScreen"
    }

    override fun showsUpInGA(): Boolean {
        return true
    }

}
