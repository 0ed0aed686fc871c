/*
 * Walks the user through four screens in order, one fragment at a time in the content view, and
 * finishes after the last. The index in step survives recreation via the saved state and advances
 * only through goNext, which also reports it to the view model.
 */
package com.fenneto.app.migration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.migration.viewmodels.MigrationViewModel
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

// The migration flow: Sh account, e-mail, consent ("all set") and thank you, one step after the other
class MigrationActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    private lateinit var viewModel: MigrationViewModel

    private val steps: List<() -> Fragment> = listOf(::MigrationShAccountFragment, ::MigrationSyncEmailFragment, ::MigrationAllSetFragment, ::MigrationThankYouFragment)
    /**
     * -1 means nothing is shown yet; the first goNext makes it 0.
     */
    private var step = -1

    override fun androidInjector(): AndroidInjector<Any> = activityInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MigrationViewModel::class.java)
        step = savedInstanceState?.getInt("step", -1) ?: -1
        // After recreation the fragment manager restores the shown screen, so only a fresh start
        // adds the first one.
        if (savedInstanceState == null) goNext()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("step", step)
    }

    fun goNext() {
        step++
        if (step >= steps.size) {
            finish()
            return
        }
        viewModel.sendEvents(step)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, steps[step]()).commit()
    }
}
