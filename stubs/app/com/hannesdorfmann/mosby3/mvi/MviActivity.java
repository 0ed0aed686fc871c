// Stand-in for Mosby3 MVI (com.hannesdorfmann.mosby3:mvi): MviActivity, an AndroidX AppCompatActivity whose presenter is attached while started.
package com.hannesdorfmann.mosby3.mvi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hannesdorfmann.mosby3.mvi.delegate.MviDelegate;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Forwards only create, start, stop and destroy to its delegate, whereas Mosby's MviActivity also
 * forwards saved-state and configuration-change calls.
 */
public abstract class MviActivity<V extends MvpView, P extends MviBasePresenter<V, ?>> extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    private final MviDelegate<V, P> mvpDelegate = new MviDelegate<>(this::createPresenter, (V) this);

    public abstract P createPresenter();

    protected MviDelegate<V, P> getMvpDelegate() {
        return mvpDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mvpDelegate.onStart();
    }

    @Override
    protected void onStop() {
        mvpDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mvpDelegate.onDestroy();
        super.onDestroy();
    }
}
