/*
 * Form for first name, last name, IBAN and date of birth kept in State. Each field's listener
 * reduces its value into the state, and stateChanged shows either the form or the spinner and
 * activates the submit button only when all four are set. submit sends them in one mutation with
 * isLoading on; success returns RESULT_OK and finishes, and an error shows a toast and brings the
 * form back.
 */
package com.fenneto.app.activities.kycpersonalinfo

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import com.fenneto.app.CreateKYCBasicInfoSubmissionMutation
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.type.CreateKYCBasicInfoSubmissionInput
import kotlinx.android.synthetic.main.activity_kyc_basic_info.*

class KYCBasicInfoActivity : StateActivity<State>() {

  override val layout = R.layout.activity_kyc_basic_info

  override val screenTitle = "KYC basic info"

  override fun initializeState() = State()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    firstName.hint = UWText.get("gen_first_name")
    lastName.hint = UWText.get("gen_last_name")
    iban.hint = UWText.get("settings_iban_ph")
    submitButton.setKey("gen_submit")

    // Cleared text is stored as an empty string and a null Editable as null; both keep the button
    // inactive.
    firstName.addTextChangedListener { text -> subscription.reduce { it.copy(firstName = text?.toString()) } }
    lastName.addTextChangedListener { text -> subscription.reduce { it.copy(lastName = text?.toString()) } }
    iban.addTextChangedListener { text -> subscription.reduce { it.copy(iban = text?.toString()) } }
    dateOfBirth.addOnDateChangedListener { date -> subscription.reduce { it.copy(dateOfBirth = date) } }

    // Only an activated button submits, which guarantees that the four values the !! below read
    // are set.
    submitButton.setOnClickListener { if (it.isActivated) submit() }
  }

  private fun submit() {
    val state = subscription.state
    subscription.reduce { it.copy(isLoading = true) }

    val input = CreateKYCBasicInfoSubmissionInput.builder()
      .firstName(state.firstName!!)
      .lastName(state.lastName!!)
      .iban(state.iban!!)
      .birthDate(state.dateOfBirth!!)
      .build()

    GraphQLProvider.mutate(this, CreateKYCBasicInfoSubmissionMutation(input), {
      setResult(Activity.RESULT_OK)
      finish()
    }, { error ->
      GraphQLProvider.showToast(this, error)
      subscription.reduce { it.copy(isLoading = false) }
    })
  }

  override fun stateChanged(state: State) {
    form.visibility = if (state.isLoading) View.GONE else View.VISIBLE
    spinner.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    // isNullOrBlank also rejects whitespace: an IBAN of two spaces leaves the button inactive.
    submitButton.isActivated = !state.firstName.isNullOrBlank() && !state.lastName.isNullOrBlank() &&
      !state.iban.isNullOrBlank() && state.dateOfBirth != null
  }
}
