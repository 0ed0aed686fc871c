/*
 * Discards any save result, so the stream emits only Unit.
 */
package com.fenneto.app.data.providers

import io.reactivex.functions.Function

internal object CartUseCaseImplSaveParcelsResultToUnit : Function<Any, Unit> {
    override fun apply(it: Any) {}
}
