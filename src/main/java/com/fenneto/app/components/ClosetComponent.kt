/*
 * Shows or hides a closet view from a subscribed ClosetState. The actual binding is handed to one
 * ClosetDecorator, which is built once with the optional picture subjects.
 */
package com.fenneto.app.components

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.subjects.Subject

class ClosetComponent(private val subscription: Subscription<ClosetState>, parent: ViewGroup, profilePictureSubject: Subject<Unit>? = null, coverPictureSubject: Subject<Unit>? = null) : Component(R.layout.component_closet, parent) {

    private val decorator = ClosetDecorator(subscription, profilePictureSubject, coverPictureSubject)

    override fun stateChanged() {
        if (subscription.state.closet == null) {
            hide()
        } else {
            show()
            // A new GroupieViewHolder is built around the same view on every non-null state
            // change.
            decorator.decorate(GroupieViewHolder(vg))
        }
    }

}
