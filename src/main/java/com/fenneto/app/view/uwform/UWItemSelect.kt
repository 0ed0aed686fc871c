/*
 * A vertical widget with a label above a wrapping flexbox list of selectable items. All item state
 * and clicks go through the shared UWItemSelectAdapter. The adapter is built only in setupView,
 * which init calls only when XML attributes are present. Every other method touches itemsAdapter,
 * so setupView must run first.
 */
package com.fenneto.app.view.uwform

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.fenneto.app.R
import kotlinx.android.synthetic.main.uw_multi_select_label.view.*

open class UWItemSelect @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Assigned only in setupView. Any access before that throws
    // UninitializedPropertyAccessException.
    private lateinit var itemsAdapter: UWItemSelectAdapter
    var items: List<UWSelectItem> = emptyList()
    var isMultiSelect: Boolean = false

    init {
        orientation = VERTICAL
        inflate(context, R.layout.uw_multi_select_label, this)

        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.UWItemSelect)
            val label = a.getString(1)
            uwItemSelectLabel.key = label
            // Read before setupView, because the adapter is built with this flag.
            isMultiSelect = a.getBoolean(0, false)
            setupView()
            a.recycle()
        }
    }


    fun selectItem(itemIds: List<String>) {
        itemIds.forEach {
            // Ids with no matching item are skipped. This only ever sets selected to true and
            // never clears earlier selections.
            items.find { item -> item.id == it }?.let {
                it.selected = true
            }
        }
        itemsAdapter.notifyDataSetChanged()
    }

    fun setupView() {
        itemsAdapter = UWItemSelectAdapter(context, isMultiSelect)
        // Items flow left to right and wrap onto new rows when the width runs out.
        val layoutManager = FlexboxLayoutManager(
                context,
                FlexDirection.ROW,
                FlexWrap.WRAP)

        rvItemSelects.apply {
            adapter = itemsAdapter
            setLayoutManager(layoutManager)
        }
    }

    // Replaces items and also sets the click callback that the adapter invokes with a String.
    fun setup(newItems: List<UWSelectItem>, onclick: (String) -> Unit) {
        this.items = newItems
        itemsAdapter.addItems(newItems)
        itemsAdapter.onclick = onclick
    }

    // Marks the label red when the form is sent without a choice here
    fun onValidationError() {
        uwItemSelectLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.uw_red))
    }

    fun setStaticLabelText(text: String) {
        uwItemSelectLabel.text = text
    }


    // Same as setup, but keeps the existing click listener.
    fun updateItems(newItems: List<UWSelectItem>) {
        this.items = newItems
        itemsAdapter.addItems(newItems)
    }

    fun setSelectListener(f: (String) -> Unit) {
        itemsAdapter.onclick = f
    }

    fun setOnItemStateChangeListener(f: (UWSelectItem) -> Unit) {
        itemsAdapter.onItemStateChange = f
    }
}
