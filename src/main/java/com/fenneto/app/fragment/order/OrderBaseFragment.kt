/*
 * A base for order screens that holds one immutable FragmentState and changes it only through
 * reducer functions. Callers send a reducer through FragmentSubscription.update, and while the
 * fragment is resumed each reducer is applied to the latest state. The result is published to
 * stateSubject, which calls the subclass's invalidate on the main thread. When a new state is not
 * yet marked as loaded, an OrderQuery is started, at most one at a time. Both subscriptions are
 * made in onResume and disposed in onPause.
 */
package com.fenneto.app.fragment.order

import android.net.Uri
import android.os.Bundle

import com.fenneto.app.OrderQuery
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.fragment.cancellationrequest.CancellationRequest
import com.fenneto.app.fragment.cancellationrequest.CancellationRequestReason
import com.fenneto.app.type.OrderShipmentLabelStatus
import com.fenneto.app.type.ShipmentInstructionType
import com.fenneto.app.view.UWToolbar

import icepick.Icepick

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import org.joda.time.DateTime

abstract class OrderBaseFragment : BaseHomeFragment() {

    /**
     * A handle that lets other objects read the current state and queue changes without reaching
     * the subjects directly.
     */
    class FragmentSubscription(private val stateSubject: BehaviorSubject<FragmentState>,
                               private val actionSubject: Subject<(FragmentState) -> FragmentState>) {

        /**
         * Returns the BehaviorSubject's latest value, which starts as the default FragmentState,
         * so it is available before any update.
         */
        val state: FragmentState
            get() = stateSubject.value

        /**
         * The action is only applied while onResume's subscription is active. actionSubject is a
         * PublishSubject, so actions sent with no subscriber, such as while paused, are dropped.
         */
        fun update(action: (FragmentState) -> FragmentState) {
            actionSubject.onNext(action)
        }
    }

    /**
     * A snapshot of everything the screen shows. Every field has a default, so FragmentState() is
     * the empty starting state, and updates are made by copying with changed fields.
     */
    data class FragmentState(
            val orderId: String? = null,
            val orderLoaded: Boolean = false,
            val orderNumber: String? = null,
            val orderDate: DateTime? = null,
            val orderAmount: Int? = null,
            val addressName: String? = null,
            val address: String? = null,
            val role: Role? = null,
            val shipperName: String? = null,
            val shippingMethod: ParcelType.DeliveryMethod? = null,
            val shipperIcon: Uri? = null,
            val shipperCode: String? = null,
            val parcelPropertiesDescription: String? = null,
            val orderState: OrderState? = null,
            val review: String? = null,
            val rating: Int? = null,
            val orderItems: List<OrderItem>? = null,
            val parcelType: ParcelType.Type? = null,
            val postNLStyle: Boolean = false,
            val createCancellationRequestState: CreateCancellationRequestState = CreateCancellationRequestState.UNAVAILABLE,
            val hasCancellationRequest: Boolean = false,
            val viewerCancellationRequestActionRequired: Boolean = false,
            val cancellationRequest: CancellationRequest? = null,
            val cancellationRequestReasons: List<CancellationRequestReason>? = null,

            val buyerName: String? = null,
            val buyerId: String? = null,
            val sellerName: String? = null,
            val sellerId: String? = null,
            val shipment: Shipment? = null,

            val isBuyerPickup: Boolean? = null,

            val hasReturnRequest: Boolean = false,
            val isLegacyOrder: Boolean = false
    )

    enum class Role {
        BUYER,
        SELLER
    }

    /**
     * Each state carries a string key; the GraphQL mapping below supplies the matching constant.
     */
    enum class OrderState(val key: String) {
        NOT_SHIPPED("orders_status_not_sent_2"),
        SHIPPED("orders_status_sent_2"),
        RECEIVED("orders_status_received_2"),
        KEEP("orders_status_completed_2"),
        RETURN_REQUEST("orders_status_return_requested_2"),
        RETURN_SHIPPED("orders_status_return_sent_2"),
        RETURN_RECEIVED("orders_status_return_received_2"),
        CANCELLATION_REQUEST("cancellation_request"),
        CANCELLED("orders_status_cancelled"),
        NOT_PICKED_UP("order_status_not_picked_up"),
        PICKED_UP("order_status_picked_up");

