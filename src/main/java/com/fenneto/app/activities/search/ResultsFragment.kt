/*
 * Shows search results in a RecyclerView backed by one Groupie adapter and handles taps on them.
 * The host supplies a query function and a state subscription through newInstance. onQueryChanged
 * runs the query and swaps the adapter contents on the UI thread. Tapping a product row writes its
 * query back into the shared state as a completed search, while tapping a user row opens that
 * user's page. Both kinds of tap are logged as analytics events.
 */
package com.fenneto.app.activities.search

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.items.NoResultsItem
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class ResultsFragment : Fragment() {

    /**
     * Set only by newInstance; calling onQueryChanged before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var executeQuery: (term: String, callback: (List<com.xwray.groupie.Group>) -> Unit) -> Unit
    internal lateinit var subscription: Subscription<State>
    /**
     * Created with the fragment rather than its view, so onQueryChanged can fill it even before
     * onCreateView attaches it to the RecyclerView.
     */
    val adapter : GroupAdapter<GroupieViewHolder> = GroupAdapter()

    companion object {
        fun newInstance(subscription: Subscription<State>,
                        executeQuery: (term: String, callback: (List<Group>) -> Unit) -> Unit): ResultsFragment {
            val fragment = ResultsFragment().apply {
                this.executeQuery = executeQuery
                this.subscription = subscription
            }

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_search_results, container, false)

        val rv = root.findViewById<RecyclerView>(R.id.recyclerView)
        rv.adapter = adapter

        // Clicks whose context is not an Activity are ignored, and an item that is neither a
        // ProductItem nor a UserItem does nothing.
        adapter.setOnItemClickListener{ item, v ->
            v.context.let{context ->
                (context as? Activity)?.let{ activity ->
                    if (item is ProductItem) {
                        UWEventHelper.trackEvent(Event.SEARCH_RESULT_SELECTED, bundleOf(
                            FirebaseAnalytics.Param.CONTENT_TYPE to "Products"
                        ))
                        // Instead of navigating, the tapped row's query becomes the current query
                        // and the search is marked as submitted.
                        subscription.reduce { prevState -> prevState.copy(query = item.query, searched = true) }
                    }
                    if (item is UserItem){
                        UWEventHelper.trackEvent(Event.SEARCH_RESULT_SELECTED, bundleOf(
                            FirebaseAnalytics.Param.CONTENT_TYPE to "People"
                        ))
                        Navigation.navigate(UserHandler.getUrl(item.userId), activity)
                    }
                }

            }
        }

        return root
    }

    fun onQueryChanged(query: String){
        executeQuery(query){ result ->
            activity?.runOnUiThread{
                adapter.clear()
                // An empty result list shows a single NoResultsItem rather than a blank list.
                if (result.isNotEmpty())
                    adapter.addAll(result)
                else
                    adapter.add(NoResultsItem())
            }
        }
    }
}
