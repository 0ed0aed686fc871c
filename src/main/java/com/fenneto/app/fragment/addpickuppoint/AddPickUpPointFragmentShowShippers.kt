package com.fenneto.app.fragment.addpickuppoint

import com.fenneto.app.fragment.AccountShipper

/**
 * Shows the shippers: those that can send (origins, their service points can be enabled) and those that only deliver
 */
class AddPickUpPointFragmentShowShippers(
        private val closure: AddPickUpPointFragmentShippersQueryCallback,
        private val origins: List<AccountShipper>,
        private val destinations: List<AccountShipper>) : Runnable {

    override fun run() {
        val fragment = closure.fragment
        // Origins come first and are marked enableable.
        val items = origins.map { item(it, true) } + destinations.map { item(it, false) }
        fragment.shippersSection.update(items)
        // When opened for a shipper code, the first matching shipper is selected, which jumps
        // straight to the pick-up point step.
        items.firstOrNull { it.code == fragment.shipperCode }?.let { fragment.selectShipper(it) }
    }

    private fun item(shipper: AccountShipper, enableable: Boolean) =
            ShipperItem(shipper.id(), shipper.code(), shipper.logo().url(), enableable, shipper.name(), shipper.viewerHasEnabled())
}
