/*
 * Shows every shoe size from the onboarding view model as a four-column grid and lets the user
 * toggle any number of them before confirming. Each SizeItem pushes its size into the shared
 * BehaviorSubject. The subscription set up in onViewCreated toggles that size in selection,
 * enables the button only while something is selected, and rebinds the grid. Tapping the button
 * stores the selection on the view model, and the subscription is disposed when the view is
 * destroyed.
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
import com.fenneto.app.items.SizeItem
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList

class ShoeSizeVariantFragment: OnboardingFragment() {

    private val subject: BehaviorSubject<String> = BehaviorSubject.create()
    private val selection = ArrayList<String>()
    private var shoeSizes: ArrayList<String> = ArrayList()
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, before any view exists, so onViewCreated builds the
        // grid from this list.
        shoeSizes = viewModel.allShoeSizes
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorial_size, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<UWTextView>(R.id.title).setKey("tutorial_v3_step_sizes_title")
        requireView().findViewById<UWTextView>(R.id.subtitle).setKey("tutorial_v4_step_shoesize_expl")
        // Stays disabled until a toggle leaves at least one size selected.
        requireView().findViewById<UWButton>(R.id.sizeButton).isEnabled = false
        val groupAdapter = GroupAdapter<GroupieViewHolder>()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = groupAdapter

        val layoutManager = GridLayoutManager(view.context, 4)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        // Adds 5dp of spacing, converted to pixels, laid out to match the grid's four spans.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(GridSpacingItemDecoration(layoutManager.spanCount, UIUtils.convertDpToPixel(5F, view.context).toInt(), false))

        shoeSizes.forEach {
            groupAdapter.add(SizeItem(it, subject))
        }

        subscription = subject
                .skip(if (subject.hasValue()) 1L else 0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy (
                        onNext = {
                            if (selection.contains(it))
                                selection.remove(it)
                            else
                                selection.add(it)
                            requireView().findViewById<UWButton>(R.id.sizeButton).isEnabled = selection.isNotEmpty()
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                        }
                )

        requireView().findViewById<UWButton>(R.id.sizeButton).setOnClickListener {
            viewModel.selectedShoeSizes = selection
        }
    }

    override fun onDestroyView() {
        // Disposed here, before super.onDestroyView, because the handler calls requireView, which
        // throws once the view is gone.
        subscription?.dispose()
        subscription = null
        super.onDestroyView()
    }


}
