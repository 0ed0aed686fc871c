/*
 * Lists, adds, edits and deletes saved searches through the injected Apollo GraphQL client, and
 * keeps no state between calls. Each method builds one operation and wraps it with Rx2Apollo as an
 * RxJava 2 Observable. Callers read the GraphQL Response it emits, which may carry errors as well
 * as data or in place of it.
 */
package com.fenneto.app.data.datasources

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fenneto.app.AddSavedSearchMutation
import com.fenneto.app.DeleteSavedSearchMutation
import com.fenneto.app.EditSavedSearchMutation
import com.fenneto.app.SavedSearchesQuery
import com.fenneto.app.type.AddSavedSearchInput
import com.fenneto.app.type.UpdateSavedSearchInput
import io.reactivex.Observable
import javax.inject.Inject

class SavedSearchDataSource @Inject constructor(private val service: ApolloClient) {

    fun getAllSavedSearches(): Observable<Response<SavedSearchesQuery.Data>> {
        // Rx2Apollo only turns the call into an Observable, so no request goes out until something
        // subscribes.
        return Rx2Apollo.from(service.query(SavedSearchesQuery()))
    }

    fun deleteSavedSearch(ssId: String): Observable<Response<DeleteSavedSearchMutation.Data>> {
        return Rx2Apollo.from(service.mutate(DeleteSavedSearchMutation.builder().id(ssId).build()))
    }

    fun addSavedSearch(input: AddSavedSearchInput): Observable<Response<AddSavedSearchMutation.Data>> {
        return Rx2Apollo.from(service.mutate(AddSavedSearchMutation.builder().searchInput(input).build()))
    }

    fun editSavedSearch(input: UpdateSavedSearchInput): Observable<Response<EditSavedSearchMutation.Data>> {
        return Rx2Apollo.from(service.mutate(EditSavedSearchMutation.builder().searchInput(input).build()))
    }
}
