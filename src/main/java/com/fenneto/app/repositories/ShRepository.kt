/*
 * Receives an ApolloClient through injection and keeps it as a private property.
 */
package com.fenneto.app.repositories

import com.apollographql.apollo.ApolloClient

import javax.inject.Inject

class ShRepository @Inject constructor(private val service: ApolloClient) {

    fun userAnnouncementMutation() {}
}
