package com.fenneto.app.fragment.checkout

import io.reactivex.functions.Function

// Maps any next-click event to Unit
internal object ShoppingCartFragmentNextClickToUnit : Function<Any, Unit> {
    /**
     * The block body gives apply a Unit result, so every event becomes Unit.
     */
    override fun apply(t: Any) {
    }
}
