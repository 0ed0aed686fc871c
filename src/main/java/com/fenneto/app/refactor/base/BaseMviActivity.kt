/*
 * Base for MVI activities. Dagger injects the presenter and a fragment injector, which
 * createPresenter and supportFragmentInjector then hand to Mosby and to child fragments. onCreate
 * inflates the subclass's layout, calls its init, registers the activity with Application and
 * initializes the Lorrovia SDK, which signals the Lorrovia platform handler when it is ready.
 * onResume and onPause resume and pause SessionService, and each resume loads the text dictionary
 * if it is not loaded yet.
 */
package com.fenneto.app.refactor.base

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.hannesdorfmann.mosby3.mvi.MviActivity
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.data.services.SessionService
import com.fenneto.app.data.services.UWText
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.LorroviaReadyCallback

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import com.fenneto.app.helpers.events.Platform

import javax.inject.Inject

abstract class BaseMviActivity<VS, V : BaseView<in VS>, P : BasePresenter<V, *>> : MviActivity<V, BasePresenter<V, *>>(), HasSupportFragmentInjector, BaseView<VS> {

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Fragment>

    @Inject lateinit var presenter: P

    abstract fun layoutId(): Int

    abstract fun init(savedInstanceState: Bundle?)

    protected open fun androidInject() {
        AndroidInjection.inject(this)
    }

    override fun createPresenter(): P {
        return presenter
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return injector
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate because fragments restored there may ask
        // supportFragmentInjector for the injector, which has to be set by then.
        androidInject()

        super.onCreate(savedInstanceState)

        setContentView(layoutId())

        // init runs after setContentView so subclasses can find the layout's views.
        init(savedInstanceState)

        mvpDelegate.onCreate(savedInstanceState)

        Application.setActivity(this)

        val lorroviaId = Application.getAppContext().resources.getString(R.string.lorrovia_api_key)
        // This runs on every onCreate, so each new activity instance initializes the SDK with the
        // key read from resources.
        Lorrovia.initialize(
                this,
                lorroviaId,
                null,
                object : LorroviaReadyCallback {
                    override fun onLorroviaInitialized() {
                        Platform.LORROVIA.handler.ready()
                    }
                }
        )
        Lorrovia.setDebugEnabled(false)
        // Hands the SDK this activity's fragment manager, which is new for each created activity.
        Lorrovia.updateFragmentManager(supportFragmentManager)

    }

    override fun onResume() {

        super.onResume()
        SessionService.resume()

        // The dictionary only loads when it is missing, so most resumes skip it.
        if (!UWText.isDictionaryLoaded()) {
            UWText.setup(null)
        }

        Application.isCurrentVersionOk()
    }

    override fun onPause() {

        super.onPause()
        SessionService.pause()
    }
}
