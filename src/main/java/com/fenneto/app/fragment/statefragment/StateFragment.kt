/*
 * Keeps one state value of type T in a BehaviorSubject and changes it only through reducer
 * functions posted to a PublishSubject. onCreate builds both subjects and wraps them in the
 * Subscription that child code uses. onResume subscribes to both subjects. It applies each reducer
 * to the current state and emits only results that differ, then calls stateChanged and each
 * registered Group. onPause disposes both streams, and onDestroy releases whatever was registered
 * on the Subscription.
 */
package com.fenneto.app.fragment.statefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.view.UWToolbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

abstract class StateFragment<T>: BaseHomeFragment() {

    private lateinit var stateSubject: BehaviorSubject<T>
    lateinit var subscription: Subscription<T>
        protected set


    private val groups = arrayListOf<Group>()

    private val actionSubject = PublishSubject.create<((T) -> T)>()
    private var actionSubjectDisposable: Disposable? = null
    private var stateSubjectDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeding with createDefault makes stateSubject.value available to the !! reads here and
        // in Subscription, provided initializeState returns non-null.
        stateSubject = BehaviorSubject.createDefault(initializeState())
        subscription = Subscription(stateSubject, actionSubject)
    }

    abstract fun initializeState(): T

    abstract fun getLayout(): Int

    abstract fun initializeItems(container: ViewGroup)

    fun registerGroup(item: Group) {
        groups.add(item)
    }

    /**
     * Groups are compared with equals, so if the same group is registered twice, both entries are
     * shown.
     */
    fun switchGroup(group: Group) {
        groups.forEach {
            if (it == group) {
                it.show()
            } else {
                it.hide()
            }
        }
    }


    abstract fun stateChanged(state: T)

    override fun onResume() {
        super.onResume()
        groups.forEach { it.onResume() }
        // Reducers run on the main thread because of observeOn. An action posted while paused is
        // lost, because a PublishSubject keeps no backlog.
        actionSubjectDisposable = actionSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    val oldValue = stateSubject.value
                    val newValue = it(stateSubject.value!!)
                    // If a reducer returns an equal value, nothing is emitted and previousState is
                    // unchanged. For example, with state 3, the reducer {it} yields 3 == 3 and is
                    // dropped.
                    if (newValue!=oldValue) {
                        // This is set before onNext, so stateChanged and the groups can read the
                        // prior value.
                        subscription.previousState = oldValue
                        stateSubject.onNext(newValue)
                    }
                }

        // BehaviorSubject replays its latest value on subscribe, so each resume redraws from the
        // current state.
        stateSubjectDisposable = stateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    stateChanged(it)
                    groups.forEach { it.stateChanged() }
                }

        actionSubject.onNext { stateSubject.value!! }
    }

    override fun onPause() {
        super.onPause()
        groups.forEach { it.onPause() }
        actionSubjectDisposable?.dispose()
        stateSubjectDisposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This disposes only what was registered through subscribe, and the subjects stay usable.
        subscription.dispose()
    }

    override fun UWCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // The view is not attached here (false), and this throws if inflater is null.
        val view = inflater!!.inflate(getLayout(), container, false) as ViewGroup
        initializeItems(view)
        return view
    }

    override fun showsUpInGA() = true

    override fun getToolbarType() = UWToolbar.UWToolBarType.TITLE

}
