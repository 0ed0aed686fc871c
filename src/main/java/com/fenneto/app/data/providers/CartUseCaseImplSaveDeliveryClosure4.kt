package com.fenneto.app.data.providers

import io.reactivex.functions.Function

internal object CartUseCaseImplSaveDeliveryClosure4 : Function<Unit, Unit> {
    override fun apply(it: Unit) {
    }
}
