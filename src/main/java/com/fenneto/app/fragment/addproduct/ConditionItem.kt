/*
 * Shows three condition choices, marks the one held in the shared state, and writes a tapped
 * choice back through the subscription. Each invalidate first hides every indicator and then
 * reveals the matching one. As a result, at most one indicator is visible, and an unset condition
 * shows none. The three button listeners are reattached on each invalidate, and each one routes
 * through setCondition.
 */
package com.fenneto.app.fragment.addproduct

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.Product

class ConditionItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription): BaseItem(parent) {

    override fun getLayout(): Int = R.layout.item_add_product_fragment_condition

    override fun invalidate() {
        // INVISIBLE keeps each indicator's space in the layout, so the row does not shift when the
        // choice changes.
        vg.findViewById<RelativeLayout>(R.id.newIndicator).visibility = View.INVISIBLE
        vg.findViewById<RelativeLayout>(R.id.mintIndicator).visibility = View.INVISIBLE
        vg.findViewById<RelativeLayout>(R.id.usedIndicator).visibility = View.INVISIBLE

        val condition = subscription.state.condition
        when (condition) {
            Product.Condition.NEW -> {
                vg.findViewById<RelativeLayout>(R.id.newIndicator).visibility = View.VISIBLE
            }
            Product.Condition.GOOD_AS_NEW -> {
                vg.findViewById<RelativeLayout>(R.id.mintIndicator).visibility = View.VISIBLE
            }
            Product.Condition.USED -> {
                vg.findViewById<RelativeLayout>(R.id.usedIndicator).visibility = View.VISIBLE
            }
            // No condition has been chosen yet, so all three indicators stay hidden.
            null -> {}
        }

        vg.findViewById<LinearLayout>(R.id.newButton).setOnClickListener {
            setCondition(Product.Condition.NEW)
        }

        vg.findViewById<LinearLayout>(R.id.mintButton).setOnClickListener {
            setCondition(Product.Condition.GOOD_AS_NEW)
        }

        vg.findViewById<LinearLayout>(R.id.usedButton).setOnClickListener {
            setCondition(Product.Condition.USED)
        }
    }

    private fun setCondition(condition: Product.Condition) {
        subscription.update {
            // Tapping the condition that is already chosen yields null instead of a copied state.
            if (it.condition != condition) {
                it.copy(condition = condition)
            } else null
        }
    }
}
