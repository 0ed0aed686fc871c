/*
 * State step that sets orderLoaded to false and keeps every other field unchanged.
 */
package com.fenneto.app.fragment.order

internal object OrderStatusItemReloadAfterReceiveItem : (OrderBaseFragment.FragmentState) -> OrderBaseFragment.FragmentState {
    override fun invoke(state: OrderBaseFragment.FragmentState) = state.copy(orderLoaded = false)
}
