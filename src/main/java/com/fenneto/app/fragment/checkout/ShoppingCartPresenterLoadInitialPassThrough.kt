/*
 * Identity mapper that returns the Unit it receives, unchanged.
 */
package com.fenneto.app.fragment.checkout

import io.reactivex.functions.Function

object ShoppingCartPresenterLoadInitialPassThrough : Function<Unit, Unit> {
    override fun apply(x: Unit) = x
}
