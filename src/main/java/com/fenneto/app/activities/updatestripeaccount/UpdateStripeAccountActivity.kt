/*
 * Form for editing the user's Stripe account. It starts in loading state, fetches the account,
 * then fills the fields and the state from it, and after that each field change is reduced into
 * state. stateChanged shows either the form or the spinner and activates save only when the
 * required fields are filled. Saving sends the state as an update mutation: success returns
 * RESULT_OK and finishes, and an error shows a toast and ends loading.
 */
package com.fenneto.app.activities.updatestripeaccount

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import com.fenneto.app.R
import com.fenneto.app.StripeAccountQuery
import com.fenneto.app.UpdateStripeAccountMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.type.UpdateStripeAccountInput
import kotlinx.android.synthetic.main.activity_update_stripe_account.*

class UpdateStripeAccountActivity : StateActivity<State>() {

  override val layout = R.layout.activity_update_stripe_account

  override val screenTitle = "update stripe account"

  override fun initializeState() = State(isLoading = true)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // If the response holds no Stripe account, the state stays loading and only the spinner is
    // shown.
    GraphQLProvider.query(this, StripeAccountQuery(), { data ->
      data?.viewer()?.account()?.stripeAccount()?.let { account ->
        firstName.setText(account.firstName())
        lastName.setText(account.lastName())
        dateOfBirth.date = account.dateOfBirth()
        addressLineOne.setText(account.addressLineOne())
        addressLineTwo.setText(account.addressLineTwo())
        postalCode.setText(account.postalCode())
        city.setText(account.city())
        // One reduce fills the whole state, including the country, which has no field on this
        // screen, and ends loading.
        subscription.reduce(UpdateStripeAccountActivityFillFromAccount(account))
      }
    })

    firstName.hint = UWText.get("gen_first_name")
    lastName.hint = UWText.get("gen_last_name")
    addressLineOne.hint = UWText.get("address_street")
    addressLineTwo.hint = UWText.get("address_addition")
    postalCode.hint = UWText.get("address_postal_code")
    city.hint = UWText.get("address_city")
    submitButton.setKey("gen_save")

    firstName.addTextChangedListener { subscription.reduce(UpdateStripeAccountActivitySetFirstName(it)) }
    lastName.addTextChangedListener { subscription.reduce(UpdateStripeAccountActivitySetLastName(it)) }
    // A cleared date (null) is ignored, so the state keeps the previous date.
    dateOfBirth.addOnDateChangedListener { date -> date?.let { subscription.reduce(UpdateStripeAccountActivitySetDateOfBirth(it)) } }
    addressLineOne.addTextChangedListener { subscription.reduce(UpdateStripeAccountActivitySetAddressLineOne(it)) }
    addressLineTwo.addTextChangedListener { subscription.reduce(UpdateStripeAccountActivitySetAddressLineTwo(it)) }
    postalCode.addTextChangedListener { subscription.reduce(UpdateStripeAccountActivitySetPostalCode(it)) }
    city.addTextChangedListener { subscription.reduce(UpdateStripeAccountActivitySetCity(it)) }

    // An inactive button means loading or an incomplete form (see stateChanged).
    submitButton.setOnClickListener { if (it.isActivated) submitForm() }
  }

  // Address line two is optional. Every other text field plus date of birth and country is
  // required, and blank text counts as missing.
  private fun isComplete(state: State) = state.run {
    !firstName.isNullOrBlank() && !lastName.isNullOrBlank() && dateOfBirth != null && !addressLineOne.isNullOrBlank() &&
      !postalCode.isNullOrBlank() && !city.isNullOrBlank() && country != null
  }

  private fun submitForm() {
    // The state is read before StartLoading. The !! below rely on isComplete having held when the
    // button was activated.
    val state = subscription.state
    subscription.reduce(UpdateStripeAccountActivityStartLoading)

    val input = UpdateStripeAccountInput.builder()
      .firstName(state.firstName!!)
      .lastName(state.lastName!!)
      .dateOfBirth(state.dateOfBirth!!)
      .addressLineOne(state.addressLineOne!!)
      .addressLineTwo(state.addressLineTwo)
      .postalCode(state.postalCode!!)
      .city(state.city!!)
      .country(state.country!!)
      .build()

    // On error, loading ends so the form returns and the user can retry.
    GraphQLProvider.mutate(this, UpdateStripeAccountMutation(input), {
      setResult(Activity.RESULT_OK)
      finish()
    }, { error ->
      GraphQLProvider.showToast(this, error)
      subscription.reduce(UpdateStripeAccountActivityStopLoading)
    })
  }

  override fun stateChanged(state: State) {
    form.visibility = if (state.isLoading) View.GONE else View.VISIBLE
    spinner.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    // The same condition the click handler checks through isActivated.
    submitButton.isActivated = !state.isLoading && isComplete(state)
  }
}
