/*
 * A bottom sheet with one checkbox per size from StaticDataProvider.sizes, each showing and
 * editing the sizes held by the activity's SavedSearchesViewModel. Dagger injects the factory in
 * onAttach, onCreate fetches the view model, and onCreateView then reads it, so that order must
 * hold.
 */
package com.fenneto.app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.view.uwform.UWSelectItem
import com.fenneto.app.viewmodels.SavedSearchesViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Bottom sheet to pick the sizes of a saved search
 */
class SearchSizesFragment : BottomSheetDialogFragment() {

    lateinit var viewModel: SavedSearchesViewModel
    @Inject lateinit var viewModelFactory: DaggerViewModelFactory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is ready by the time onCreate uses
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to the activity, so choices go to the instance that other
        // screens of that activity get. activity!! throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(SavedSearchesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        StaticDataProvider.sizes.forEach { option ->
            val checkBox = AppCompatCheckBox(inflater.context)
            checkBox.text = option.title()
            // The checked state is set before the listener is attached, so the initial state does
            // not fire it.
            checkBox.isChecked = viewModel.sizes.any { it.id == option.id() }
            checkBox.setOnCheckedChangeListener { _, checked ->
                val chosen = viewModel.sizes.find { it.id == option.id() }
                // The guards skip changes that already match the view model. A new selected item
                // is added only when the id is absent, and an existing one is marked unselected
                // before it is passed back.
                if (checked && chosen == null) {
                    viewModel.addOrRemoveFromSizes(UWSelectItem(option.title(), option.id(), true))
                } else if (!checked && chosen != null) {
                    chosen.selected = false
                    viewModel.addOrRemoveFromSizes(chosen)
                }
            }
            list.addView(checkBox)
        }
        // The list is wrapped in a scroll view so that a long list of sizes scrolls inside the
        // sheet.
        val scrollView = NestedScrollView(inflater.context)
        scrollView.addView(list)
        return scrollView
    }
}
