/*
 * Composite Group that forwards each call to its children in the order they were added. With no
 * children every call does nothing, and a child added twice is called twice.
 */
package com.fenneto.app.fragment.statefragment

open class Section: Group {

    val components = ArrayList<Group>()

    fun add(component: Group) {
        components.add(component)
    }

    override fun show() {
        components.forEach(Group::show)
    }

    override fun hide() {
        components.forEach(Group::hide)
    }

    override fun stateChanged() {
        components.forEach(Group::stateChanged)
    }

    override fun onPause() {
        components.forEach(Group::onPause)
    }

    override fun onResume() {
        components.forEach(Group::onResume)
    }

}
