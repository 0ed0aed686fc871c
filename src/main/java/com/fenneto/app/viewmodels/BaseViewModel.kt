/*
 * Both addToUnsubscribe forms feed one CompositeDisposable, and onCleared empties it.
 */
package com.fenneto.app.viewmodels

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// Disposes the view model's subscriptions when it is cleared
abstract class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun addToUnsubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * On the JVM both forms take one Disposable, so this one is renamed to avoid a signature
     * clash.
     */
    @JvmName("addDisposableToUnsubscribe")
    fun Disposable.addToUnsubscribe() {
        disposables.add(this)
    }

    override fun onCleared() {
        // clear disposes each held disposable but, unlike dispose, leaves the container able to
        // take more.
        disposables.clear()
        super.onCleared()
    }
}
