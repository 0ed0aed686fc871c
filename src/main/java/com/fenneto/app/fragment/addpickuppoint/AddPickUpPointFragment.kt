/*
 * Runs a two-step picker whose whole state sits in one BehaviorSubject: first a list of shippers,
 * then a pick-up-point form for the chosen shipper. The shippers query fills shippersSection
 * through its callback. Choosing a shipper moves the state to PICK_UP_POINT and rebuilds
 * pickUpPointsSection around the shared state. While the fragment is resumed, a subscriber redraws
 * the adapter on each change and saves once pickUpPointId is set. If a cart group id was given,
 * that save also updates the cart group.
 */
package com.fenneto.app.fragment.addpickuppoint

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R
import com.fenneto.app.ShippersQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.country
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.view.UWToolbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Adds a pick-up point: first the shipper, then a service point of that shipper near an address.
 * Opened from the settings (optionally for one shipper code) or from checkout (for a cart group and parcel).
 */
class AddPickUpPointFragment : BaseHomeFragment() {

    enum class Step { SHIPPER, PICK_UP_POINT }

    /**
     * Immutable snapshot. Every change is a copy emitted through FragmentSubscription.update.
     */
    data class FragmentState(
        val step: Step = Step.SHIPPER,
        val shipperId: String? = null,
        val shipperCode: String? = null,
        val shipperName: String? = null,
        val icon: Uri? = null,
        val shipperEnableable: Boolean? = null,
        val shipperIsEnabled: Boolean = false,
        val enableShipperOverride: Boolean = false,
        val pickUpPointId: String? = null,
        val name: String = ""
    )

    class FragmentSubscription(initial: FragmentState) {
        /**
         * BehaviorSubject replays the latest state to each new subscriber, so resubscribing in
         * onResume redraws the current step at once.
         */
        val subject: BehaviorSubject<FragmentState> = BehaviorSubject.createDefault(initial)

        val state: FragmentState
            get() = subject.value!!

        /**
         * Reads the current value, applies the reducer and emits the result. Two updates in a row
         * each see the output of the one before.
         */
        fun update(reducer: (FragmentState) -> FragmentState) = subject.onNext(reducer(state))
    }

    val adapter = GroupAdapter<GroupieViewHolder>()
    val shippersSection = Section()
    val pickUpPointsSection = Section()
    val state = FragmentSubscription(FragmentState())
    var groupId: String? = null
    var parcelId: String? = null
    /**
     * Set only through newInstance. When it is non-null, the matching shipper is selected
     * automatically once the shippers arrive, and back does not return to the shipper list.
     */
    var shipperCode: String? = null
    private var disposable: Disposable? = null

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val recyclerView = inflater.inflate(R.layout.fragment_recyclerview, container, false) as RecyclerView
        recyclerView.adapter = adapter
        // Only shipper rows react to clicks through this listener.
        adapter.setOnItemClickListener { item, _ -> if (item is ShipperItem) selectShipper(item) }
        GraphQLProvider.client.query(ShippersQuery.builder().country(country).build())
                .enqueue(AddPickUpPointFragmentShippersQueryCallback(this))
        return recyclerView
    }

    fun selectShipper(item: ShipperItem) {
        state.update(AddPickUpPointFragmentApplySelectedShipper(item))
        // Runs as a separate update so it can see shipperIsEnabled from the first one: the enable
        // toggle starts at the shipper's current setting. Each update emits, so subscribers
        // receive two states.
        state.update { it.copy(enableShipperOverride = it.shipperIsEnabled) }
        // The item is given the state holder itself, not a snapshot, so it shares the live state.
        pickUpPointsSection.update(listOf(PickUpPointsItem(state)))
    }

    override fun onResume() {
        super.onResume()
        // Paired with disposal in onPause, so changes are rendered or saved only while the
        // fragment is resumed. The replayed current state renders immediately, and if
        // pickUpPointId is already set, the save starts again.
        disposable = state.subject.subscribe(AddPickUpPointFragmentSavePickUpPointOrShowStep(this))
    }

    override fun onPause() {
        disposable?.dispose()
        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        // Back returns from the point step to the shipper list only when no shipper code was
        // preset. Otherwise it returns false and leaves back handling to the caller.
        if (state.state.step == Step.PICK_UP_POINT && shipperCode == null) {
            state.update { it.copy(step = Step.SHIPPER) }
            return true
        }
        return false
    }

    override fun getTitle(): String = UWText.get("parcel_set_up_pick_up_point")

    override fun getRawTitle() = "Add pick-up point"

    override fun showsUpInGA() = true

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE

    companion object {
        @JvmStatic
        fun newInstance(shipperCode: String) = AddPickUpPointFragment().apply { this.shipperCode = shipperCode }

        @JvmStatic
        fun newInstance(groupId: String, parcelId: String) = AddPickUpPointFragment().apply {
            this.groupId = groupId
            this.parcelId = parcelId
        }
    }
}
