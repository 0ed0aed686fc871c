// Stand-in for Groupie's kotlin-android-extensions module (com.xwray:groupie-kotlin-android-extensions 2.x): Item bound to a LayoutContainer holder.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

abstract class Item : com.xwray.groupie.Item<GroupieViewHolder>() {

    override fun createViewHolder(itemView: View) = GroupieViewHolder(itemView)
}
