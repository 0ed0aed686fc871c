/*
 * Shows swatches built from the static color data, each drawn as a circle, and reports the ids of
 * all selected colors as one joined string whenever a swatch is tapped. Selection state lives on
 * the shared ColorItem list. The adapter reads that list at bind time, while setSelectedColors and
 * the click handler change it and then redraw everything. A toggle button swaps the list between a
 * single horizontal row and a four-column grid.
 */
package com.fenneto.app.view.uwform

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.R
import com.fenneto.app.data.providers.StaticDataProvider
import kotlinx.android.synthetic.main.color_item.view.*
import kotlinx.android.synthetic.main.color_picker.view.*

class UWColorPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Must be set through setSelectListener before any swatch is tapped, because reading an unset
    // lateinit throws on the first click.
    private lateinit var onclick: (selected: String) -> Unit

    private val gridLayoutManager = GridLayoutManager(context, 4)
    private val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    // Tracks which manager is active; it starts true to match the horizontal manager set in init.
    private var isLinear = true

    private val adapter = UWColorAdapter()
    // Built once from the provider with nothing selected; the adapter and setSelectedColors mutate
    // these same objects.
    var items: List<ColorItem> = StaticDataProvider.colors.map { ColorItem(it, false) }

    init {
        inflate(context, R.layout.color_picker, this)
        rvColors.adapter = adapter
        rvColors.layoutManager = linearLayoutManager

        // Each tap swaps managers: the first tap moves from the row to the four-column grid, and
        // the second moves back.
        showAll.setOnClickListener {
            rvColors.layoutManager = if (isLinear) gridLayoutManager else linearLayoutManager
            isLinear = !isLinear
        }
    }

    fun setSelectListener(f: (selected: String) -> Unit) {
        onclick = f
    }

    // Only marks matching ids as selected and never clears earlier selections; unknown ids are
    // skipped, and if ids repeat, only the first matching item is marked.
    fun setSelectedColors(selectedItems: List<String>){
        selectedItems.forEach { id ->
           val item = items.firstOrNull { it.color.id() == id }
            if(item != null){
                item.selected = true
            }
        }
        adapter.notifyDataSetChanged()
    }

    inner class UWColorAdapter : RecyclerView.Adapter<UWColorAdapter.UWColorViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UWColorViewHolder {
            return UWColorViewHolder(LayoutInflater.from(context).inflate(R.layout.color_item, parent, false))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: UWColorViewHolder, position: Int) {
            val item = items[position]
            holder.bindItem(item)

            holder.itemView.setOnClickListener {
                // Flips the item captured at bind time, then hands the listener the ids of all
                // selected items joined with the default comma-and-space separator, e.g. two picks
                // give "a, b".
                item.selected = !item.selected
                it.isActivated = item.selected
                onclick(items.filter { it.selected }.joinToString { it.color.id() })
                // A full refresh re-binds every row so that strokes and title colors match the new
                // state.
                notifyDataSetChanged()
            }
        }

        inner class UWColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bindItem(item: ColorItem) {
                val color = item.color

                val gd = GradientDrawable()
                // Multi-color entries become a diagonal gradient with no stroke, so their
                // selection shows only through the title color and the activated state.
                if (color.colors().size > 1) {
                    gd.orientation = GradientDrawable.Orientation.TL_BR
                    // Each stored value gets a '#' prefix, so it must be hex that Color.parseColor
                    // accepts or parsing throws.
                    gd.colors = color.colors().map { Color.parseColor("#$it") }.toIntArray()
                } else {

                    gd.setColor(Color.parseColor("#${color.colors().first()}"))

                    // Selection outranks lightness: a selected swatch gets a 3dp teal ring, an
                    // unselected light one a 1dp separator ring, and the rest get none.
                    if (item.selected) {
                        gd.setStroke(UIUtils.convertDpToPixel(3f, context).toInt(), ContextCompat.getColor(context!!, R.color.uw_teal))
                    } else if (item.color.isLight()) {
                        gd.setStroke(UIUtils.convertDpToPixel(1f, context).toInt(), ContextCompat.getColor(context!!, R.color.uw_separator_non_opaque))
                    }
                }

                gd.shape = GradientDrawable.OVAL

                itemView.colorCircle.setBackgroundDrawable(gd)
                // The title color repeats the selection cue, which matters most for gradient
                // swatches.
                itemView.colorTitle.setTextColor(itemView.colorTitle.resources.getColor(if (item.selected) R.color.uw_teal else R.color.uw_label_primary))
                itemView.colorTitle.text = color.title()
                itemView.colorTitle.text = color.title()
                itemView.isActivated = item.selected
            }
        }
    }
}
