/*
 * Binds the three-step indicator of the add-product flow to the shared fragment state. The first
 * invalidate fills it with localized titles and installs a click handler. Every call moves the
 * highlight to match state.step. A click validates the earlier forms in order and writes the
 * target step into the state only if all pass; otherwise the first error is shown as a toast.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import android.widget.Toast
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.StepsIndicator
import kotlinx.android.synthetic.main.item_step_container.view.*

class StepsIndicatorItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    companion object {
        /**
         * Step indices, in the same order as the titles given to initSteps.
         */
        const val DETAILS = 0
        const val PRICING = 1
        const val PACKAGE = 2
    }

    override fun getLayout(): Int = R.layout.item_step_container

    override fun invalidate() {
        // The guard installs titles and listener once, although invalidate may run many times.
        if (!vg.stepsIndicator.isInitiated()) {
            vg.stepsIndicator.initSteps(listOf(
                    UWText.get("add_product_details"),
                    UWText.get("add_product_pricing"),
                    UWText.get("add_product_package")
            ))

            vg.stepsIndicator.setOnStepClickListener(object : StepsIndicator.OnStepClickListener {
                override fun onStepClick(index: Int) {
                    val state = subscription.state

                    var nextStep: AddProductFragment.Step? = null
                    when (index) {
                        DETAILS -> {
                            nextStep = AddProductFragment.Step.PRODUCT_FORM
                        }
                        PRICING -> {
                            val errorMessage = subscription.validateDetailsForm()
                            if (errorMessage == null)
                                // Pricing goes to PRICE_LOADING; the when below has no case for
                                // that step, so the indicator keeps its previous highlight.
                                nextStep = AddProductFragment.Step.PRICE_LOADING
                            else
                                Toast.makeText(vg.context, errorMessage, Toast.LENGTH_SHORT).show()
                        }
                        PACKAGE -> {
                            // The elvis chain reports a details error first and checks the price
                            // form only when details pass.
                            val errorMessage = subscription.validateDetailsForm() ?: subscription.validatePriceForm()
                            if (errorMessage == null)
                                nextStep = AddProductFragment.Step.PARCEL_FORM
                            else
                                Toast.makeText(vg.context, errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Clicking the current step writes nothing.
                    if (nextStep != null && state.step != nextStep)
                        subscription.update { it.copy(step = nextStep) }
                }
            })
        }

        when (subscription.state.step) {
            AddProductFragment.Step.PRODUCT_FORM -> vg.stepsIndicator.setStep(DETAILS)
            AddProductFragment.Step.PRICE_RECOMMENDATION_FORM,
            AddProductFragment.Step.PRICE_FORM -> vg.stepsIndicator.setStep(PRICING)
            AddProductFragment.Step.PARCEL_FORM -> vg.stepsIndicator.setStep(PACKAGE)
            else -> {}
        }
    }
}
