/*
 * Reducer that moves to the pick-up-point step for the chosen shipper, copying its details
 * positionally; override, pickUpPointId and name keep their previous values.
 */
package com.fenneto.app.fragment.addpickuppoint

import com.fenneto.app.fragment.addpickuppoint.AddPickUpPointFragment.FragmentState
import com.fenneto.app.fragment.addpickuppoint.AddPickUpPointFragment.Step

internal class AddPickUpPointFragmentApplySelectedShipper(private val item: ShipperItem) : Function1<FragmentState, FragmentState> {

    override fun invoke(prevState: FragmentState): FragmentState {
        return prevState.copy(Step.PICK_UP_POINT, item.shipperId, item.code, item.name, item.logo, item.enableable, shipperIsEnabled = item.viewerHasEnabled)
    }
}
