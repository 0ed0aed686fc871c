package com.fenneto.app.activities.savedsearch.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.viewmodels.SavedSearchesViewModel

/**
 * Launched over the add/edit form by its search button: saves the search (added or edited) and opens the feed with its filters
 */
class SavedSearchesFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProviders.of(requireActivity()).get(SavedSearchesViewModel::class.java)
        val openFeed = { filter: Filters ->
            activity?.let { Navigation.navigate(ProductsHandler.getUrl(filter), it, BackStackMethod.CLEAR) }
            Unit
        }
        if (viewModel.isEditMode) viewModel.editSearch(openFeed) else viewModel.addSavedSearch(openFeed)
    }
}
