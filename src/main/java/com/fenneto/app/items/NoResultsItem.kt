/*
 * Shows an empty-result message: caller text when given, otherwise the UWText string for
 * "gen_no_results_found", looked up at each bind.
 */
package com.fenneto.app.items

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class NoResultsItem(text: String? = null) : Item() {
    private val label = text

    override fun getLayout(): Int {
        return R.layout.item_no_results
    }


    override fun bind(vh: GroupieViewHolder, position: Int) {
        with(vh.containerView) {
            findViewById<UWTextView>(R.id.label).text = label ?: UWText.get("gen_no_results_found")
        }
    }
}
