/*
 * Base for MVI fragments that Dagger injects in onAttach and that keep the current and previous
 * view state on every render, so a subclass can compare prevViewState with currentViewState and
 * redraw only what changed. A screen-view event goes out when the fragment is attached or made
 * visible, but only if it is visible, tracked and has a raw title. onResume re-runs the locale
 * handler and sets up the HomeActivity toolbar. Rx work registered through disposeOnDestroyView is
 * disposed when the view is destroyed.
 */
package com.fenneto.app.refactor.base

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.hannesdorfmann.mosby3.mvi.MviFragment
import com.fenneto.app.HomeActivity
import com.fenneto.app.events.LocaleUpdateEvent
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.refactor.utils.LogUtils
import com.fenneto.app.view.UWToolbar

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseMviFragment<VS : Any, V : BaseView<in VS>, P : BasePresenter<V, VS>> : MviFragment<V, P>(), BaseView<VS>,
    HasSupportFragmentInjector {

    protected var visibleToUser = false
    /**
     * False until the first render after the view is created or renderAll runs, which keeps
     * prevViewState null for that first state.
     */
    private var everRendered = false
    protected lateinit var currentViewState: VS
    protected var prevViewState: VS? = null
    /**
     * Cleared rather than disposed in onDestroyView, so it can take new disposables when the view
     * is recreated.
     */
    private val viewDisposable = CompositeDisposable()

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var presenter: P

    override fun createPresenter(): P = presenter

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = childFragmentInjector

    override fun onAttach(context: Context) {
        // Injection runs first, so presenter and childFragmentInjector are set before later
        // lifecycle steps read them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // A top-level fragment counts as visible at once, while a nested one waits for
        // setUserVisibleHint.
        visibleToUser = parentFragment == null
        if (showsUpInGA() && getRawTitle() != null) {
            if (visibleToUser) {
                val bundle =
                    Bundle().apply {
                        putString("name", getRawTitle())
                    }
                UWEventHelper.trackEvent(Event.SCREEN_VIEW, bundle)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    abstract fun onLocaleUpdateEvent(event: LocaleUpdateEvent?)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        if (showsUpInGA() && getRawTitle() != null) {
            if (visibleToUser) {
                val bundle =
                    Bundle().apply {
                        putString("name", getRawTitle())
                    }
                UWEventHelper.trackEvent(Event.SCREEN_VIEW, bundle)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        everRendered = false
        // A new view starts with no previous state, so its first render sees prevViewState as
        // null.
        prevViewState = null
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        viewDisposable.clear()
        super.onDestroyView()
    }

    override fun render(viewState: VS) {
        // Example: rendering A then B leaves prevViewState at A and currentViewState at B, while
        // the first render after a reset leaves prevViewState null.
        if (everRendered) {
            prevViewState = this.currentViewState
        } else {
            everRendered = true
        }
        this.currentViewState = viewState
        LogUtils.d { "${this::class.java.simpleName} render ${viewState.toString().replace('\n', ' ')}" }
    }

    /**
     * Forces a full redraw of the latest state; it needs an earlier render, or reading
     * currentViewState throws.
     */
    protected fun renderAll() {
        everRendered = false
        prevViewState = null
        render(currentViewState)
    }

    override fun onResume() {
        super.onResume()
        if (activity is HomeActivity) {
            // Null stands for a resume rather than a real event, so implementations must accept
            // it.
            onLocaleUpdateEvent(null)

            val toolbar = (activity as HomeActivity).toolbar
            // Only a top-level fragment changes the shared toolbar.
            if (toolbar != null && parentFragment == null) {
                toolbar.expand()
                if (getToolbarType() != null) {
                    toolbar.setType(getToolbarType()!!)
                }
            }
        }
    }

    abstract fun getTitle(): String
    protected abstract fun getToolbarType(): UWToolbar.UWToolBarType?
    abstract fun getRawTitle(): String?
    protected abstract fun showsUpInGA(): Boolean

    protected fun Disposable.disposeOnDestroyView() {
        viewDisposable.add(this)
    }
}
