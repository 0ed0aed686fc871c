/*
 * Maps the payment URL mutation response to a cart result. If the URL is present the result is
 * Complete with it; otherwise it is Error with the first GraphQL error message or a fixed text.
 */
package com.fenneto.app.data.providers

import android.net.Uri
import com.apollographql.apollo.api.Response
import com.fenneto.app.CreatePaymentURLMutation
import io.reactivex.functions.Function

internal object CartUseCaseImplPaymentUrlToResult : Function<Response<CreatePaymentURLMutation.Data>, ShoppingCartResult> {

    override fun apply(t: Response<CreatePaymentURLMutation.Data>): ShoppingCartResult {
        return t.data()?.createPaymentURL()?.url()?.let { uri: Uri ->
            ShoppingCartResult.Complete(uri)
        } ?: run {
            // For example, a response with no data and no errors gives the message "couldn't
            // create payment URL".
            ShoppingCartResult.Error(Throwable(t.errors().firstOrNull()?.message() ?: "couldn't create payment URL"))
        }
    }
}
