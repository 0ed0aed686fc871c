package com.fenneto.app.util

import com.fenneto.app.BuildConfig
import com.fenneto.app.data.providers.GraphQLProvider

/**
 * Base URLs of the backend. They come from the system property `closetly.backend` (a base URL such as
 * http://127.0.0.1:8080), read when a URL is asked for; the start command and the tests point it at this machine.
 */
object Environment {
    enum class Type { PRODUCTION, TEST, LOCAL }

    private val backend get() = System.getProperty("closetly.backend", "http://127.0.0.1:8080").trimEnd('/')

    var type = BuildConfig.environment
        private set
    val LEGACY_API_ENDPOINT get() = backend
    val API_ENDPOINT get() = backend
    val CDN_URL get() = backend
    private var customGraphqlUrl: String? = null
    val GRAPHQL_ENDPOINT get() = customGraphqlUrl ?: "$backend/graphql"
    // The help centre's site (an outside service in production) is served by the configured backend too
    val HELP_CENTER_URL get() = backend

    // Every type is served by the configured backend; LOCAL may name its own GraphQL endpoint (the client is made anew)
    @JvmOverloads
    fun switchEnvironment(type: Type, customGraphqlUrl: String? = null) {
        this.type = type
        this.customGraphqlUrl = customGraphqlUrl
        GraphQLProvider.reset()
    }
}
