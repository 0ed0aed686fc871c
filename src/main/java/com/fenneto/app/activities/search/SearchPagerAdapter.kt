/*
 * Supplies a two-page search pager with one page per Tab entry, each a ResultsFragment that runs
 * its own GraphQL query and turns the response into list items. Both fragments are built lazily on
 * first use and share the same subscription. When the fragment manager restores or reuses a
 * fragment, instantiateItem copies the query function and subscription from the lazily made
 * fragment onto it and records it by position. This lets onQueryChanged reach the fragment that is
 * actually attached.
 */
package com.fenneto.app.activities.search

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenneto.app.SearchSuggestionsQuery
import com.fenneto.app.UserSearchQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.type.SearchSuggestionType

class SearchPagerAdapter(
    fragmentManager: FragmentManager,
    subscription: Subscription<State>
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Product suggestions: RECENT entries become recent items, SUGGESTION entries also carry a
     * result count, and any other type is dropped by mapNotNull.
     */
    private val productsFragment: ResultsFragment by lazy {
        ResultsFragment.newInstance(subscription) { query, onReceived ->
            GraphQLProvider.query(SearchSuggestionsQuery.builder().query(query).build(), { data ->
                onReceived(data!!.searchSuggestions().mapNotNull {
                    when (it.type()) {
                        SearchSuggestionType.RECENT -> RecentProductItem(it.query(), it.label())
                        SearchSuggestionType.SUGGESTION -> ProductSuggestionItem(it.query(), it.label(), it.resultCount())
                        else -> null
                    }
                })
            })
        }
    }

    /**
     * The people page maps every user node to a UserItem, passing null when the user has no
     * profile image.
     */
    private val peopleFragment: ResultsFragment by lazy {
        ResultsFragment.newInstance(subscription) { query, onReceived ->
            GraphQLProvider.query(UserSearchQuery.builder().query(query).build(), { data ->
                onReceived(data!!.usersConnection().nodes().map {
                    UserItem(
                        it.id(),
                        it.displayName(),
                        it.profileImage()?.url(),
                        it.followerCount(),
                        it.viewerIsFollowing(),
                        it.isVerifiedUser()
                    )
                })
            })
        }
    }

    override fun getItem(position: Int): ResultsFragment {
        // The position indexes Tab.values() directly, so page order follows enum order, and a
        // position outside that range throws.
        return when (Tab.values()[position]) {
            Tab.PRODUCTS -> productsFragment
            Tab.PEOPLE -> peopleFragment
        }
    }

    override fun getCount(): Int {
        return Tab.values().size
    }

    override fun getPageTitle(position: Int): String {
        return UWText.get(Tab.values()[position].translationKey)
    }

    private val instantiatedFragments = mutableMapOf<Int, ResultsFragment>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        (fragment as? ResultsFragment)?.let {
            // a fragment restored by the fragment manager takes the queries of the one this adapter made
            it.executeQuery = getItem(position).executeQuery
            it.subscription = getItem(position).subscription
            instantiatedFragments[position] = it
        }
        return fragment
    }

    /**
     * Prefers the attached fragment and falls back to the lazy one if that page was never
     * instantiated.
     */
    fun onQueryChanged(position: Int, query: String) {
        (instantiatedFragments[position] ?: getItem(position)).onQueryChanged(query)
    }
}
