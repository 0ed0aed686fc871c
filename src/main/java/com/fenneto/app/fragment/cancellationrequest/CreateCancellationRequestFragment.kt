/*
 * Runs a cancellation request flow in two screens, a reason form and an IBAN form, both driven by
 * one shared State held in `subscription`. Components read that State through `convert`, and some
 * write changes back into it. `stateChanged` turns each `Step` into an action: the form steps
 * switch the visible section, and the saving steps start a network call. `submittingRequest` and
 * `savingIban` keep a repeated state change from starting a second call while one is running.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import android.widget.Toast
import com.fenneto.app.R
import com.fenneto.app.SubmitCancellationRequestMutation
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Section
import com.fenneto.app.fragment.statefragment.StateFragment

class CreateCancellationRequestFragment : StateFragment<CreateCancellationRequestFragment.State>() {
    /**
     * The `!!` throws if the text lookup returns null.
     */
    override fun getTitle(): String = UWText.get("cancellation_request")!!
    override fun getRawTitle(): String = "Cancellation request"

    enum class Step {
        REQUEST_FORM, REQUEST_FORM_SAVING, IBAN_FORM, IBAN_SAVING
    }

    data class State(
            val options: List<CancellationRequestReason>,
            val orderId: String,
            val viewerIsSeller: Boolean,
            val ibanSet: Boolean,
            val iban: String = "",
            val selectedOption: String? = null,
            val step: Step = Step.REQUEST_FORM,
            val explanation: String? = null
    )

    override fun initializeState(): State {
        /**
         * Requires arguments carrying the reasons list and order id; either key missing throws
         * through `!!`, while `viewerisseller` falls back to false.
         */
        val args = arguments!!

        return State(
                options = args.getParcelableArrayList("cancellationrequestreasons")!!,
                orderId = args.getString("orderid")!!,
                viewerIsSeller = args.getBoolean("viewerisseller"),
                ibanSet = UserProvider.getInstance().currentUser.bank_account.isNullOrEmpty().not()
        )
    }

    private val requestFormSection = Section()
    private val ibanFormSection = Section()
    override fun getLayout(): Int = R.layout.fragment_state_with_footer

    override fun initializeItems(vg: ViewGroup) {
        requestFormSection.add(HeaderComponent(subscription, vg.findViewById(R.id.container)))
        requestFormSection.add(OptionsComponent(subscription, vg.findViewById(R.id.container)))
        requestFormSection.add(ExplanationInputComponent(subscription, vg.findViewById(R.id.container)))
        requestFormSection.add(CreateCancellationRequestButtonComponent(subscription, vg.findViewById(R.id.footerContainer)))

        // The one-lambda `convert` only maps State to the header's state, so the header cannot
        // change the fragment state.
        ibanFormSection.add(IbanHeaderComponent(subscription.convert({
            IbanHeaderComponent.State(
                    UWText.get("order_cancellation_request_iban_title"),
                    UWText.get("order_cancellation_request_submit_iban_expl")
            )
        }), vg.findViewById(R.id.container)))
        // The second lambda writes the typed IBAN back into the fragment State, which is what
        // `saveIban` later sends.
        ibanFormSection.add(IbanInputComponent(subscription.convert(
                { IbanInputComponent.State(UWText.get("order_cancellation_request_submit_iban_input")) },
                { oldState: State, newState: IbanInputComponent.State ->
                    oldState.copy(iban = newState.iban)
                }
        ), vg.findViewById(R.id.container)))
        // The button is enabled only when an IBAN has been typed and the step is `IBAN_FORM`. A
        // click sets `IBAN_SAVING`, which `stateChanged` turns into `saveIban`; the step change
        // also disables the button.
        ibanFormSection.add(IbanButton({
            subscription.reduce {
                it.copy(step = Step.IBAN_SAVING)
            }
        }, subscription.convert({ IbanButton.State(it.iban.isNotEmpty() && it.step === Step.IBAN_FORM) }), vg.findViewById(R.id.footerContainer)))

        registerGroup(requestFormSection)

        registerGroup(ibanFormSection)
    }

    // Guards against sending the same request twice while one is in flight
    internal var submittingRequest = false
    /**
     * Does for the IBAN save what `submittingRequest` does for the request; it is cleared in the
     * callback's `any()`.
     */
    internal var savingIban = false
    /**
     * The saving steps switch no section, so the section shown last stays on screen while a call
     * runs.
     */
    override fun stateChanged(state: State) {
        when (state.step) {
            Step.REQUEST_FORM -> switchGroup(requestFormSection)
            Step.REQUEST_FORM_SAVING -> submitRequest()
            Step.IBAN_FORM -> switchGroup(ibanFormSection)
            Step.IBAN_SAVING -> saveIban()
        }
    }

    private fun saveIban() {
        if (savingIban) return
        savingIban = true
        RestService.getUWEndPoint().updateUser(mapOf("data[bank_account]" to subscription.state.iban)).enqueue(object : UWCallback<UserUpdate>() {
            override fun success(userupdate: UserUpdate?) {
                if (userupdate != null && userupdate.success) {
                    val user = UserProvider.getInstance().currentUser
                    // Stores the IBAN read from the state when the response arrives, not the value
                    // that was sent.
                    user.bank_account = subscription.state.iban
                    UserProvider.updateUser(user)
                    subscription.reduce(CreateCancellationRequestFragmentIbanSaved(userupdate))
                } else {
                    // This branch also runs when `userupdate` is null.
                    Toast.makeText(context, userupdate.errorMessage(), Toast.LENGTH_SHORT).show()
                    subscription.reduce(CreateCancellationRequestFragmentBackToIbanForm)
                }
            }

            // Clears the guard so a later save can run. If the step is still `IBAN_SAVING`, it
            // drops back to `IBAN_FORM` so the button becomes usable again.
            override fun any() {
                super.any()
                savingIban = false
                if (subscription.state.step === Step.IBAN_SAVING) {
                    subscription.reduce { it.copy(step = Step.IBAN_FORM) }
                }
            }

        })
    }

    private fun submitRequest() {
        if (submittingRequest) return
        submittingRequest = true
        val state: State = subscription.state
        // The `!!` calls require an explanation and a selected reason in State before the step
        // reaches `REQUEST_FORM_SAVING`, otherwise this throws.
        GraphQLProvider.client.mutate(SubmitCancellationRequestMutation.builder()
                .explanation(state.explanation!!)
                .orderId(state.orderId)
                .reasonId(state.selectedOption!!)
                .build()).enqueue(CreateCancellationRequestFragmentSubmitRequestCallback(this))
    }
}
