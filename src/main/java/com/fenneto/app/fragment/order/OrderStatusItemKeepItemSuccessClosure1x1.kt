package com.fenneto.app.fragment.order

internal object OrderStatusItemKeepItemSuccessClosure1x1 : (OrderBaseFragment.FragmentState) -> OrderBaseFragment.FragmentState {
    override fun invoke(state: OrderBaseFragment.FragmentState) = state.copy(orderLoaded = false)
}
