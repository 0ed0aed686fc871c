/*
 * Lets code read a state subject and post reducers to it, and collects Disposables to release
 * together. convert derives a child Subscription over a mapped sub-state. It can optionally turn
 * the child's reducers back into parent reducers.
 */
package com.fenneto.app.fragment.statefragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class Subscription<T>(
    private val stateSubject: BehaviorSubject<T>,
    private val actionSubject: Subject<((T) -> T)>
) {

    /**
     * StateFragment sets this on its own Subscription only, so Subscriptions from convert keep
     * null.
     */
    var previousState: T? = null

    private val disposables = CompositeDisposable()

    fun getState(): T {
        return stateSubject.value!!
    }

    // Kotlin callers read the state as a property as well
    val state: T
        @JvmName("state") get() = getState()

    fun reduce(action: (T) -> T) {
        actionSubject.onNext(action)
    }

    fun subscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun dispose() = disposables.dispose()

    // Derives a sub-state; when reducerMapper is given, reducers on the sub-state are mapped back onto this state
    fun <R>convert(mapper: (T) -> R, reducerMapper: ((T, R) -> T)? = null): Subscription<R> {

        // Because the parent is a BehaviorSubject, the map subscription below fills this
        // synchronously with the mapped current value.
        val newStateSubject = BehaviorSubject.create<R>()
        val newActionSubject = PublishSubject.create<((R) -> R)>()

        stateSubject
            .map {
                mapper(it)
            }
            .subscribe(newStateSubject)

        // Without reducerMapper, reducers posted to the child reach nothing.
        if (reducerMapper != null) {
            newActionSubject
                .map { reducer: (R) -> R ->
                    { initialParent: T ->
                        reducerMapper(initialParent, reducer(newStateSubject.value!!))
                    }
                }
                .subscribe(actionSubject)
        }

        return Subscription<R>(newStateSubject, newActionSubject)
    }
}
