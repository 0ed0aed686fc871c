/*
 * Shows the user's Stripe account details, loaded by a GraphQL query, and asks whether they are
 * correct, then opens the next screen for the answer. The query callback and the click handlers
 * only reduce the shared state, and stateChanged draws the form, the details and the radio
 * selection from that state. A confirmed answer opens the photo ID or address verification screen,
 * chosen by the launching intent's flow extra, and a rejected answer opens the update screen. A
 * RESULT_OK from either child screen makes this screen return RESULT_OK and close.
 */
package com.fenneto.app.activities.verifystripeaccount

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatRadioButton

import com.fenneto.app.R
import com.fenneto.app.StripeAccountQuery
import com.fenneto.app.activities.kycaddressverification.KYCAddressVerificationActivity
import com.fenneto.app.activities.kycphotoid.KYCPhotoIDActivity
import com.fenneto.app.activities.updatestripeaccount.UpdateStripeAccountActivity
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateActivity

import kotlinx.android.synthetic.main.activity_verify_stripe_account.*

import org.joda.time.format.DateTimeFormat

class VerifyStripeAccountActivity : StateActivity<State>() {

  /**
   * Callers set VERIFICATION_FLOW_KEY to ADDRESS_VERIFICATION or PHOTO_ID_KEY. Any other value, or
   * none, means confirming opens nothing.
   */
  companion object {
    const val VERIFICATION_FLOW_KEY = "verificationFlow"
    const val ADDRESS_VERIFICATION  = "addressVerification"
    const val PHOTO_ID_KEY          = "photoID"

    /**
     * Both child screens use this one request code, so onActivityResult cannot tell which of them
     * returned.
     */
    private const val REQUEST_CODE  = 9221
  }

  /**
   * Starting in the loading state keeps the form hidden until the query supplies an account.
   */
  override fun initializeState(): State {
    return State(
      isLoading = true
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // If any level of the response is null, the state is never reduced. isLoading then stays true
    // and the form stays hidden.
    GraphQLProvider.query(this, StripeAccountQuery(), {
      it?.viewer()?.account()?.stripeAccount()?.let { stripeAccount ->
        subscription.reduce {
          it.copy(
            isLoading = false,
            account   = stripeAccount
          )
        }
      }
    })

    radioCorrect.text = UWText.get("verify_identity_overview_info_correct")

    radioCorrect.setOnClickListener {
      subscription.reduce {
        it.copy(confirmation = Confirmation.CONFIRMED)
      }
    }

    radioIncorrect.text = UWText.get("verify_identity_overview_info_incorrect")

    radioIncorrect.setOnClickListener {
      subscription.reduce {
        it.copy(confirmation = Confirmation.UNCONFIRMED)
      }
    }

    submitButton.setOnClickListener {
      val state = subscription.state

      // The button is only styled as inactive and is never disabled, so this check drops taps made
      // while loading or before an answer is chosen.
      if (!state.isLoading && state.confirmation != Confirmation.UNSET) {
        when (state.confirmation) {
          Confirmation.CONFIRMED -> {
            // The intent on the right is still the activity's launching intent, because the new
            // local only shadows it afterwards. For example, "photoID" opens KYCPhotoIDActivity,
            // while an unknown or missing value gives null and the tap does nothing.
            val intent = when (intent.getStringExtra(VERIFICATION_FLOW_KEY)) {
              PHOTO_ID_KEY         -> Intent(this, KYCPhotoIDActivity::class.java)
              ADDRESS_VERIFICATION -> Intent(this, KYCAddressVerificationActivity::class.java)
              else                 -> null
            }

            if (intent != null) {
              startActivityForResult(intent, REQUEST_CODE)
            }
          }
          Confirmation.UNCONFIRMED -> {
            val intent = Intent(this, UpdateStripeAccountActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE)
          }
          Confirmation.UNSET -> Unit
        }
      }
    }
  }

  /**
   * Every view is set again from the full state on each call. An address with a null or empty
   * second line is shown in three lines instead of four.
   */
  override fun stateChanged(state: State) {
    // -- loading
    form.visibility = when {
      state.isLoading -> View.GONE
      else            -> View.VISIBLE
    }

    // -- account details
    val account = state.account

    if (account != null) {
      legalNameValue.text = "${account.firstName()} ${account.lastName()}"
      // A null date of birth sets the text to null.
      dobValue.text       = account.dateOfBirth()?.toString(DateTimeFormat.shortDate())

      val addressLineTwo  = account.addressLineTwo()

      addressValue.text = when {
        addressLineTwo.isNullOrEmpty() -> "${account.addressLineOne()}\n${account.postalCode()} ${account.city()}\n${account.country()}"
        else                           -> "${account.addressLineOne()}\n${account.addressLineTwo()}\n${account.postalCode()} ${account.city()}\n${account.country()}"
      }
    }

    // -- selection state
    when (state.confirmation) {
      Confirmation.UNSET -> {
        submitButton.isActivated = false

        deselectRadio(radioIncorrect)
        deselectRadio(radioCorrect)

        extraInfoLabel.visibility = View.GONE
      }
      Confirmation.CONFIRMED -> {
        // The button looks active only after loading has finished and an answer is chosen.
        submitButton.isActivated = state.isLoading.not()

        selectRadio(radioCorrect)
        deselectRadio(radioIncorrect)

        extraInfoLabel.visibility = View.GONE
      }
      Confirmation.UNCONFIRMED -> {
        submitButton.isActivated = state.isLoading.not()

        selectRadio(radioIncorrect)
        deselectRadio(radioCorrect)

        // The extra info label appears only when the user says the details are incorrect.
        extraInfoLabel.visibility = View.VISIBLE
      }
    }
  }

  /**
   * The chosen answer turns bold and deselectRadio sets it back to normal weight, both keeping the
   * current typeface.
   */
  private fun selectRadio(radioButton: AppCompatRadioButton) = radioButton.run {
    isChecked = true
    setTypeface(typeface, Typeface.BOLD)
  }

  private fun deselectRadio(radioButton: AppCompatRadioButton) = radioButton.run {
    isChecked = false
    setTypeface(typeface, Typeface.NORMAL)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // A cancelled or failed child result leaves this screen open, so the user can answer again.
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  override val layout: Int get() {
    return R.layout.activity_verify_stripe_account
  }

  override val screenTitle: String get() {
    return "verify stripe account"
  }

}
