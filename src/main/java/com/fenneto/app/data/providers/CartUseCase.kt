/*
 * Declares the cart operations: saving parcel and delivery choices, setting delivery per group,
 * loading the cart, fetching banks, paying and removing products. Every member except
 * containsProduct returns an RxJava Single, which emits one result or fails.
 */
package com.fenneto.app.data.providers

import com.fenneto.app.data.models.cart.GroupModel
import com.fenneto.app.type.PaymentMethodType
import io.reactivex.Single

interface CartUseCase {
    fun saveParcels(groupList: List<GroupModel>): Single<Unit>
    fun setDeliveryMethod(
        groupId: String,
        parcelId: String,
        destinationId: String? = null
    ): Single<ShoppingCartResult>

    fun setBuyerPickupForCartGroup(groupId: String): Single<ShoppingCartResult>

    fun getCart(forceUpdate: Boolean = true): Single<ShoppingCartResult>
    fun saveDelivery(groupList: List<GroupModel>): Single<Unit>

    fun getBanks(): Single<ShoppingCartResult>
    fun pay(paymentMethodType: PaymentMethodType, bankId: String?): Single<ShoppingCartResult>

    fun favoriteAndRemove(productId: String): Single<ShoppingCartResult>
    fun removeProduct(productId: String): Single<ShoppingCartResult>

    /**
     * Answers directly with a Boolean rather than through a Single.
     */
    fun containsProduct(id: String): Boolean
}
