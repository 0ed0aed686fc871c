/*
 * For each cart group it receives, builds an update mutation that assigns the given parcel and
 * destination to that group's id, and returns the call as an Observable of the response.
 */
package com.fenneto.app.data.providers

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fenneto.app.UpdateCartGroupMutation
import com.fenneto.app.data.models.cart.GroupModel
import com.fenneto.app.type.UpdateCartGroupInput
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class CartUseCaseImplUpdateCartGroupParcel(
    private val parcelId: String,
    private val destinationId: String?
) : Function<GroupModel, Observable<Response<UpdateCartGroupMutation.Data>>> {

    override fun apply(t: GroupModel): Observable<Response<UpdateCartGroupMutation.Data>> {
        // Uses the shared GraphQLProvider client; a null destinationId is passed on as it is.
        val mutationCall = GraphQLProvider.client.mutate(
            UpdateCartGroupMutation.builder().input(
                UpdateCartGroupInput.builder()
                    .groupId(t.id)
                    .parcelId(parcelId)
                    .destinationId(destinationId)
                    .build()
            )
                .build()
        )
        // Rx2Apollo wraps the call, so it executes when the Observable is subscribed, with one
        // mutation per group.
        return Rx2Apollo.from(mutationCall)
    }
}
