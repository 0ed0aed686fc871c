/*
 * Collects and verifies the email address for the migration, prefilled from
 * viewModel.userEmailAddress. Pressing Next can go three ways. If the field still equals that
 * stored address, the flow advances. If the address is invalid, an error is shown. Otherwise Next
 * is disabled and the view model is asked to send a verification email. The result comes back
 * through LiveData watched in observeChanges: an update opens the confirmation dialog, which
 * re-enables Next, and an error becomes a toast. The hasShAccount LiveData picks which explanation
 * the info box shows.
 */
package com.fenneto.app.migration

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwform.UWEditTextNew
import com.fenneto.app.view.uwtext.UWTextView

class MigrationSyncEmailFragment : MigrationFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_migration_enter_email, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupViews()
    observeChanges()
  }

  private fun setupViews() {
    requireView().findViewById<UWButton>(R.id.btnNext).apply {
      setOnClickListener {

          // If the prefilled address is left unchanged, no verification is sent and the flow moves
          // on; any edited value goes through validation first.
          if (viewModel.userEmailAddress == requireView().findViewById<UWEditTextNew>(R.id.migrationMailField).getText()) {
              (activity as MigrationActivity).goNext()
          } else if (!isValidEmail(requireView().findViewById<UWEditTextNew>(R.id.migrationMailField).getText())) {
              requireView().findViewById<UWEditTextNew>(R.id.migrationMailField).showError(
                  UWText.get(
                      "gen_field_email_err"
                  )
              )
          } else {
              // Next is disabled while the request runs and is re-enabled only in showEmailDialog,
              // once a non-null update arrives.
              requireView().findViewById<UWButton>(R.id.btnNext).isEnabled = false
              viewModel.sendEmailVerification(
                  requireView().findViewById<UWEditTextNew>(R.id.migrationMailField).getText()!!
              )
          }
      }
    }

    requireView().findViewById<UWEditTextNew>(R.id.migrationMailField).setText(
        viewModel.userEmailAddress)
  }

  private fun observeChanges() {
    viewModel.emailVerifyUpdate.observe(viewLifecycleOwner, Observer {
      // Null updates are ignored, so the dialog opens only for a non-null value.
      if (it != null) {
        showEmailDialog()
      }
    })

    viewModel.emailVerifyError.observe(viewLifecycleOwner, Observer {
        Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
    })

    viewModel.hasShAccountLiveData.observe(viewLifecycleOwner, Observer {
      val infoview = requireView().findViewById<InfoView>(R.id.migrationMailInfo)

        if (it) {
          infoview.key = "sh_mf_sync_has_account_explanation_box"
        } else {
          infoview.key = "sh_mf_sync_no_account_explanation_box"
        }
    })
  }

  private fun showEmailDialog() {
      // Any exception while building or showing the dialog is only printed, so the user stays on
      // this screen.
      try {
          requireView().findViewById<UWButton>(R.id.btnNext).isEnabled = true
          val materialDialog = MaterialDialog(activity!!).customView(R.layout.dialog_email_verification)

          val customDialogView = materialDialog.getCustomView()
          customDialogView.findViewById<UWButton>(R.id.btnResentEmail).setOnClickListener {
              viewModel.sendEmailVerification(
                  requireView().findViewById<UWEditTextNew>(R.id.migrationMailField).getText()!!
              )

              // After a resend is requested, the whole host activity is finished.
              activity?.finish()
          }
          customDialogView.findViewById<UWTextView>(R.id.btnClose).setOnClickListener {
              // Close leaves the migration by navigating to the products page with the back stack
              // cleared.
              Navigation.navigate(ProductsHandler.getUrl(), activity!!, BackStackMethod.CLEAR)
          }
          // The explanation quotes the current user's email from UserProvider, not the value typed
          // into the field.
          customDialogView.findViewById<UWTextView>(R.id.mailResendConfirmDesc).text =
              UWText.get("sh_mf_confirm_email_expl", UserProvider.getInstance().currentUser.email)
          materialDialog.show()
      } catch (e: Exception) {
          e.printStackTrace()
      }
  }

  private fun isValidEmail(target: String?): Boolean {
    // Null or empty input fails before the pattern check; otherwise the whole string must match
    // Android's EMAIL_ADDRESS pattern.
    return !(TextUtils.isEmpty(target)) && Patterns.EMAIL_ADDRESS.matcher(
      target
    ).matches()
  }
}
