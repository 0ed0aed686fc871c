/*
 * Lets the user pick several clothing sizes from a three-column grid during onboarding. Each
 * SizeItem gets the shared subject, and every id emitted on it toggles that id in selection. Each
 * toggle updates the button and redraws the grid. Clicking the button sorts the picks into
 * ClothingSize order, stores them on the view model and as a comma-joined user size, then calls
 * UserProvider.updateUser().
 */
package com.fenneto.app.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.nguyenhoanglam.imagepicker.widget.GridSpacingItemDecoration
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ClothingSize
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.items.SizeItem
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SizeVariantFragment : OnboardingFragment() {
    /**
     * Kept as a field, so it outlives the view, and as a BehaviorSubject it replays its last id to
     * each new subscriber.
     */
    private val subject = BehaviorSubject.create<String>()
    private var selectionDisposable: Disposable? = null
    /**
     * Lives on the fragment, so picks survive view recreation; it is in tap order until the button
     * sorts it.
     */
    val selection = arrayListOf<String>()
    val sizes = ClothingSize.asIdArray()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_tutorial_size, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<UWTextView>(R.id.title).setKey("tutorial_v3_step_sizes_title")
        requireView().findViewById<UWTextView>(R.id.subtitle).setKey("tutorial_v4_step_size_expl")
        val button = requireView().findViewById<UWButton>(R.id.sizeButton)
        // Stays disabled until at least one size is selected.
        button.isEnabled = false

        val adapter = GroupAdapter<GroupieViewHolder>()

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            this.adapter = adapter
        }

        val layoutManager = GridLayoutManager(view.context, 3)

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            this.layoutManager = layoutManager
        }

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            val spanCount = layoutManager.spanCount
            // Puts 5dp between cells; because includeEdge is false, there is no gap along the
            // outer edges.
            val spacing = UIUtils.convertDpToPixel(5f, view.context).toInt()
            val includeEdge = false
            this.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, includeEdge))
        }

        sizes.forEach {
            adapter.add(SizeItem(it, subject))
        }

        // If an id was already emitted, the replayed value is skipped, so rebuilding the view does
        // not toggle that size a second time.
        val observable = subject.skip(if (subject.hasValue()) 1L else 0L).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        // Drops any earlier subscription, so one emission cannot toggle twice.
        selectionDisposable?.dispose()
        selectionDisposable = observable.subscribeBy(onNext = {
            if (selection.contains(it)) {
                selection.remove(it)
            } else {
                selection.add(it)
            }

            val mbutton = requireView().findViewById<UWButton>(R.id.sizeButton)
            mbutton.isEnabled = selection.isNotEmpty()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        })

        requireView().findViewById<UWButton>(R.id.sizeButton).setOnClickListener {
            // Assigns the same list object, so the in-place sort below also reorders sizeList.
            viewModel.sizeList = selection
            // If sizes lists "A" before "B" and the user tapped "B" and then "A", the saved size
            // becomes "A,B".
            if (selection.size > 1) selection.sortBy(sizes::indexOf)
            val mUser = UserProvider.getInstance()
            mUser.currentUser.size = selection.joinToString(",")
            UserProvider.updateUser()
        }
    }

    override fun onDestroyView() {
        // Ends the subscription before the view goes, since onNext calls requireView() and would
        // throw without one.
        selectionDisposable?.dispose()
        selectionDisposable = null
        super.onDestroyView()
    }
}
