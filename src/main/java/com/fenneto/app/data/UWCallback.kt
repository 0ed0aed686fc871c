/*
 * Wraps a Retrofit callback so that every response is first checked for a forced logout, then
 * handed to success. When the body is a BaseModel with force_logout true, the current activity is
 * logged out and sent to LaunchActivity, unless it is finishing or is a HomeActivity showing
 * ActivateAccountFragment. any() runs before success on responses and before failure on network
 * errors, so subclasses can put shared cleanup there.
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

abstract class UWCallback<T> : Callback<T>, UWSuccess<T> {
    open fun failure(){}
    open fun any() {}

    override fun onResponse(call: Call<T>, response: Response<T>) {
        response.body()?.let {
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
        // The body is passed through an unchecked cast, so success can receive null when the
        // response has no body.
        @Suppress("UNCHECKED_CAST")
        success(response.body() as T)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        any()
        failure(t)
    }

    open fun failure(t: Throwable?) {
        t?.printStackTrace()
        failure()
    }

    class Empty<T> : UWCallback<T>() {
        override fun success(response: T) {
        }

    }
}
