package com.fenneto.app.data.providers

internal object GraphQLProviderQueryClosure4 : (GraphQLProvider.UWError) -> Unit {

    override fun invoke(it: GraphQLProvider.UWError) {
    }

}
