/*
 * Drives the checkout delivery screen in a model-view-intent style. Each view intent either
 * becomes a partial change passed to reduce, which stateReducer turns into a new view state, or
 * becomes a one-off view action. The latest cart is cached in cartModel whenever stateReducer
 * handles a Cart change, and the load and address-click intents read that cache. Proceeding to
 * payment first checks each group's delivery choice, then saves the groups in the background and
 * shows a loading state while the save is pending.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.models.cart.CartModel
import com.fenneto.app.data.providers.CartUseCase
import com.fenneto.app.data.providers.ShoppingCartResult
import com.fenneto.app.data.services.UWText
import com.fenneto.app.refactor.base.BasePresenter
import com.fenneto.app.refactor.base.PartialChange
import com.fenneto.app.refactor.base.SchedulerProvider
import com.fenneto.app.type.DeliveryType
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class CheckoutDeliveryPresenter @Inject constructor(
    val schedulerProvider: SchedulerProvider,
    val cartUseCase: CartUseCase
) : BasePresenter<CheckoutDeliveryView, CheckoutDeliveryViewState>(
    schedulerProvider
) {
    override fun getInitialState() = CheckoutDeliveryViewState.Initial
    /**
     * Set only in stateReducer's Cart branch; it stays null until a Cart change has been reduced.
     */
    var cartModel: CartModel? = null

    override fun bindIntents() {
        super.bindIntents()

        // Re-emits the cached cart on load, so a screen that reattaches gets its state back;
        // before any cart is cached, the load intent changes nothing.
        val load = intent { it.loadInitialIntent() }.map {
            if (cartModel// only if the cart is already loaded
                    !=
                    null
            ) {
                reduce(
                    CheckoutDeliveryPartialChange.Cart(
                        cartModel!!
                    )
                )
            }
        }
        subscribeToView(load)


        val paymentClick = intent { it.proceedToPayment() }.map {
            reduce(
                CheckoutDeliveryPartialChange.NextButtonPressed
            )
        }
        subscribeToView(paymentClick)

        val addressClick = intent { it.groupAddressClick() }.map {
            // The view emits a group id, and the first group with that id is taken; the result is
            // null if no cart is cached or no id matches.
            val group = cartModel?.groupList?.find { model -> model.id == it }
            // Only shipment groups open the address list; the equality check also smart-casts
            // group to non-null for the lines below.
            if (group?.deliveryType == DeliveryType.SHIPMENT)
                viewActions.onNext(
                    CheckoutDeliveryViewAction.GoToAddressList(
                        group.id,
                        group.shipmentDestination,
                        group.parcel!!
                    )
                )
        }

        subscribeToView(addressClick)

        val invalidateCart = intent { it.invalidateCart() }.map {
            // Fetches the cart on the io scheduler and reduces on the ui scheduler; any result
            // other than Success leaves the state as it is.
            cartUseCase.getCart(true).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).subscribeBy {
                    if (it is ShoppingCartResult.Success) {
                        reduce(CheckoutDeliveryPartialChange.Cart(it.shoppingCart))
                    }
                }
        }

        subscribeToView(invalidateCart)
    }


    override fun stateReducer(
        vs: CheckoutDeliveryViewState,
        change: PartialChange
    ): CheckoutDeliveryViewState {

        val newState: CheckoutDeliveryViewState
        // Any change that is not a CheckoutDeliveryPartialChange makes this throw.
        if (change as? CheckoutDeliveryPartialChange == null) throw Exception()

        when (change) {
            //region Start do initial cart load up
            is CheckoutDeliveryPartialChange.Cart -> {
                this.cartModel = change.cartModel
                newState = CheckoutDeliveryViewState.Cart(change.cartModel, false)
            }
            //endregion

            //region Next Button Pressed
            is CheckoutDeliveryPartialChange.NextButtonPressed -> {
                // The button only acts once a cart is shown; in the Initial state the state stays
                // unchanged.
                newState = if (vs is CheckoutDeliveryViewState.Cart) {

                    // Blocks the step if an active group has no destination and is not buyer
                    // pickup; for example, one active SHIPMENT group with a null destination shows
                    // the error, while inactive groups are ignored.
                    if (vs.cartModel.groupList.any {
                            it.active && it.shipmentDestination == null && it.deliveryType != DeliveryType.BUYER_PICKUP
                        }) {
                        val message = UWText.get("cart_select_delivery_err")
                        viewActions.onNext(CheckoutDeliveryViewAction.ShowMessage(message))
                        vs
                    } else {
                        cartUseCase.saveDelivery(vs.cartModel.groupList)
                            .subscribeOn(
                                schedulerProvider.io())
                            .observeOn(schedulerProvider.ui()).subscribeBy(
                                onSuccess = {
                                    CheckoutDeliveryPartialChange.Cart(vs.cartModel)
                                    viewActions.onNext(CheckoutDeliveryViewAction.GoToPayment)
                                }
                                ,
                                onError = {
                                    it.printStackTrace()
                                    reduce(CheckoutDeliveryPartialChange.Cart(vs.cartModel))
                                    viewActions.onNext(CheckoutDeliveryViewAction.ShowMessage(UWText.get("gen_general_error")))
                                }
                            )

                        // Returned at once, while the save runs in the background, so the view
                        // shows loading until the save's callback fires.
                        vs.copy(isLoading = true)
                    }


                } else {
                    vs
                }
            }
            //endregion
        }

        return newState
    }

}
