/*
 * Renders one to-do entry from text keys and an icon, and marks it done with a check icon and a
 * dimmed row. The key and checked state are also written into the item's extras under KEY and
 * CHECKED, so code holding only the item can read them back.
 */
package com.fenneto.app.items

import android.graphics.Color
import android.widget.ImageView
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class TodoListItem(key: String, private val checked: Boolean, private val titleKey: String, private val explKey: String, private val icon: IIcon) : Item() {
    companion object {
        const val KEY = "key"
        const val CHECKED = "checked"
    }

    init {
        // Extras are filled once, at construction, and the checked value can't change afterwards.
        extras[KEY] = key
        extras[CHECKED] = checked
    }

    override fun getLayout() = R.layout.item_todo_list_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.findViewById<UWTextView>(R.id.titleLabel).setKey(titleKey)
        viewHolder.containerView.findViewById<UWTextView>(R.id.explLabel).setKey(explKey)
        // Builds a white glyph on a teal square with 20 dp rounded corners and 10 dp padding. A
        // checked entry shows the check glyph in place of its own icon.
        val drawable = IconicsDrawable(viewHolder.itemView.context)
            .icon(if (checked) FontAwesome.Icon.faw_check else icon)
            .backgroundColor(IconicsColor.colorRes(R.color.uw_teal))
            .roundedCorners(IconicsSize.dp(20))
            .color(IconicsColor.colorInt(Color.WHITE))
            .padding(IconicsSize.dp(10))
        viewHolder.containerView.findViewById<ImageView>(R.id.icon).setImageDrawable(drawable)

        // Done entries are drawn at 30% opacity and open ones at full opacity.
        viewHolder.root.alpha = if (checked) 0.3.toFloat() else 1.0.toFloat()
    }
}
