// Stand-in for Mosby3 MVI (com.hannesdorfmann.mosby3:mvi): MviFragment, an AndroidX Fragment whose presenter is attached while started.
package com.hannesdorfmann.mosby3.mvi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvi.delegate.MviDelegate;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public abstract class MviFragment<V extends MvpView, P extends MviBasePresenter<V, ?>> extends Fragment {

    @SuppressWarnings("unchecked")
    private final MviDelegate<V, P> mvpDelegate = new MviDelegate<>(this::createPresenter, (V) this);

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mosby keeps presenters across configuration changes; here each new fragment instance
        // makes a new presenter.
        mvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mvpDelegate.onStart();
    }

    @Override
    public void onStop() {
        mvpDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mvpDelegate.onDestroy();
        super.onDestroy();
    }
}
