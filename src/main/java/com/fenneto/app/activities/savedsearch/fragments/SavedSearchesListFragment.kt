/*
 * Shows the user's saved searches as a swipeable list and lets them open, run, delete or add a
 * search, with all data and edit state held in a view model scoped to the host activity. Injection
 * happens in onAttach, the view model is fetched in onCreate, and onViewCreated wires the adapter,
 * buttons, swipe actions and LiveData observers before onResume asks for a fresh load. Each
 * savedSearchList emission rebuilds the adapter, and swipe actions reach back into it by adapter
 * position. Row taps store the chosen search on the view model before the add/edit fragment
 * replaces this one.
 */
package com.fenneto.app.activities.savedsearch.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.R
import com.fenneto.app.SwipeHelper
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.data.services.UWText
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.view.UWActionBar
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import com.fenneto.app.viewmodels.SavedSearchesViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SavedSearchesListFragment : androidx.fragment.app.Fragment() {

    @Inject lateinit var viewModelFactory : DaggerViewModelFactory
    lateinit var viewModel: SavedSearchesViewModel
    /**
     * Created with the fragment rather than the view, so the same adapter is reattached when the
     * view is recreated after returning from the back stack.
     */
    val adapter : GroupAdapter<GroupieViewHolder> = GroupAdapter()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_saved_searches_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv : RecyclerView = requireView().findViewById(R.id.rvSavedSearch)

        rv.adapter = adapter
        requireView().findViewById<View>(R.id.addNewSearch).setOnClickListener {
            goToAddEditFragment()
        }
        requireView().findViewById<UWButton>(R.id.noResultsButton).setOnClickListener {
            goToAddEditFragment()
        }
        observeChanges()
    }

    override fun onAttach(context: Context) {
        // Injection must come before super.onAttach so viewModelFactory is set before onCreate
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the list and edit fields outlive this fragment's view;
        // activity!! throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(this.activity!!, viewModelFactory).get(SavedSearchesViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the add/edit fragment, so the list
        // reflects any changes made there.
        viewModel.loadSavedSearches()
    }

    private fun observeChanges() {
        // The delete button maps to deleteItem and the second button, passed as onEdit, maps to
        // viewItem, which runs the search rather than editing it.
        requireView().findViewById<RecyclerView>(R.id.rvSavedSearch).addSwipeOptions(
            this.activity!!,
            this::deleteItem,
            this::viewItem
        )
        // Reset each time the view is created, so a true value left by an earlier row tap does not
        // carry over to the add buttons.
        viewModel.isEditMode = false
        viewModel.searchDeleted.observe(viewLifecycleOwner) {
            viewModel.loadSavedSearches()
        }
        viewModel.savedSearchList.observe(viewLifecycleOwner) {
            // Full rebuild with no diffing: every emission clears all rows, and an empty list
            // leaves the adapter empty.
            adapter.clear()
            adapter.addAll(it.map {searchItem ->
                SavedSearchListItem(searchItem.label(), searchItem.id())
            })
        }

        viewModel.noResultsVisibility.observe(viewLifecycleOwner) {
            requireView().findViewById<Group>(R.id.hasNoResults).visibility = it
            // hasResults always takes the opposite state: GONE gives VISIBLE, while VISIBLE or
            // INVISIBLE gives GONE.
            requireView().findViewById<Group>(R.id.hasResults).visibility = if (it == View.GONE ) View.VISIBLE else View.GONE
        }
    }

    private fun deleteItem(position : Int) {
        // The position comes from the swipe helper and must still match the adapter's current
        // contents, or the cast or lookup fails.
        val item = adapter.getItem(position) as SavedSearchListItem
        viewModel.deleteSavedSearchItem(item.searchId, position)
    }

    private fun viewItem(position: Int) {
        val item = adapter.getItem(position) as SavedSearchListItem
        // The view model hands the resolved Filters to this callback, which then leaves for the
        // results screen.
        viewModel.itemSelectedToView(item.searchId) { filter ->
            // send to search results
            navigateToSearch(filter)
        }
    }

    fun goToAddEditFragment() {
        // The shared action bar element and the back stack entry let Back pop this list fragment
        // back with a fresh onViewCreated and onResume.
        this.activity!!.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.frag_in, R.anim.frag_out, R.anim.frag_in_pop, R.anim.frag_out_pop)
            .replace(R.id.fragment_container, AddEditSavedSearchFragment())
            .addSharedElement(requireView().findViewById<UWActionBar>(R.id.actionBar), "uwActionBarTransition")
            .addToBackStack("addEditSavedSearch")
            .commit()
    }
    private fun navigateToSearch(filter: Filters) {
        // The callback may arrive after the fragment is detached, so navigation is skipped when
        // there is no activity.
        if (activity != null) {
            val uri = ProductsHandler.getUrl(filter)
            Navigation.navigate(uri, activity!!, BackStackMethod.CLEAR)
        }
    }


    /**
     * Declared inner so binding can reach the fragment's viewModel and goToAddEditFragment.
     */
    inner class SavedSearchListItem : com.xwray.groupie.kotlinandroidextensions.Item {

        val title : String
        val searchId : String

        constructor(title: String, searchId: String) : super() {
            this.title = title
            this.searchId = searchId
        }

        override fun bind(vh: GroupieViewHolder, position: Int) {
            vh.containerView.findViewById<UWTextView>(R.id.ssSizes).text = title

            vh.containerView.setOnClickListener {
                viewModel.itemSelectedToEdit(searchId)

                // The search is looked up by id in the current list value; if the list is null or
                // no longer holds it, nothing is opened, although itemSelectedToEdit has already
                // run.
                viewModel.savedSearchList.value?.firstOrNull { it.id() == searchId }?.let {
                    viewModel.isEditMode = true
                    viewModel.selectedEditItem = it

                    goToAddEditFragment()
                }
            }
        }

        override fun getLayout(): Int {
            return R.layout.saved_seach_item
        }
    }
}

/**
 * Returns a SwipeHelper bound to this RecyclerView that adds the same two underlay buttons, delete
 * and then search, to every row.
 */
fun RecyclerView.addSwipeOptions(
    context: Context,
    onDelete: (position: Int) -> Unit,
    onEdit: (position: Int) -> Unit
) = object : SwipeHelper(context, this){
    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        underlayButtons: MutableList<UnderlayButton>
    ) {
        underlayButtons.add(
            UnderlayButton(
                context,
                UWText.get("gen_delete"),
                0,
                ContextCompat.getColor(context, R.color.uw_red),
                object : UnderlayButtonClickListener{
                    override fun onClick(pos: Int) {
                        // Deletion only happens through the positive button of this confirmation
                        // dialog, so a swipe alone never removes anything.
                        MaterialDialog(context).show {
                            title(text = UWText.get("searches_delete_search"))
                            message(text = UWText.get("searches_delete_search_expl_q"))
                            positiveButton(text = UWText.get("gen_yes")){
                                onDelete(pos)
                            }

                            negativeButton(text = UWText.get("gen_no"))

                        }
                    }
                }
            )
        )

        underlayButtons.add(
            UnderlayButton(
                context,
                UWText.get("gen_search"),
                0,
                ContextCompat.getColor(context, R.color.uw_teal),
                object : UnderlayButtonClickListener{
                    override fun onClick(pos: Int) {
                        // The search button passes its position straight to onEdit, which the
                        // fragment binds to viewItem.
                        onEdit(pos)
                    }
                }
            )
        )
    }
}
