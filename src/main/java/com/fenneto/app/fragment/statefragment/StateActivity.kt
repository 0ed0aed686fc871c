/*
 * Keeps a single state value of type T and updates it through functions pushed onto an action
 * stream. Each action maps the current state to a new one, and only a changed result becomes the
 * new state. That new state then reaches stateChanged and every registered Group. The two
 * subscriptions live between onResume and onPause, and subscription, built in onCreate, gives
 * callers access to the subjects.
 */
package com.fenneto.app.fragment.statefragment

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

abstract class StateActivity<T>: BaseActivity() {
    private val components = ArrayList<Group>()
    lateinit var subscription: Subscription<T>
        protected set
    private var actionSubjectDisposable: Disposable? = null
    private var stateSubjectDisposable: Disposable? = null

    private lateinit var stateSubject: BehaviorSubject<T>
    /**
     * Actions are state-to-state functions; a PublishSubject delivers only the actions sent while
     * it is subscribed.
     */
    private val actionSubject: PublishSubject<((T) -> T)> = PublishSubject.create()

    abstract fun initializeState(): T
    abstract fun stateChanged(state: T)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        // initializeState runs once per onCreate and seeds the BehaviorSubject, so its value is
        // present from the start.
        stateSubject = BehaviorSubject.createDefault(initializeState())
        subscription = Subscription(stateSubject, actionSubject)
    }

    fun registerComponent(item: Group) {
        components.add(item)
    }

    /**
     * Shows the matching group and hides every other; passing an unregistered group hides all of
     * them.
     */
    fun switchComponent(group: Group) {
        components.forEach{ c ->
            if(c == group) {
                c.show()
            } else {
                c.hide()
            }
        }
    }

    protected override fun onResume() {
        super.onResume()
        components.forEach{ c -> c.onResume() }
        resumeSubjects()
    }

    protected fun resumeSubjects() {
        if(actionSubjectDisposable == null || actionSubjectDisposable!!.isDisposed) {
            // Example: with state 3, an action { it + 1 } yields 4, which differs, so
            // previousState becomes 3 and 4 is emitted. An action returning 3 emits nothing.
            actionSubjectDisposable = actionSubject.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object: Consumer<(T) -> T> {
                override fun accept(function: (T) -> T) {
                    val currentState = stateSubject.value
                    val newState = function.invoke(stateSubject.value!!)
                    if(newState != currentState) {
                        subscription.previousState = currentState
                        stateSubject.onNext(newState)
                    }
                }
            })
        }
        if(stateSubjectDisposable == null || stateSubjectDisposable!!.isDisposed) {
            // A BehaviorSubject replays its latest value on subscribe, so after each resume
            // stateChanged and the components receive the current state once.
            stateSubjectDisposable = stateSubject.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object: Consumer<T> {
                override fun accept(t: T) {
                    stateChanged(t)
                    components.forEach { component ->
                        component.stateChanged()
                    }
                }
            })
        }
        actionSubject.onNext({ stateSubject.value!! })
    }

    override fun onPause() {
        super.onPause()
        components.forEach{ c -> c.onPause() }
        pauseSubjects()
    }

    /**
     * Disposing leaves isDisposed true, which lets resumeSubjects subscribe afresh on the next
     * resume.
     */
    protected fun pauseSubjects() {
        actionSubjectDisposable?.dispose()
        stateSubjectDisposable?.dispose()
    }
}
