/*
 * Acts as a Groupie list item that inflates the closet layout and hands each bind to a
 * ClosetDecorator built without picture subjects, so owner picture taps emit nothing here.
 */
package com.fenneto.app.components

import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Subscription
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ClosetItem(
    subscription: Subscription<ClosetState>
) : Item() {

    private val decorator = ClosetDecorator(subscription)

    override fun bind(vh: GroupieViewHolder, position: Int) {
        decorator.decorate(vh)
    }

    override fun getLayout(): Int = R.layout.component_closet

}
