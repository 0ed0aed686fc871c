/*
 * Builds a drawer row that shows an icon, a label and an alert image, all driven by the ItemType
 * passed in at construction. The init block copies the type's key and icon into fields and stores
 * the type itself as the item's tag. bindView then pushes those values into the row's views, hides
 * the alert and runs onPostBindView last.
 */
package com.fenneto.app.navigation.drawermenu

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView

open class MenuItem(itemType: ItemType) : AbstractDrawerItem<MenuItem, MenuItem.ViewHolder>() {

    private var icon: Int
    private var key: String

    override fun getType(): Int {
        return R.id.menu_item
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_menu_item
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun bindView(vh: ViewHolder, payloads: List<Any>?) {
        // Payloads are asserted non-null here, so a null payload list throws before anything is
        // bound.
        super.bindView(vh, payloads!!)

        // The row's view id is taken from this item's hash code.
        vh.itemView.id = hashCode()

        vh.iconView.setImageResource(icon)
        vh.labelView.key = key
        // The alert always starts hidden; SettingsMenuItem sets its final visibility after this
        // call returns.
        vh.alertView.visibility = View.GONE

        // call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
        onPostBindView(this, vh.itemView)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var iconView: ImageView = view.findViewById(R.id.icon)
        internal var labelView: UWTextView = view.findViewById(R.id.label)
        internal var alertView: ImageView = view.findViewById(R.id.alert)
    }

    init {
        key = itemType.key
        // A null icon on the ItemType throws at construction rather than at bind time.
        icon = itemType.icon!!
        // Storing the ItemType as the tag lets code that reads mTag tell one menu entry from
        // another.
        mTag = itemType
    }
}
