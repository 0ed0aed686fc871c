/*
 * Routes a mutation result to one of two handlers. Transport failures and GraphQL errors go to
 * failure, and so does an error-free response with null data. Only non-null data reaches success.
 */
package com.fenneto.app.data.providers

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException

class GraphQLProviderMutationCallback internal constructor(
        private val failure: (GraphQLProvider.UWError) -> Unit,
        private val success: (Any) -> Unit
) : ApolloCall.Callback<Any>() {

    override fun onFailure(e: ApolloException) {
        failure(GraphQLProvider.UWError(e))
    }

    override fun onResponse(response: Response<Any>) {
        if (response.hasErrors()) {
            failure(GraphQLProvider.UWError(response.errors()))
        } else {
            val data = response.data()
            // An error-free response without data still counts as a failure, with an empty
            // UWError.
            if (data == null) {
                failure(GraphQLProvider.UWError())
            } else {
                success(data)
            }
        }
    }

}
