/*
 * Wraps the shop's GraphQL cart calls in RxJava Singles and keeps the last cart read from the
 * server in memory. getCart and removeProduct replace currentCart from their responses.
 * containsProduct reads it, and setDeliveryMethodWithoutCart uses it to pick which groups to
 * update, so a cart should be loaded before any delivery call. Most GraphQL calls go through
 * dataOnly, which turns server errors into exceptions, and several public methods then turn
 * failures into ShoppingCartResult.Error values. Calls that change delivery or pickup chain into
 * getCart so callers get the refreshed cart.
 */
package com.fenneto.app.data.providers

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fenneto.app.CreatePaymentURLMutation
import com.fenneto.app.FavouriteProductMutation
import com.fenneto.app.RemoveFromCartMutation
import com.fenneto.app.SetBuyerPickupForCartGroupMutation
import com.fenneto.app.ShoppingCartQuery
import com.fenneto.app.data.models.cart.CartModel
import com.fenneto.app.data.models.cart.GroupModel
import com.fenneto.app.data.models.cart.toCartModel
import com.fenneto.app.data.services.RestService
import com.fenneto.app.helpers.ApolloApiException
import com.fenneto.app.type.CreatePaymentURLInput
import com.fenneto.app.type.DeliveryType
import com.fenneto.app.type.FavoriteProductInput
import com.fenneto.app.type.PaymentMethodType
import com.fenneto.app.type.RemoveFromCartInput
import com.fenneto.app.type.SetBuyerPickupForCartGroupInput

import io.reactivex.Observable
import io.reactivex.Single

import java.util.NoSuchElementException

import javax.inject.Inject

class CartUseCaseImpl @Inject constructor() : CartUseCase {
    /**
     * Null until getCart or removeProduct stores a cart from a successful response.
     */
    private var currentCart: CartModel? = null

    /**
     * Returns false while no cart is loaded. It searches the products of every group, active or
     * not.
     */
    override fun containsProduct(id: String): Boolean {
        return this.currentCart?.groupList
            ?.flatMap { it.productsList }
            ?.any { it.id == id } ?: false
    }

    override fun saveParcels(groupList: List<GroupModel>): Single<Unit> {
        // Only active groups that already have a parcel are sent; the rest are skipped silently.
        val list = groupList.filter { it.active && it.parcel != null }
        // flatMap runs the per-group calls concurrently, so they may finish in any order.
        // lastOrError fails with NoSuchElementException when nothing is emitted, for example when
        // no active group has a parcel.
        return Observable.just(list)
            .flatMapIterable(CartUseCaseImplSaveParcelsFlattenGroups)
            .flatMap {
                // Any delivery type other than these two throws inside flatMap, which fails the
                // whole Single.
                when (it.deliveryType) {
                    // Shipment groups get no destination here; saveDelivery sets destinations
                    // afterwards.
                    DeliveryType.SHIPMENT -> setDeliveryMethodWithoutCart(it.id, it.parcel!!.id, null).toObservable()
                    // Only errors in the pickup response are checked; currentCart is not
                    // refreshed.
                    DeliveryType.BUYER_PICKUP -> Single.fromObservable(Rx2Apollo.from(GraphQLProvider.client.mutate(
                        SetBuyerPickupForCartGroupMutation(SetBuyerPickupForCartGroupInput.builder().groupId(it.id).build())
                    ))).dataOnly().toObservable()
                    else -> throw Exception("delivery type must be set")
                }
            }
            .lastOrError()
            .map(CartUseCaseImplSaveParcelsResultToUnit)
    }

    override fun saveDelivery(groupList: List<GroupModel>): Single<Unit> {
        val list = groupList.filter { it.active && it.parcel != null }

        // Unlike saveParcels, concatMap sends the groups that pass the filter one at a time, in
        // list order, and waits for each call to finish before starting the next.
        return Observable.just(list)
            .flatMapIterable(CartUseCaseImplSaveDeliveryFlattenGroups)
            .filter(CartUseCaseImplSaveDeliveryIsShipment)
            .concatMap {
                // Each group reaching this call must have a shipmentDestination with a non-null
                // id, otherwise the !! throws and the Single fails.
                this.setDeliveryMethodWithoutCart(
                    groupId = it.id,
                    parcelId = it.parcel!!.id,
                    destinationId = it.shipmentDestination!!.id!!
                ).toObservable()
            }
            .lastOrError()
            .map(CartUseCaseImplSaveDeliveryResultToUnit)
    }

    override fun removeProduct(productId: String): Single<ShoppingCartResult> {
        return Single.fromObservable(Rx2Apollo.from(
            GraphQLProvider.client.mutate(RemoveFromCartMutation.builder()
                .input(RemoveFromCartInput.builder()
                    .productId(productId)
                    .build())
                .build())
        ))
            .dataOnly()
            .map {
                val cart = it.removeFromCart()
                when {
                    cart == null -> null
                    // A response without a cart becomes an Error value, and currentCart keeps its
                    // previous value.
                    cart.shoppingCart() == null -> ShoppingCartResult.Error(NoSuchElementException("No cart received."))
                    else -> {
                        // Replacing the stored cart lets containsProduct and later delivery calls
                        // see the removal.
                        this.currentCart = cart.shoppingCart()!!
                            .fragments()
                            .cart()
                            .toCartModel()
                        ShoppingCartResult.Success(this.currentCart!!)
                    }
                }
            }
    }

