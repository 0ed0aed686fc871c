/*
 * Search screen with a query field above a tabbed pager. Typing reduces the query into state, and
 * stateChanged passes each new query to the current page through the pager adapter. The keyboard's
 * search action sets searched, and stateChanged then writes the query into the filters as their
 * text filter, returns the filters' URL as the result and finishes. The starting filters come from
 * an optional url extra.
 */
package com.fenneto.app.activities.search

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import androidx.viewpager.widget.ViewPager
import com.fenneto.app.R
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.navigation.pathhandlers.FiltersHandler
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : StateActivity<State>() {

    override val layout = R.layout.activity_search

    override val screenTitle = "search"

    private lateinit var pagerAdapter: SearchPagerAdapter

    override fun initializeState(): State {
        // Without a url extra the search starts from default filters, and the first query is
        // whatever text those filters already hold.
        val filters = intent.getStringExtra("url")?.let { Filters(Uri.parse(it)) } ?: Filters()
        return State(filters, filters.filters.query())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pagerAdapter = SearchPagerAdapter(supportFragmentManager, subscription)
        viewPager.adapter = pagerAdapter
        tabs.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Switching tabs sends the current query to the newly selected page; an absent
                // query is sent as an empty string.
                pagerAdapter.onQueryChanged(position, subscription.state.query ?: "")
            }
        })

        navigationButton.setOnClickListener { onBackPressed() }
        clearIcon.setOnClickListener { searchInput.setText("") }
        searchInput.hint = UWText.get("products_search_ph_2")
        searchInput.setText(subscription.state.query)
        // Puts the cursor at the end of the prefilled query.
        searchInput.setSelection(searchInput.text.length)
        searchInput.addTextChangedListener { text -> subscription.reduce { it.copy(query = text?.toString()) } }
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) subscription.reduce { it.copy(searched = true) }
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    override fun stateChanged(state: State) {
        // Once searched, the activity finishes and skips the rest of the UI update.
        if (state.searched) {
            // The chosen query goes back to the feed as its text filter
            state.filters.setTextFilter(state.query?.takeIf { it.isNotBlank() })
            setResult(Activity.RESULT_OK, Intent().setData(FiltersHandler.getUrl(state.filters.filters)))
            finish()
            return
        }
        clearIcon.visibility = if (state.query.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Runs only on the first state or a changed query. The text is reset only when it differs,
        // so the user's own typing doesn't rewrite the field or move the cursor.
        if (state.query != subscription.previousState?.query || subscription.previousState == null) {
            if (searchInput.text.toString() != (state.query ?: "")) searchInput.setText(state.query)
            pagerAdapter.onQueryChanged(viewPager.currentItem, state.query ?: "")
        }
    }
}
