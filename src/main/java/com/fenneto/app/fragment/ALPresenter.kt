/*
 * Drives the address list screen by turning view intents into work: loading addresses, starting an
 * address add, and choosing a default address. Results come back as partial changes, which
 * stateReducer folds into a new ALViewState, or as one-shot ALViewAction events pushed to
 * viewActions. The four lateinit fields are shared state read by both the reducer and the intent
 * streams. They must be assigned before bindIntents' streams emit.
 */
package com.fenneto.app.fragment

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.MarkUserAddressAsDefaultMutation
import com.fenneto.app.data.models.cart.ParcelModel
import com.fenneto.app.data.models.cart.ShipmentDestinationModel
import com.fenneto.app.data.providers.AddressResult
import com.fenneto.app.data.providers.AddressUseCase
import com.fenneto.app.data.providers.CartUseCase
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.ShoppingCartResult
import com.fenneto.app.refactor.base.BasePresenter
import com.fenneto.app.refactor.base.PartialChange
import com.fenneto.app.refactor.base.SchedulerProvider
import com.fenneto.app.type.ShippingMethod
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class ALPresenter @Inject constructor(
        val schedulerProvider: SchedulerProvider,
        val addressUseCase: AddressUseCase,
        val cartUseCase: CartUseCase
) : BasePresenter<ALView, ALViewState>(schedulerProvider) {

    /**
     * The screen stays in Loading until the first ShowList change is reduced.
     */
    override fun getInitialState(): ALViewState.Loading = ALViewState.Loading

    override fun stateReducer(vs: ALViewState, change: PartialChange): ALViewState {
        // Any change that is not an ALPartialChange stops here with a plain Exception, so only the
        // two ALPartialChange cases reach the when.
        change as? ALPartialChange ?: throw Exception()
        return when (change) {
            is ALPartialChange.ShowList -> ALViewState.AddressList(change.addressList, shipmentDestination, parcel)
            is ALPartialChange.DefaultAddress -> {
                // Precondition: the current state must already be AddressList, since reducing
                // DefaultAddress while still Loading makes this cast throw ClassCastException.
                with(vs as ALViewState.AddressList) {
                    // Flags the chosen address as default on the existing models
                    val map = list.map {
                        // Each model's isDefault becomes true only if its id equals the chosen
                        // one; for ids a and b with addressId b, a becomes false and b becomes
                        // true.
                        it.id.contentEquals(change.addressId).let { isDefault ->
                            it.isDefault = isDefault
                        }
                    }
                    // The same list instance, updated in place, is wrapped in a new AddressList
                    // with the presenter's current destination and parcel.
                    ALViewState.AddressList(list, shipmentDestination, parcel)
                }
            }
        }
    }

    override fun bindIntents() {
        super.bindIntents()

        val addressesIntent : Observable<*> = intent(ALView::addresses)
            .map{
                lateinit var request: Single<AddressResult>
                // The destination's shipping method picks the source: pickup points load service
                // points, and home delivery loads home addresses.
                when(shipmentDestination.shippingMethod){
                    ShippingMethod.PICKUP_POINT ->{
                        request = addressUseCase.getServicePoints()
                    }
                    ShippingMethod.HOME_DELIVERY ->{
                        request = addressUseCase.getHomeAddresses()
                    }
                    else -> {}
                }
                // The request is subscribed inside map for each addresses event, and the result is
                // delivered on the io scheduler, not the ui one.
                request.subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.io())
                        .subscribeBy(
                                onSuccess = {result ->
                                    when(result){
                                        is AddressResult.Addresses ->{
                                            // The first address flagged isDefault wins, otherwise
                                            // the first address: for [x, y(default)] it picks y,
                                            // for unflagged [x, y] it picks x, and an empty list
                                            // leaves defaultId unassigned.
                                            val id = result.address.firstOrNull{ it.isDefault }?.id ?: result.address.firstOrNull()?.id
                                            if (id != null) defaultId = id
                                            // distinct() drops entries equal under
                                            // AddressModel.equals before the list is reduced into
                                            // an AddressList state.
                                            val changes = ALPartialChange.ShowList(result.address.distinct())
                                            changes.reduce()
                                        }
                                        else -> {}
                                    }
                                }
                        )
            }
            addressesIntent.subscribeToView()

        val addAddressIntent: Observable<*> = intent(ALView::addAddress)
            .map {
                // Passes on the shipping method emitted by the view, together with the current
                // groupId and parcel id.
                viewActions.onNext(ALViewAction.GoToAddAddress(it, groupId, parcel.id))
            }
        addAddressIntent.subscribeToView()

        // Choosing an address first sets it as the delivery method for this group and parcel, and
        // only then marks it as default on the server.
        val setDefaultIntent: Observable<*> = intent(ALView::setDefaultAddress)
            .map { addressId ->
                cartUseCase.setDeliveryMethod(groupId, parcel.id, addressId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .map {
                        // On Success the default-address mutation runs, and both its failure and
                        // its response navigate back; an Error result also navigates back, while
                        // any other result emits nothing.
                        when(it){
                            is ShoppingCartResult.Success ->{
                                GraphQLProvider.client.mutate(
                                    MarkUserAddressAsDefaultMutation.builder().id(addressId).build()
                                )
                                    .enqueue(object : ApolloCall.Callback<MarkUserAddressAsDefaultMutation.Data>() {
                                        override fun onFailure(e: ApolloException) {
                                            viewActions.onNext(ALViewAction.GoBack)
                                        }
                                        override fun onResponse(response: Response<MarkUserAddressAsDefaultMutation.Data>) {
                                            viewActions.onNext(ALViewAction.GoBack)
                                        }
                                    })
                            }
                            is ShoppingCartResult.Error ->{
                                viewActions.onNext(ALViewAction.GoBack)
                            }
                            else -> {}
                        }
                    }.subscribe()
            }
        setDefaultIntent.subscribeToView()
    }

    lateinit var defaultId: String
    /**
     * Kotlin throws UninitializedPropertyAccessException if this or the fields below are read
     * before being assigned.
     */
    lateinit var shipmentDestination: ShipmentDestinationModel
    lateinit var groupId: String
    lateinit var parcel: ParcelModel
}
