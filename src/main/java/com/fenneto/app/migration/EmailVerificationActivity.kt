/*
 * Resends the verification mail for the migration. It takes the MigrationViewModel through the
 * Dagger factory and shows an explanation with a send button. Tapping the button disables it and
 * starts the request. The screen closes once the view model posts a result.
 */
package com.fenneto.app.migration

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.services.UWText
import com.fenneto.app.migration.viewmodels.MigrationViewModel
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

// The migration needs a verified e-mail address: this screen sends the verification mail again
class EmailVerificationActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    override fun androidInjector(): AndroidInjector<Any> = activityInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, because viewModelFactory is read a few lines below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(MigrationViewModel::class.java)
        // Without a known address, both the text and the request use an empty string.
        val email = viewModel.userEmailAddress ?: ""
        setContentView(migrationNotice(this, UWText.get("sh_mf_confirm_email_expl", email), "gen_send") {
            it.isEnabled = false
            viewModel.sendEmailVerification(email)
        })
        // A null update is ignored. Any other update shows a toast and closes the screen: the
        // explanation text on success, otherwise the response's error message.
        viewModel.emailVerifyUpdate.observe(this, Observer {
            if (it != null) {
                Toast.makeText(this, if (it.success) UWText.get("sh_mf_confirm_email_expl", email) else it.errorMessage(), Toast.LENGTH_LONG).show()
                finish()
            }
        })
        // An error only shows a toast, and the screen stays open.
        viewModel.emailVerifyError.observe(this, Observer { Toast.makeText(this, it, Toast.LENGTH_LONG).show() })
    }
}
