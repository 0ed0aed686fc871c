/*
 * Delivers Retrofit responses to success only when a body is present, running the same
 * forced-logout check as UWCallback before it. On a null body the call is cloned and re-enqueued
 * with this same instance, so the retry flag carries over; a second null body calls the no-arg
 * failure() without any(). Network errors go through any() and then failure(t).
 */
package com.fenneto.app.data

import com.fenneto.app.Application
import com.fenneto.app.HomeActivity
import com.fenneto.app.LaunchActivity
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.fragment.ActivateAccountFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback that only delivers non-null bodies; a null body is retried once before failing
 */
abstract class UWNNCallback<T> : Callback<T> {
    private var retryAttempted: Boolean

    constructor() {
        retryAttempted = false
    }

    /**
     * Passing false marks the retry as already used, so a null body fails at once; the flag is
     * never reset, so an instance retries at most once in its lifetime.
     */
    constructor(attemptRetry : Boolean) {
        retryAttempted = !attemptRetry
    }

    open fun failure(){}
    open fun any() {}
    abstract fun success(response: T)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if(body == null){
            // Retry the call once when no body was returned
            if(!retryAttempted){
                retryAttempted = true // avoid recursive calling to death
                // A Retrofit Call can be executed only once, so a clone is needed to repeat the
                // request.
                call.clone().enqueue(this)
            }else{
                failure()
            }
        }else {
            (response.body())?.let {
                (it as? BaseModel)?.let {
                    if ((it.force_logout == true)) {
                        // Force logout user
                        Application.getActivity()?.run {
                            if (this is HomeActivity && fragment is ActivateAccountFragment) {
                                return@run
                            }
                            if(!this.isFinishing) {
                                UserProvider.logout()
                                LaunchActivity.launch(this)
                            }
                        }
                    }
                }
            }
            any()
            success(body)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        any()
        failure(t)
    }

    open fun failure(t: Throwable?) {
        t?.printStackTrace()
        failure()
    }
}
