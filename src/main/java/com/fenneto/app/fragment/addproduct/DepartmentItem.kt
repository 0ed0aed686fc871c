/*
 * Shows the add-product form's department choice as a grid of text views, kept in step with the
 * shared form state held by the subscription. The init block builds one view per department and
 * wires taps and the unisex switch to write new state through subscription.update. invalidate
 * reads subscription.state back and restyles the views to match.
 */
package com.fenneto.app.fragment.addproduct

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.R
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.view.uwtext.UWTextView
import kotlinx.android.synthetic.main.item_add_product_fragment_department.view.*

class DepartmentItem(parent: ViewGroup, internal val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {
    override fun getLayout() = R.layout.item_add_product_fragment_department

    override fun invalidate() {
        val state = subscription.state

        // Children are matched to departments by position, so this relies on init adding the views
        // in the order of StaticDataProvider.departments; a missing child or one that is not a
        // UWTextView is skipped.
        StaticDataProvider.departments.forEachIndexed { index, department ->
            vg.departmentsContainer.getChildAt(index)?.let {
                (it as? UWTextView)?.apply {
                    // A null department in state leaves every view unselected.
                    val isSelected = department == state.department
                    this.isSelected = isSelected
                    setTextColor(ContextCompat.getColor(vg.context, if (isSelected) R.color.uw_label_primary else R.color.uw_label_quaternary))
                }
            }
        }

        // Comparing with true treats a null department as not unisex-optional, so the switch stays
        // hidden until such a department is chosen.
        vg.isUnisexContainer.visibility = if (state.department?.isUnisexOptional == true) View.VISIBLE else View.GONE
        vg.isUnisex.isChecked = state.isUnisex
    }

    init {
        StaticDataProvider.departments.forEach { department ->
            val textView = UWTextView(vg.context)
            textView.text = department.title()
            val space = UIUtils.convertDpToPixel(6f, vg.context).toInt()
            // A weight of 1 with zero width lets the grid split each row's width evenly between
            // the department cells.
            textView.layoutParams = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply {
                width = 0
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                setMargins(space, space, space, space)
            }
            textView.setBackgroundResource(R.drawable.item_department_selector_background)
            textView.setPadding(UIUtils.convertDpToPixel(14f, vg.context).toInt())
            textView.setOnClickListener { _ ->
                subscription.update {
                    it.copy(
                        department = department,
                        category = null,
                        subcategory = null,
                        isUnisex = department.isUnisexOptional && it.isUnisex,
                        sizes = emptyList()
                    )
                }
                // Only the tapped view is marked here; the other views lose their selection when
                // invalidate runs.
                textView.isSelected = true
            }
            textView.gravity = Gravity.CENTER
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            vg.departmentsContainer.addView(textView)
        }

        vg.isUnisex.setOnClickListener { _ ->
            subscription.update {
                // A category whose unisex flag is null is kept, and turning unisex off never
                // clears anything.
                val isUnisex = !it.isUnisex
                // Switching to unisex drops a chosen category or subcategory that is known not to be unisex
                it.copy(
                    isUnisex = isUnisex,
                    category = if(it.category?.fragments()?.productCategory()?.isUnisex != false || !isUnisex) it.category else null,
                    subcategory = if(it.subcategory?.fragments()?.productCategory()?.isUnisex != false   || !isUnisex) it.subcategory else null,
                )
            }
        }
    }
}
