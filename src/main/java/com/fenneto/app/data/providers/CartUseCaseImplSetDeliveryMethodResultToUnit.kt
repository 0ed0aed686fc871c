/*
 * Discards the cart group update response, whatever data or errors it holds, and emits Unit.
 */
package com.fenneto.app.data.providers

import com.apollographql.apollo.api.Response
import com.fenneto.app.UpdateCartGroupMutation
import io.reactivex.functions.Function

internal object CartUseCaseImplSetDeliveryMethodResultToUnit : Function<Response<UpdateCartGroupMutation.Data>, Unit> {
    override fun apply(t: Response<UpdateCartGroupMutation.Data>) {
    }
}
