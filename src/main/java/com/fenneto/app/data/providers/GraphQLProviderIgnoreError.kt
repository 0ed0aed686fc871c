/*
 * Error handler that does nothing, for calls whose failures are ignored.
 */
package com.fenneto.app.data.providers

internal object GraphQLProviderIgnoreError : (GraphQLProvider.UWError) -> Unit {

    override fun invoke(it: GraphQLProvider.UWError) {
    }

}
