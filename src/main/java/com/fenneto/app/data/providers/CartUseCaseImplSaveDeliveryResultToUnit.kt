/*
 * Maps the save result to Unit, discarding its value.
 */
package com.fenneto.app.data.providers

import io.reactivex.functions.Function

internal object CartUseCaseImplSaveDeliveryResultToUnit : Function<Unit, Unit> {
    override fun apply(it: Unit) {
    }
}
