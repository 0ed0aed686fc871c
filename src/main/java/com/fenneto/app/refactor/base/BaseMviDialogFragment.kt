/*
 * Base for full-screen MVI dialog fragments. Dagger injects the presenter and a child fragment
 * injector on attach, a full-screen style is set, and onStart stretches the window to match its
 * parent. render keeps the current and previous view states, and both reset whenever a new view is
 * created. On resume inside HomeActivity, a top-level dialog expands the toolbar and applies the
 * subclass's type. Subscriptions registered through disposeOnDestroyView end with the view.
 */
package com.fenneto.app.refactor.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.hannesdorfmann.mosby3.mvi.MviDialogFragment
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.refactor.utils.LogUtils
import com.fenneto.app.view.UWToolbar

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

abstract class BaseMviDialogFragment<VS : Any, V : BaseView<in VS>, P : BasePresenter<V, VS>> : MviDialogFragment<V, P>(), BaseView<VS>, HasSupportFragmentInjector {

    /**
     * supportFragmentInjector returns this so that child fragments can be injected.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Cleared rather than disposed in onDestroyView, so it still accepts subscriptions when the
     * view is recreated.
     */
    private val viewDisposable = CompositeDisposable()

    /**
     * Tells render whether currentViewState has been set, because reading that lateinit field
     * earlier would throw.
     */
    private var everRendered: Boolean = false

    /**
     * Stays null until the second render after a view is created.
     */
    protected var prevViewState: VS? = null

    protected lateinit var currentViewState: VS


    @Inject
    lateinit var presenter: P

    override fun createPresenter(): P {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so presenter and childFragmentInjector are set
        // before later lifecycle steps read them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()

        // safety check
        val dialog = dialog ?: return
        // Applied in onStart, once the dialog's window exists, so the dialog fills the screen
        // instead of wrapping its content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onResume() {

        super.onResume()

        if (activity is HomeActivity) {
            val toolbar = (activity as HomeActivity).toolbar
            // Only a dialog without a parent fragment changes the toolbar. A null toolbarType
            // leaves the toolbar's current type in place.
            if (toolbar != null && parentFragment == null) {
                toolbar.expand()
                toolbarType?.let { toolbar.setType(it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resetting here stops the first render on a recreated view from recording the old view's
        // state as prevViewState.
        everRendered = false
        prevViewState = null
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        viewDisposable.clear()

        super.onDestroyView()
    }

    override fun render(vs: VS) {

        // For example, rendering A then B leaves prev null and current A after A, then prev A and
        // current B after B.
        if (everRendered) {
            prevViewState = currentViewState
        } else {
            everRendered = true
        }

        currentViewState = vs

        // Newlines become spaces, so each state logs as a single line.
        LogUtils.d { "${javaClass.simpleName} render ${vs.toString().replace('\n', ' ')}" }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return childFragmentInjector
    }

    /**
     * When null, onResume expands the toolbar but keeps its type.
     */
    protected abstract val toolbarType: UWToolbar.UWToolBarType?

    abstract val title: String

    abstract val rawTitle: String?

    protected abstract fun showsUpInGA(): Boolean

    /**
     * Subscriptions get disposed of when this onDestroyView happens
     */
    protected fun Disposable.disposeOnDestroyView() {
        // Usable on any subscription made while the view exists, and the subscription is disposed
        // at the next onDestroyView.
        viewDisposable.add(this)
    }
}