    /**
     * Favourites the product first and then removes it from the cart. If the favourite call fails,
     * the product stays in the cart, and either failure comes back as an Error value.
     */
    override fun favoriteAndRemove(productId: String): Single<ShoppingCartResult> {
        return Single.fromObservable(Rx2Apollo.from(
            GraphQLProvider.client.mutate(
                FavouriteProductMutation.builder()
                    .input(
                        FavoriteProductInput.builder()
                            .productId(productId)
                            .build()
                    ).build()
            )
        ))
            .dataOnly()
            .flatMap { removeProduct(productId) }
            .onErrorReturn { ShoppingCartResult.Error(it) }
    }

    /**
     * forceUpdate is not read, so every call queries the server.
     */
    override fun getCart(forceUpdate: Boolean): Single<ShoppingCartResult> {
        val call = GraphQLProvider.client.query(ShoppingCartQuery.builder().build())

        // Network and GraphQL failures become Error values, so this Single does not fail on them.
        return Single.fromObservable(Rx2Apollo.from(call))
            .dataOnly()
            .map {
                val viewer = it.viewer()
                when {
                    viewer == null -> ShoppingCartResult.Error(NoSuchElementException("No cart received."))
                    else -> {
                        this.currentCart = viewer
                            .shoppingCart()
                            .fragments()
                            .cart()
                            .toCartModel()
                        // Success also carries whether the account's phone number is verified.
                        ShoppingCartResult.Success(this.currentCart!!, viewer.account().phoneNumber().isVerified)
                    }
                }
            }
            .onErrorReturn { error ->
                ShoppingCartResult.Error(error)
            }
    }

    /**
     * Selects the target group plus every non-pickup group that has no parcel yet but offers
     * parcelId. For example, with parcelId P, target A, B unassigned and offering P, and C already
     * holding a parcel, only A and B go on to the update. With no cart loaded, the list is empty
     * and lastOrError fails with NoSuchElementException.
     */
    private fun setDeliveryMethodWithoutCart(groupId: String, parcelId: String, destinationId: String?): Single<Unit> {
        return Observable.just(
            this.currentCart
                ?.groupList
                // the target group plus any unassigned shipment group that also offers this parcel
                ?.filter { group ->
                    group.id == groupId ||
                            (
                                group.deliveryType != DeliveryType.BUYER_PICKUP
                                        && group.parcel == null
                                        && group.availableParcels.any { parcel -> parcel.id == parcelId }
                            )
                }.orEmpty()
        )
            .flatMapIterable(CartUseCaseImplSetDeliveryMethodFlattenGroups)
            .flatMap(CartUseCaseImplUpdateCartGroupParcel(parcelId, destinationId))
            .lastOrError()
            .map(CartUseCaseImplSetDeliveryMethodResultToUnit)
    }

    /**
     * Failures in the pickup call become Error values; getCart already converts its own failures.
     */
    override fun setBuyerPickupForCartGroup(groupId: String): Single<ShoppingCartResult> {
        return Single.fromObservable(Rx2Apollo.from(GraphQLProvider.client.mutate(
            SetBuyerPickupForCartGroupMutation(
                SetBuyerPickupForCartGroupInput.builder().groupId(groupId).build()
            )
        )))
            .dataOnly()
            .flatMap { this.getCart(forceUpdate = true) }
            .onErrorReturn { ShoppingCartResult.Error(it) }
    }

    override fun setDeliveryMethod(
        groupId: String,
        parcelId: String,
        destinationId: String?
    ): Single<ShoppingCartResult> {
        // A failure while setting delivery fails this Single, while a failure in the following
        // getCart comes back as an Error value.
        return this.setDeliveryMethodWithoutCart(groupId, parcelId, destinationId)
            .flatMap { this.getCart(forceUpdate = true) }
    }

    /**
     * Failures in the bank request are passed through unchanged.
     */
    override fun getBanks(): Single<ShoppingCartResult> {
        return RestService.getUWEndPoint()
            .idealBanksRx
            .map { ShoppingCartResult.Banks(it.banks) }
    }

    /**
     * When the response has any GraphQL errors, all of them are thrown as one ApolloApiException,
     * so later maps only see data.
     */
    private fun <T : Operation.Data> Single<Response<T>>.dataOnly(): Single<T> {
        return this.map {
            if (it.hasErrors()) throw ApolloApiException(it.errors().toTypedArray())
            it.data()!!
        }
    }

    /**
     * The response goes straight to the mapping function without dataOnly, so GraphQL errors do
     * not fail the Single here; bankId may be null.
     */
    override fun pay(paymentMethodType: PaymentMethodType, bankId: String?): Single<ShoppingCartResult> {
        val input = CreatePaymentURLInput.builder().paymentMethodType(paymentMethodType).bankId(bankId).build()

        return Single.fromObservable(
            Rx2Apollo.from(
                GraphQLProvider.client.mutate(CreatePaymentURLMutation(input))
            ).map(CartUseCaseImplPaymentUrlToResult)
        )
    }
}
