/*
 * Wraps the network calls of the migration flow: a REST endpoint for email verification and for
 * changing the user's email, and an ApolloClient for the two migration mutations. Each call is
 * returned as an Rx stream that the caller must subscribe to.
 */
package com.fenneto.app.migration

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fenneto.app.ConsentToMigrationMutation
import com.fenneto.app.MarkMigrationAnnouncementAsSeenMutation
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWEndPoint
import com.fenneto.app.type.ConsentToMigrationInput
import com.fenneto.app.type.MarkMigrationAnnouncementAsSeenInput
import io.reactivex.Observable
import io.reactivex.Single
import java.util.HashMap
import javax.inject.Inject

class MigrationRepository @Inject constructor(private val endpoint: UWEndPoint,
                                              private val gqlService: ApolloClient) {

    fun sendVerification(email: String): Single<BaseModel> {
        val currentUser = UserProvider.getInstance().currentUser
        if (currentUser.email == email)
            return endpoint.resendActivationRx(email)
        // For a new address the update goes first. The local user gets the new email and is marked
        // unactivated only when the server reports success, but the activation email is sent after
        // the update emits whether or not success was reported.
        return updateEmail(email).doOnSuccess {
            if (it.getSuccess()) {
                currentUser.email = email
                currentUser.activated = false
                UserProvider.updateUser(currentUser)
            }
        }.flatMap { endpoint.resendActivationRx(email) }
    }

    private fun updateEmail(email: String): Single<UserUpdate> {
        //fields are sent as data[<name>]
        val fields = HashMap<String, String>()
        fields["email"] = email
        val customBody = HashMap<String, String>()
        // Wraps each key in the form-body format; for example, email becomes data[email].
        fields.entries.forEach { customBody.put(String.format("data[%s]", it.key), it.value) }
        return endpoint.updateUserRx(customBody)

    }

    /**
     * Both mutations send an input built with no fields set.
     */
    fun callForMigration(): Observable<Response<ConsentToMigrationMutation.Data>> =
            Rx2Apollo.from(gqlService.mutate(
                    ConsentToMigrationMutation.builder().input(ConsentToMigrationInput.builder().build()).build()))

    fun markAnnouncementAsFinished(): Observable<Response<MarkMigrationAnnouncementAsSeenMutation.Data>> =
            Rx2Apollo.from(gqlService.mutate(
                    MarkMigrationAnnouncementAsSeenMutation.builder().input(MarkMigrationAnnouncementAsSeenInput.builder().build()).build()))

}
