package com.fenneto.app.helpers

import java.util.Arrays

/**
 * The exception that is thrown when there are errors from Apollo.
 *
 * @property errors This is the list of errors from the GraphQL API.
 */
class ApolloApiException(
    val errors: Array<com.apollographql.apollo.api.Error>
) : Exception() {
    /**
     * Two errors give "Apollo request failed with 2 error(s):\n\t#0: …\n\t#1: …\n".
     */
    override val message: String
        get() = ("Apollo request failed with ${errors.size} error(s):" + errors.format() + "\n")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ApolloApiException

        // Arrays.equals compares element by element, so separate arrays holding equal errors
        // match; hashCode uses Arrays.hashCode to stay consistent.
        return Arrays.equals(errors, other.errors)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(errors)
    }

    private fun Array<out com.apollographql.apollo.api.Error>.format(): String {
        val stringBuilder = StringBuilder()
        for ((index: Int, error: com.apollographql.apollo.api.Error) in asIterable().withIndex()) {
            stringBuilder.append("\n\t#$index: ${error.message()}")
        }
        val toString: String = stringBuilder.toString()
        return toString
    }
}