        companion object {
            /**
             * Any GraphQL state not listed, including unknown values the schema may add, throws
             * instead of falling back.
             */
            @Throws(IllegalArgumentException::class)
            fun fromGraphQL(state: com.fenneto.app.type.OrderState): OrderState {
                return when (state) {
                    com.fenneto.app.type.OrderState.NOT_SHIPPED -> NOT_SHIPPED
                    com.fenneto.app.type.OrderState.SHIPPED -> SHIPPED
                    com.fenneto.app.type.OrderState.RECEIVED -> RECEIVED
                    com.fenneto.app.type.OrderState.KEPT -> KEEP
                    com.fenneto.app.type.OrderState.RETURN_REQUESTED -> RETURN_REQUEST
                    com.fenneto.app.type.OrderState.RETURN_SHIPPED -> RETURN_SHIPPED
                    com.fenneto.app.type.OrderState.RETURN_RECEIVED -> RETURN_RECEIVED
                    com.fenneto.app.type.OrderState.CANCELLED -> CANCELLED
                    com.fenneto.app.type.OrderState.CANCELLATION_REQUESTED -> CANCELLATION_REQUEST
                    com.fenneto.app.type.OrderState.NOT_PICKED_UP -> NOT_PICKED_UP
                    com.fenneto.app.type.OrderState.PICKED_UP -> PICKED_UP
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Unlike OrderState, this mapping never throws: any unlisted GraphQL value becomes
     * UNAVAILABLE, which is also the FragmentState default.
     */
    enum class CreateCancellationRequestState {
        AVAILABLE,
        SHIPMENT_PENDING,
        UNAVAILABLE;

        companion object {
            fun fromGraphQL(state: com.fenneto.app.type.CreateCancellationRequestState): CreateCancellationRequestState {
                return when (state) {
                    com.fenneto.app.type.CreateCancellationRequestState.AVAILABLE -> AVAILABLE
                    com.fenneto.app.type.CreateCancellationRequestState.SHIPMENT_PENDING -> SHIPMENT_PENDING
                    com.fenneto.app.type.CreateCancellationRequestState.UNAVAILABLE -> UNAVAILABLE
                    else -> UNAVAILABLE
                }
            }
        }
    }

    /**
     * A common base so orderItems can hold both single products and bundles.
     */
    open class OrderItem

    data class OrderProduct(val id: String, val price: Int, val brand: String, val sizeLabel: String, val image: Uri) : OrderItem() {
        /**
         * Builds from the GraphQL fragment. A product with no size, or a size with a null label,
         * gets the text for "gen_accessory" as its size label.
         */
        constructor(orderProduct: com.fenneto.app.fragment.OrderProduct) : this(
                orderProduct.id(),
                orderProduct.price().amount(),
                orderProduct.brand().name(),
                orderProduct.size()?.label() ?: UWText.get("gen_accessory"),
                orderProduct.image().url())
    }

    /**
     * A bundle carries its own image and price next to the products it contains.
     */
    data class OrderBundle(val image: Uri, val price: Int, val products: List<OrderProduct>) : OrderItem()

    /**
     * Shipment details, each nullable because not every order or shipping method provides them.
     */
    data class Shipment(
            val trackingCode: String? = null,
            val trackingUrl: Uri? = null,
            val barCode: String? = null,
            val refundAmount: Int? = null,
            val shipmentInstructionType: ShipmentInstructionType? = null,
            val shippingPaidAmount: Int? = null,
            val labelUri: Uri? = null,
            val isEligibleForRefund: Boolean? = null,
            val refundStatusLabel: String? = null,
            val labelCreationStatus: OrderShipmentLabelStatus? = null,
            val shippedOn: DateTime? = null
    )

    /**
     * A BehaviorSubject seeded with an empty state, so a new subscriber immediately receives the
     * current state and stateSubject.value is never null at start.
     */
    protected var stateSubject: BehaviorSubject<FragmentState> = BehaviorSubject.createDefault(FragmentState())
    /**
     * This queue of reducers is shared with subscription, which pushes into it.
     */
    protected val actionSubject = PublishSubject.create<(FragmentState) -> FragmentState>()
    /**
     * The subject instances are captured at construction time.
     */
    internal var subscription : FragmentSubscription = FragmentSubscription(stateSubject, actionSubject)

    /**
     * Called on the main thread for the current state and every new state while resumed.
     * Subclasses render the screen from it.
     */
    abstract fun invalidate(state: FragmentState)

    private var actionSubjectDisposable: Disposable? = null
    private var stateSubjectDisposable: Disposable? = null

    /**
     * The query is not run while this is null.
     */
    var orderId: String? = null
    /**
     * Set to true before a query is enqueued, and nothing here sets it back to false. While it is
     * true, every loadOrder call returns without starting another query.
     */
    internal var orderLoading = false

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.TITLE
    }

    override fun onResume() {
        super.onResume()
        // Each reducer runs on the main thread against the latest state. For example, update {
        // it.copy(rating = 4) } publishes a copy with rating 4. If orderLoaded is still false in
        // that copy, a load is also attempted, which the orderLoading flag limits to one query in
        // flight.
        this.actionSubjectDisposable = this.actionSubject.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe {
            val updatedState = it.invoke(stateSubject.value)
            updatedState?.let {
                stateSubject.onNext(updatedState)
                if (!updatedState.orderLoaded) {
                    loadOrder()
                }
            }
        }
        // On subscribing, the BehaviorSubject immediately replays the current state, so invalidate
        // runs once on every resume even with no new action.
        this.stateSubjectDisposable = this.stateSubject.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe {
            invalidate(it)
        }
        // A load is attempted on every resume, and the orderId and orderLoading checks decide
        // whether a query actually starts.
        loadOrder()
    }

    private fun loadOrder() {
        orderId?.let {
            if (orderLoading) {
                return
            }
            orderLoading = true
            // The callback receives this fragment, so the query result is handled outside this
            // class.
            GraphQLProvider.getClient().query(OrderQuery.builder().id(it).build()).enqueue(OrderBaseFragmentOrderQueryCallback(this))
        }
    }

    /**
     * Disposing here stops reducers and invalidate calls while paused. The subjects themselves
     * keep their last state for the next onResume.
     */
    override fun onPause() {
        super.onPause()
        actionSubjectDisposable?.dispose()
        stateSubjectDisposable?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Icepick writes this fragment's saved fields into the bundle, and onCreate reads them
        // back.
        Icepick.saveInstanceState(this, outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The restore runs right after super.onCreate so saved values are in place before onResume
        // triggers a load.
        Icepick.restoreInstanceState(this, savedInstanceState)
    }

    override fun showsUpInGA(): Boolean = true
}
