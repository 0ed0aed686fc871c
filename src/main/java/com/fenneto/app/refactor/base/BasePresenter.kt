/*
 * Base MVI presenter: changes pushed through reduce are folded by stateReducer into view states,
 * which are rendered on the UI scheduler. Separately, one-off view actions are relayed to the
 * attached view's executeAction. Rx work started with subscribeToView lasts until unbindIntents,
 * and shareAfterViewSubscribed holds streams back until bindIntents has subscribed the view state.
 */
package com.fenneto.app.refactor.base

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter
import com.fenneto.app.refactor.utils.LogUtils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

abstract class BasePresenter<V : BaseView<in VS>, VS>(private val schedulerProvider: SchedulerProvider) :
    MviBasePresenter<V, VS>() {
    private val viewAttached: PublishSubject<Boolean> = PublishSubject.create()

    val viewActions: PublishSubject<ViewAction> = PublishSubject.create()

    private val actionsRelay: Observable<ViewAction> = viewActions.doOnNext {
        LogUtils.d("BasePresenter#viewActions doOnNext $it")
    }

    private val actionsObservable: PublishSubject<ViewAction> = PublishSubject.create()
    /**
     * Runs from construction until destroy; while no view is attached, actions reach a subject
     * with no subscribers and are dropped.
     */
    private var relayDisposable = actionsRelay.subscribe(actionsObservable::onNext)

    private val actionsDisposable = CompositeDisposable()

    private val disposableView = CompositeDisposable()

    private val viewStateWasSubscribed = CompletableSubject.create()

    protected val partialChanges: PublishSubject<PartialChange> = PublishSubject.create()

    protected abstract fun getInitialState(): VS
    protected abstract fun stateReducer(
        vs: VS,
        change: PartialChange
    ): VS

    override fun attachView(view: V) {
        LogUtils.d("BasePresenter#attachView ${hashCode()} ${this::class.java} $view")
        super.attachView(view)
        // Actions reach the view on the UI scheduler, and detachView clears this subscription.
        actionsObservable.observeOn(schedulerProvider.ui()).subscribe(view::executeAction).addTo(actionsDisposable)
        viewAttached.onNext(true)
    }

    override fun detachView() {
        LogUtils.d("BasePresenter#detachView ${hashCode()} ${this::class.java}")
        viewAttached.onNext(false)
        actionsDisposable.clear()
        super.detachView()
    }

    override fun destroy() {
        LogUtils.d("BasePresenter#destroy ${hashCode()} ${this::class.java}")
        relayDisposable.dispose()
        super.destroy()
    }

    protected fun <T> Observable<T>.subscribeToView(): Disposable {
        // The retry predicate always returns true, so every error resubscribes and the stream ends
        // only by completing or by being disposed in unbindIntents.
        return this
            .retry { e: Throwable ->
                LogUtils.e("BasePresenter#subscribeToView retry", e)
                true
            }
            .subscribe()
            .addTo(disposableView)
    }

    protected fun <T> Observable<T>.shareAfterViewSubscribed(): Observable<T> {
        // Nothing subscribes upstream until bindIntents completes viewStateWasSubscribed; after
        // that, subscription is immediate, and share gives later subscribers one upstream.
        return this.delaySubscription(viewStateWasSubscribed.toObservable<Any>()).share()
    }

    override fun bindIntents() {
        val initialState = getInitialState()
        // scan emits initialState first and then each reduced state: from S0, change C1 yields
        // stateReducer(S0, C1) = S1, and the next change is applied to S1.
        subscribeViewState(
            partialChanges
                .scan(initialState) { state, change -> stateReducer(state, change) }
                .observeOn(schedulerProvider.ui()),
            { view, state -> view.render(state) }
        )
        // Comes after subscribeViewState, so changes that delayed streams emit find partialChanges
        // already subscribed.
        viewStateWasSubscribed.onComplete()
    }

    override fun unbindIntents() {
        super.unbindIntents()
        disposableView.dispose()
    }

    fun <T : PartialChange> T.reduce() {
        // partialChanges keeps nothing, so any change sent before bindIntents subscribes is lost.
        partialChanges.onNext(this)
    }

    // Presenters and their closures also call these in plain form
    @JvmName("reduceChange")
    fun reduce(change: PartialChange) = change.reduce()

    /**
     * The JvmName annotations keep each plain overload from clashing with its extension, which
     * compiles to the same JVM signature.
     */
    @JvmName("subscribeObservableToView")
    protected fun <T> subscribeToView(observable: Observable<T>) = observable.subscribeToView()
}
