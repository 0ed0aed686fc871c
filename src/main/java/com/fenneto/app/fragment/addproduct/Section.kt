/*
 * Groups add-product items so that show, hide, invalidate, pause and resume reach all of them, in
 * the order they were added.
 */
package com.fenneto.app.fragment.addproduct

class Section {
    private val items = ArrayList<BaseItem>()

    fun add(item: BaseItem) {
        items.add(item)
    }

    fun show() {
        items.forEach(BaseItem::show)
    }

    fun hide() {
        items.forEach(BaseItem::hide)
    }

    fun invalidate() {
        items.forEach(BaseItem::invalidate)
    }

    fun onPause() {
        items.forEach { it.onPause() }
    }

    fun onResume() {
        items.forEach { it.onResume() }
    }

}
