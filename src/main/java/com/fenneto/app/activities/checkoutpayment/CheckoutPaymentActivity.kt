/*
 * Runs the checkout payment screen: it loads the shopping cart, preselects a payment method and
 * bank from stored settings, and sends the user to a payment URL. onCreate fills two sections of
 * components, starts the cart query and wires the submit button. The query result is reduced into
 * the State held by subscription, which the components also read. stateChanged takes each new
 * State, enables or disables submit, shows the total with the method's fee, and switches between
 * the spinner and the content. Submitting calls getPaymentURL, which runs a mutation, then
 * finishes this activity and opens the returned URL.
 */
package com.fenneto.app.activities.checkoutpayment

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.fenneto.app.Application
import com.fenneto.app.CreatePaymentURLMutation
import com.fenneto.app.R
import com.fenneto.app.ShoppingCartQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.fragment.Cart
import com.fenneto.app.fragment.statefragment.Section
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.fragment.statefragment.StaticComponent
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.type.CreatePaymentURLInput
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import kotlinx.android.synthetic.main.activity_checkout_payment.*

class CheckoutPaymentActivity : StateActivity<State>() {
    // contentSection holds the checkout components and spinnerSection holds only the loading
    // spinner; stateChanged shows one of them at a time.
    private val contentSection = Section()
    private val spinnerSection = Section()

    // Users whose country is not "DE" start with the terms counted as accepted, while German users
    // need the stored "tscs_accepted" flag. isLoading starts true so the spinner shows until the
    // cart arrives.
    override fun initializeState() = State(
        isLoading = true,
        agbAccepted = (
            UserProvider.getInstance().currentUser.country != "DE" ||
                Application.getBoolean("tscs_accepted")
            )
    )

    override val layout get() = R.layout.activity_checkout_payment

    override val screenTitle get() = "Checkout payment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerComponent(contentSection)
        registerComponent(spinnerSection)

        contentSection.add(
            StaticComponent(
                R.layout.header_payment,
                container
            )
        )
        contentSection.add(
            AGBComponent(
                subscription,
                container
            )
        )
        contentSection.add(
            PaymentMethodsComponent(
                subscription,
                container
            )
        )
        contentSection.add(
            BankSelectComponent(
                subscription,
                container
            )
        )
        contentSection.add(
            StaticComponent(
                R.layout.item_checkout_separator,
                container
            )
        )
        contentSection.add(
            PriceComponent(
                subscription,
                container
            )
        )
        spinnerSection.add(
            StaticComponent(
                R.layout.item_spinner,
                container
            )
        )

        // Unavailable items are excluded from the cart, and the reply sets the cart, the chosen
        // method, the bank and the phone check in one reduce.
        val query = ShoppingCartQuery
            .builder()
            .excludeUnavailableItems(true)
            .build()

        GraphQLProvider.query(query, { data ->
            subscription.reduce { prevState ->
                val cart = data?.viewer()?.shoppingCart()?.fragments()?.cart()

                // Use the configured payment method, otherwise the only available one
                val preferredType = Application.getString("payment_method_preselect");
                // If the stored preselect matches no method, a method is chosen only when exactly
                // one exists; with two methods and no match, selectedMethod stays null.
                val selectedMethod = cart?.paymentMethods()?.find { it.id() == preferredType } ?: cart?.paymentMethods()?.takeIf { it.size == 1 }?.first()

                val preferredBank = Application.getString("bank_preselect");
                // A bank is preselected only when the chosen method is a banks method listing a
                // bank with the stored id; otherwise bank is null.
                val bankId = if (preferredBank != null) (selectedMethod as? Cart.AsBanksPaymentMethod)?.banks()?.find { it.id() == preferredBank }?.id() else null

                prevState.copy(
                    cart = cart,
                    isLoading = false,
                    paymentMethod = selectedMethod,
                    bank = bankId,
                    isPhoneVerified = data?.viewer()?.account()?.phoneNumber()?.isVerified() ?: false
                )
            }
        })

        this.findViewById<UWButton>(R.id.submitButton).setOnClickListener {
            getPaymentURL()
        }
    }

    override fun stateChanged(state: State) {
        // Submit needs loading finished, a method chosen and the terms accepted, plus a chosen
        // bank when the method is a banks method.
        this.findViewById<UWButton>(R.id.submitButton).isEnabled =
            !state.isLoading &&
                state.paymentMethod != null &&
                state.agbAccepted &&
                (
                    state.paymentMethod !is Cart.AsBanksPaymentMethod ||
                        state.bank != null
                    )

        // The fee counts as 0 when absent: a total of 1000 with a fee of 50 shows
        // formatPrice(1050), and with no total the label shows "-".
        val fee = state.paymentMethod?.transactionFee()?.amount() ?: 0
        val total = state.cart?.prices()?.total()?.amount()
        val finalTotal = total?.let { MiscHelper.formatPrice(it + fee) } ?: "-"

        this.findViewById<UWTextView>(R.id.totalAmount).text = finalTotal

        if (state.isLoading) switchComponent(spinnerSection)
        else switchComponent(contentSection)
    }

    private fun getPaymentURL() {
        // This snapshot is taken before the loading reduce, and the success handler reads the cart
        // from it.
        val state = subscription.state
        val bank = state.bank;
        // Without a chosen method, nothing is sent and loading is not set.
        val paymentMethodType = state.paymentMethod?.type() ?: return

        // Setting isLoading shows the spinner and disables submit while the mutation runs.
        subscription.reduce { it.copy(isLoading = true) }

        val mutation = CreatePaymentURLMutation(
            CreatePaymentURLInput.builder()
                .bankId(bank)
                .paymentMethodType(paymentMethodType)
                .build()
        )

        GraphQLProvider.mutate(
            this,
            mutation,
            { data ->
                subscription.reduce { it.copy(isLoading = false) }

                UWEventHelper.trackEvent(
                    Event.STARTED_PAYMENT,
                    bundleOf(
                        "cart_id" to state.cart!!.id(),
                        "payment_method" to paymentMethodType
                    )
                )

                // The activity finishes first, then the URL opens in a new task with no history
                // entry.
                finish()

                val intent = Intent(Intent.ACTION_VIEW, data?.createPaymentURL()?.url())
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY
                startActivity(intent)
            },
            { error ->
                GraphQLProvider.showToast(this, error)
                // On error, a toast appears and loading is cleared, so the content and submit
                // button return for another try.
                subscription.reduce { it.copy(isLoading = false) }
            }
        )
    }
}
