/*
 * Retrofit interface for the experiment service: getAllocations emits the decoded allocation list
 * once as a Single, while addParticipation yields no body and only signals completion through a
 * Completable.
 */
package com.fenneto.app.data.services

import com.fenneto.app.helpers.MoshiAllocation
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers

interface RxAllocationsApi {
    @Headers("Accept: application/json", "Content-type:application/json")
    @GET("experimentService/v1/allocations")
    fun getAllocations(): Single<List<MoshiAllocation>>

    @Headers("Accept: application/json", "Content-type:application/json")
    @GET("experimentService/v1/participation")
    fun addParticipation(): Completable
}
