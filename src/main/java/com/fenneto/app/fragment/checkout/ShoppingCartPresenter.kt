/*
 * Runs the shopping cart screen: view intents become partial changes passed to reduce, and
 * stateReducer turns each change and the current view state into the next state. One-off effects
 * such as messages and navigation go out on viewActions. Cart calls run on the io scheduler,
 * return on ui, and feed their result back into the reducer as UpdateCart or Error. The
 * next-button branch looks at the shown cart's groups to choose between an error message, the
 * delivery picker, direct checkout, or saving parcels before going to delivery.
 */
package com.fenneto.app.fragment.checkout

import androidx.core.os.bundleOf
import com.fenneto.app.data.models.cart.CartModel
import com.fenneto.app.data.models.cart.GroupFooterModel
import com.fenneto.app.data.models.cart.isAvailable
import com.fenneto.app.data.providers.CartUseCase
import com.fenneto.app.data.providers.ShoppingCartResult
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.refactor.base.BasePresenter
import com.fenneto.app.refactor.base.PartialChange
import com.fenneto.app.refactor.base.SchedulerProvider
import com.fenneto.app.type.DeliveryType
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class ShoppingCartPresenter @Inject constructor(
    val schedulerProvider: SchedulerProvider,
    val cartUseCase: CartUseCase
) :
    BasePresenter<ShoppingCartView, ShoppingCartViewState>(schedulerProvider) {

    /**
     * The screen starts as Loading until a load intent produces a change.
     */
    override fun getInitialState() = ShoppingCartViewState.Loading
    /**
     * Set only by the reducer, when an UpdateCart carries at least one group; an empty update
     * keeps the previous value.
     */
    private var cart: CartModel? = null

    override fun stateReducer(vs: ShoppingCartViewState, change: PartialChange): ShoppingCartViewState {
        // Any change that is not a ShoppingCartPartialChange throws.
        return if (change is ShoppingCartPartialChange) {
            when (change) {
                is ShoppingCartPartialChange.Loading -> ShoppingCartViewState.Loading
                is ShoppingCartPartialChange.UpdateCart -> {
                    // A cart with no groups becomes the Empty state and does not replace the
                    // stored cart.
                    if (change.cart.groupList.isEmpty()) {
                        ShoppingCartViewState.Empty
                    } else {
                        cart = change.cart
                        ShoppingCartViewState.ShowCart(change.cart, change.isPhoneVerified)
                    }
                }
                is ShoppingCartPartialChange.Empty -> ShoppingCartViewState.Empty
                // Initial is treated the same as an empty cart.
                ShoppingCartPartialChange.Initial -> ShoppingCartViewState.Empty
                is ShoppingCartPartialChange.Error ->
                    if (vs is ShoppingCartViewState.ShowCart) {
                        // While a cart is shown, an error keeps it on screen, shows a message and
                        // clears the loading flag; in any other state the screen falls back to
                        // Empty.
                        viewActions.onNext(ShoppingCartViewAction.ShowMessage(UWText.get("gen_general_error")))
                        vs.copy(isLoading = false)
                    } else ShoppingCartViewState.Empty
                // Acts only while a cart is shown, and the order of checks matters. Example:
                // groups [active NOT_SET, active BUYER_PICKUP] open the delivery picker for the
                // first group; once it is set to BUYER_PICKUP, the next press goes to checkout.
                ShoppingCartPartialChange.NextButtonPressed -> {
                    if (vs is ShoppingCartViewState.ShowCart) {
                        // If every group is inactive, or there are no groups at all, only the
                        // message is shown and the state is unchanged.
                        if (vs.cartModel.groupList.none { it.active }) {
                            viewActions.onNext(ShoppingCartViewAction.ShowMessage(UWText.get("cart_all_unavailable_err")))
                        } else if (vs.cartModel.groupList.any { it.active && it.deliveryType == DeliveryType.NOT_SET }) {
                            // Picks the first active group still without a delivery type; a group
                            // with no parcel sends "-1" as the parcel id.
                            val first =
                                vs.cartModel.groupList.first { it.active && it.deliveryType == DeliveryType.NOT_SET }
                            viewActions.onNext(
                                ShoppingCartViewAction.ShowDelivery(
                                    GroupFooterModel(
                                        first.id,
                                        first.buyerPickup,
                                        first.availableParcels,
                                        first.parcel?.id ?: "-1",
                                        first.deliveryType
                                    ),
                                    false
                                )
                            )
                        } else if (vs.cartModel.groupList.all { !it.active || it.deliveryType == DeliveryType.BUYER_PICKUP }) {
                            // Inactive groups are ignored here, so [active BUYER_PICKUP, inactive
                            // NOT_SET] goes straight to checkout without saving parcels.
                            viewActions.onNext(ShoppingCartViewAction.GoToCheckout)
                            sendInitiateCheckoutEvent(vs.cartModel)
                        } else {
                            // Store the chosen parcels first, then continue to delivery
                            cartUseCase.saveParcels(vs.cartModel.groupList.filter { it.active })
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui())
                                .subscribeBy(
                                    onSuccess = {
                                        reduce(ShoppingCartPartialChange.UpdateCart(vs.cartModel, vs.isPhoneVerified))
                                        sendInitiateCheckoutEvent(vs.cartModel)
                                        viewActions.onNext(ShoppingCartViewAction.GoToDelivery)
                                    },
                                    onError = {
                                        reduce(ShoppingCartPartialChange.Error(it))
                                    }
                                )
                            // Shows loading right away. On success the async callback rebuilds
                            // ShowCart from the same cart and then navigates; on failure the Error
                            // branch clears the loading flag.
                            return vs.copy(isLoading = true)
                        }
                    }
                    // States other than ShowCart, and the message, picker and checkout branches,
                    // return the state unchanged.
                    return vs
                }
            }
        } else throw Exception()
    }

    /**
     * The base binding runs first, before this presenter adds its intents.
     */
    override fun bindIntents() {
        super.bindIntents()

        val loadInitialIntent = intent(ShoppingCartView::loadInitialIntent)
            .map(ShoppingCartPresenterLoadInitialPassThrough)
        subscribeToView(loadInitialIntent)

        // Opening the delivery picker from a group only emits a view action and leaves the state
        // as it is.
        intent(ShoppingCartPresenterDeliveryMethodClickIntent)
            .map {
                viewActions.onNext(
                    ShoppingCartViewAction.ShowDelivery(
                        it,
                        false
                    )
                )
            }.let(::subscribeToView)

        intent(ShoppingCartPresenterNextClickIntent)
            .map {
                // Reduces directly, so all next-button decisions use the state current at the
                // moment of the click.
                reduce(ShoppingCartPartialChange.NextButtonPressed)
            }
            .let(::subscribeToView)

        intent(ShoppingCartPresenterRemoveFromCartIntent)
            .map(ShoppingCartPresenterConfirmOrRemoveProduct(this))
            .let(::subscribeToView)

        intent(ShoppingCartPresenterFavouriteAndRemoveIntent)
            .map {
                // Each click starts its own inner subscription. A Success result replaces the
                // cart, an Error result goes to the error branch, and any other result type is
                // ignored.
                cartUseCase.favoriteAndRemove(it)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .map {
                        if (it is ShoppingCartResult.Success) {
                            reduce(
                                ShoppingCartPartialChange.UpdateCart(
                                    it.shoppingCart,
                                    it.isPhoneVerified
                                )
                            )
                        } else if (it is ShoppingCartResult.Error) {
                            reduce(ShoppingCartPartialChange.Error(it.throwable))
                        }
                    }.subscribe()
            }
            .let(::subscribeToView)


        intent(ShoppingCartView::removeProduct)
            .map {
                // Works like favourite-and-remove, but an error thrown by the stream itself is
                // also reduced as an Error change.
                cartUseCase.removeProduct(it)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .map {
                        if (it is ShoppingCartResult.Success) {
                            reduce(
                                ShoppingCartPartialChange.UpdateCart(
                                    it.shoppingCart,
                                    it.isPhoneVerified
                                )
                            )
                        } else if (it is ShoppingCartResult.Error) {
                            reduce(ShoppingCartPartialChange.Error(it.throwable))
                        }
                    }.subscribe({}, { reduce(ShoppingCartPartialChange.Error(it)) })
            }.let(::subscribeToView)

        intent(ShoppingCartView::setDeliveryMethod)
            .map(ShoppingCartPresenterSetDeliveryMethod(this))
            .let(::subscribeToView)

        intent(ShoppingCartPresenterProductClickIntent)
            .map {
                // Opening a product is navigation only and does not change the state.
                viewActions.onNext(
                    ShoppingCartViewAction.GoToProduct(
                        it
                    )
                )
            }
            .let(::subscribeToView)

        intent(ShoppingCartPresenterInvalidateCartIntent)
            .map(ShoppingCartPresenterReloadCart(this))
            .let(::subscribeToView)
    }


    /**
     * Counts available products in every group, including inactive ones. Example: groups holding 3
     * and 2 products, with one unavailable, give 4.
     */
    private fun sendInitiateCheckoutEvent(model: CartModel) {
        val numberOfItems = model.groupList
            .flatMap { it.productsList }
            .count { it.isAvailable }

        // Reports the item count, cart id and subtotal. It is called both on direct checkout and
        // after parcels are saved.
        UWEventHelper.trackEvent(
            Event.INITIATED_CHECKOUT, bundleOf(
                "number_of_items" to numberOfItems,
                "cart_id" to model.id,
                "price" to model.prices.subTotal
            )
        )
    }
}
