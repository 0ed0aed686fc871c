/*
 * Shows a product's description and a row of clickable tags, and each tag click opens a filtered
 * product listing. On each state change it skips the loading step, shows or hides the description,
 * and fills the tag list once from the state's tags, category, subcategory and brand. A click
 * picks a category id or a text query based on the item's type, wraps that in filters and
 * navigates to the resulting URL. The item classes share one layout, and the two category items
 * carry their category alongside the shown title.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.type.ProductFilters
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class TagsComponent(private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.fragment_product_tags_item, parent) {

    /**
     * Created once per component and attached to the list on the first state change that gets past
     * the loading check.
     */
    val adapter = GroupAdapter<GroupieViewHolder>()

    override fun stateChanged() {
        val state = subscription.state

        // Nothing is shown while the product is still loading, since the fields read below are not
        // yet filled.
        if(state.step === Step.PRODUCT_LOADING) {
            return
        }

        // Description
        if(state.description.isNullOrEmpty()) {
            vg.findViewById<LinearLayout>(R.id.descriptionContainer).visibility = View.GONE
        } else {
            vg.findViewById<LinearLayout>(R.id.descriptionContainer).visibility = View.VISIBLE
            vg.findViewById<UWTextView>(R.id.description).text = state.description
        }

        // Tags
        if(vg.findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            vg.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            // Tags and brand must be non-null by this point, because the `!!` operators throw
            // otherwise.
            adapter.addAll(state.tags!!.map { TagItem(it) })
            if(state.category != null) {
                adapter.add(CategoryTagItem(state.category!!))
            }
            if(state.subcategory != null) {
                adapter.add(SubCategoryTagItem(state.subcategory!!))
            }
            adapter.add(TagItem(state.brand!!))

            // Subclass checks come before `TagItem` because both category items extend it. If the
            // order were reversed, a category tag would become a text query on its title instead
            // of a category filter.
            adapter.setOnItemClickListener { item, _ ->
                val productFilters = ProductFilters.builder()
                if(item is CategoryTagItem) {
                    productFilters.categoryId(item.category.id)
                } else if(item is SubCategoryTagItem) {
                    productFilters.categoryId(item.subcategory.id)
                } else if(item is TagItem) {
                    productFilters.query(item.tag)
                }

                val filters = Filters(productFilters)
                filters.ensureDepartmentFilter()
                val url = ProductsHandler.getUrl(filters)
                Navigation.navigate(url, vg.context as Activity)
            }
        }
    }

    private open class TagItem(val tag: String) : Item() {
        override fun bind(vh: GroupieViewHolder, position: Int) {
            vh.containerView.findViewById<UWTextView>(R.id.tag).text = tag
        }
        override fun getLayout(): Int {
            return R.layout.fragment_product_tag_item
        }
    }

    /**
     * Shows the category title as its text and keeps the whole category so a click can filter by
     * its id.
     */
    private class CategoryTagItem(val category: Category) : TagItem(category.title)
    private class SubCategoryTagItem(val subcategory: Category) : TagItem(subcategory.title)
}
