/*
 * Runs a screen where the viewer reviews a cancellation request and either accepts or refuses it,
 * with an optional bank-account (IBAN) entry on either path. State holds the request, the viewer's
 * role, whether an IBAN is already stored, the typed inputs and the current Step. stateChanged
 * maps each Step either to showing one of three registered sections or to starting a network
 * submission. Submissions are guarded by isSaving, and each callback is built with a reference to
 * this fragment. Steps carry prevStep/nextStep lambdas that reducers such as GoToPrevStep can
 * follow.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import android.widget.Toast
import com.fenneto.app.AcceptCancellationRequestMutation
import com.fenneto.app.R
import com.fenneto.app.RejectCancellationRequestMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Section
import com.fenneto.app.fragment.statefragment.StateFragment

class ReviewCancellationRequestFragment : StateFragment<ReviewCancellationRequestFragment.State>() {
    private val reviewSection = Section()
    private val refuseSection = Section()
    private val ibanSection = Section()
    /**
     * Set to true before any request is enqueued; while it is true, every submit method returns
     * early, so a repeated saving step cannot enqueue a second request.
     */
    internal var isSaving = false

    override fun initializeState(): State {
        // Both arguments are required: a missing parcelable makes the !! throw at startup.
        val request = arguments!!.getParcelable<CancellationRequest>("cancellationrequest")!!
        val viewerIsSeller = arguments!!.getBoolean("viewerisseller")
        val ibanSet = UserProvider.getInstance().getCurrentUser().bank_account.isNullOrEmpty()

        return State(request, viewerIsSeller, ibanSet.not())
    }

    override fun initializeItems(vg: ViewGroup) {
        val state = subscription.state
        // last() throws on an empty history, and the !! below requires the newest entry to carry
        // an explanation.
        val lastRequestState = state.request.history.last()
        reviewSection.add(ExplanationComponent(lastRequestState.userName, lastRequestState.explanation!!,
                lastRequestState.userProfileImage, state.request.reason, lastRequestState.viewerInitiatedEvent,
                vg.findViewById(R.id.container)))

        reviewSection.add(ReviewCancellationRequestButtonsComponent(subscription,
                vg.findViewById(R.id.footerContainer)))

        refuseSection.add(RefuseExplanationInputComponent(subscription, vg.findViewById(R.id.container)))
        refuseSection.add(RefuseButtonComponent(subscription, vg.findViewById(R.id.footerContainer)))

        // The IBAN components receive converted views of the shared subscription rather than the
        // raw State.
        ibanSection.add(IbanHeaderComponent(subscription.convert(ReviewCancellationRequestFragmentIbanHeaderState), vg.findViewById(R.id.container)))
        ibanSection.add(IbanInputComponent(subscription.convert(ReviewCancellationRequestFragmentIbanInputState, ReviewCancellationRequestFragmentApplyIbanInput), vg.findViewById(R.id.container)))
        ibanSection.add(IbanButton(ReviewCancellationRequestFragmentGoToNextStep(this),
                subscription.convert(ReviewCancellationRequestFragmentIbanButtonState), vg.findViewById(R.id.footerContainer)))

        // All three sections are registered once here; stateChanged then only switches between
        // them.
        registerGroup(reviewSection)
        registerGroup(refuseSection)
        registerGroup(ibanSection)
    }

    override fun stateChanged(state: State) {
        when (state.step) {
            Step.REVIEW -> switchGroup(reviewSection)
            Step.REFUSE_FORM -> switchGroup(refuseSection)
            // Saving steps call no switchGroup; they only start the matching request.
            Step.REFUSE_FORM_SAVING -> submitRefusal()
            Step.ACCEPTING -> submitAcceptance()
            Step.ACCEPT_IBAN_FORM, Step.REFUSE_IBAN_FORM -> switchGroup(ibanSection)
            Step.ACCEPT_IBAN_SAVING, Step.REFUSE_IBAN_SAVING -> submitIban()
            else -> {}
        }
    }

    private fun submitAcceptance() {
        if (isSaving) return;
        isSaving = true;

        GraphQLProvider.getClient().mutate(AcceptCancellationRequestMutation.builder()
                .id(subscription.state.request.id)
                .build()).enqueue(ReviewCancellationRequestFragmentAcceptanceCallback(this))
    }

    private fun submitRefusal() {
        if (isSaving) return
        isSaving = true
        GraphQLProvider.getClient().mutate(RejectCancellationRequestMutation.builder()
                .id(subscription.state.request.id)
                .explanation(subscription.state.explanation)
                .build()).enqueue(ReviewCancellationRequestFragmentRefusalCallback(this))
    }

    internal fun showError(error: String?) {
        activity?.runOnUiThread {
            // When error is null, the localized no-internet text is shown instead; runOnUiThread
            // lets this be called off the main thread, and a null activity skips the toast.
            Toast.makeText(context, error ?: UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show()
        }
        // Moves back to the current step's prevStep, for example from ACCEPT_IBAN_SAVING to
        // ACCEPT_IBAN_FORM.
        subscription.reduce(ReviewCancellationRequestFragmentGoToPrevStep)
    }

    private fun submitIban() {
        if (isSaving) return;
        isSaving = true;
        // Sends the IBAN as a single form field keyed data[bank_account].
        RestService.getUWEndPoint().updateUser(mapOf("data[bank_account]" to subscription.state.iban))
                .enqueue(ReviewCancellationRequestFragmentSaveIbanCallback(this))
    }

    /**
     * Defaults give a fresh screen empty inputs at Step.REVIEW.
     */
    data class State(
            val request: CancellationRequest,
            val viewerIsSeller: Boolean,
            val ibanSet: Boolean,
            val iban: String = "",
            val explanation: String = "",
            val step: Step = Step.REVIEW
    )

    override fun getLayout(): Int {
        return R.layout.fragment_state_with_footer
    }

    override fun getTitle(): String = UWText.get("cancellation_request")!!

    /**
     * The steps are lambdas so that an entry can name constants declared after it; null means
     * there is no step in that direction. For example, ACCEPT_IBAN_SAVING leads on to ACCEPTING,
     * which submits the acceptance.
     */
    enum class Step(
            val prevStep: () -> Step? = { null },
            val nextStep: () -> Step? = { null }
    ) {
        REVIEW(),
        REFUSE_FORM(nextStep = { REFUSE_FORM_SAVING }),
        REFUSE_FORM_SAVING(prevStep = { REFUSE_FORM }),
        ACCEPTING(prevStep = { REVIEW }),
        ACCEPT_IBAN_FORM(nextStep = { ACCEPT_IBAN_SAVING }),
        ACCEPT_IBAN_SAVING(prevStep = { ACCEPT_IBAN_FORM }, nextStep = { ACCEPTING }),
        REFUSE_IBAN_FORM(nextStep = ReviewCancellationRequestFragmentRefuseIbanSavingStep),
        REFUSE_IBAN_SAVING(prevStep = { REFUSE_IBAN_FORM }, nextStep = { REFUSE_FORM_SAVING })
    }

    /**
     * An untranslated fixed title, unlike getTitle, which looks up localized text and throws if
     * the lookup returns null.
     */
    override fun getRawTitle(): String = "Review cancellation request"
}
