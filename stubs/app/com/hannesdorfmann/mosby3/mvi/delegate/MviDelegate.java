// Stand-in for Mosby3 MVI (com.hannesdorfmann.mosby3:mvi): the delegate that ties a presenter to a view's lifecycle.
package com.hannesdorfmann.mosby3.mvi.delegate;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.function.Supplier;

/** Creates the presenter once, attaches the view on start, detaches it on stop, destroys the presenter on destroy. */
public class MviDelegate<V extends MvpView, P extends MviBasePresenter<V, ?>> {

    private final Supplier<P> presenterFactory;
    private final V view;
    private P presenter;
    private boolean attached = false;

    public MviDelegate(Supplier<P> presenterFactory, V view) {
        this.presenterFactory = presenterFactory;
        this.view = view;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (presenter == null) presenter = presenterFactory.get();
    }

    public void onStart() {
        onCreate(null);
        if (!attached) {
            attached = true;
            presenter.attachView(view);
        }
    }

    public void onStop() {
        if (attached) {
            attached = false;
            presenter.detachView();
        }
    }

    public void onDestroy() {
        onStop();
        if (presenter != null) presenter.destroy();
        presenter = null;
    }
}
