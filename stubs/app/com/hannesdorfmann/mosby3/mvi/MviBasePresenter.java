// Stand-in for Mosby3 MVI (com.hannesdorfmann.mosby3:mvi): MviBasePresenter, view intents in, view state out.
package com.hannesdorfmann.mosby3.mvi;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Intents outlive the view: each {@link #intent} is a relay that the attached view's observable feeds.
 * The view state is kept in a BehaviorSubject, so a re-attached view gets the latest state at once.
 */
public abstract class MviBasePresenter<V extends MvpView, VS> {

    public interface ViewIntentBinder<V extends MvpView, I> {
        Observable<I> bind(V view);
    }

    public interface ViewStateConsumer<V extends MvpView, VS> {
        void accept(V view, VS viewState);
    }

    private final List<Function<V, Disposable>> intentBinders = new ArrayList<>();
    private final BehaviorSubject<VS> viewStateSubject = BehaviorSubject.create();
    private final CompositeDisposable viewDisposables = new CompositeDisposable();
    private ViewStateConsumer<V, VS> viewStateConsumer;
    private Disposable viewStateDisposable;
    private boolean intentsBound = false;

    protected abstract void bindIntents();

    protected void unbindIntents() {
    }

    protected <I> Observable<I> intent(ViewIntentBinder<V, I> binder) {
        PublishSubject<I> relay = PublishSubject.create();
        intentBinders.add(view -> binder.bind(view).subscribe(relay::onNext));
        return relay;
    }

    protected void subscribeViewState(Observable<VS> viewStateObservable, ViewStateConsumer<V, VS> consumer) {
        if (viewStateConsumer != null) throw new IllegalStateException("subscribeViewState() may be called only once");
        viewStateConsumer = consumer;
        viewStateDisposable = viewStateObservable.subscribe(viewStateSubject::onNext);
    }

    public void attachView(V view) {
        if (!intentsBound) {
            intentsBound = true;
            bindIntents();
        }
        if (viewStateConsumer != null) {
            viewDisposables.add(viewStateSubject.subscribe(viewState -> viewStateConsumer.accept(view, viewState)));
        }
        for (Function<V, Disposable> binder : intentBinders) viewDisposables.add(binder.apply(view));
    }

    public void detachView() {
        viewDisposables.clear();
    }

    /**
     * Mosby also resets after destroy, dropping intent relays so that a later attach binds intents
     * anew; this stub does not.
     */
    public void destroy() {
        viewDisposables.clear();
        if (viewStateDisposable != null) viewStateDisposable.dispose();
        if (intentsBound) unbindIntents();
    }
}
