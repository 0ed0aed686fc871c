/*
 * Provides a bottom sheet for picking one of three notification levels: never, digest or real
 * time. It shares a view model with the host activity, checks the box matching that model's
 * current level, and writes the new level back to the model when an option row is tapped. Every
 * tap clears all three boxes before checking one, so at most one box is checked at a time.
 */
package com.fenneto.app.activities.savedsearch.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenneto.app.R
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.type.NotificationLevel
import com.fenneto.app.viewmodels.SavedSearchesViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class NotificationSettingFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity in `onCreate`, so the level written here can be read by other
     * parts of that activity.
     */
    lateinit var viewModel: SavedSearchesViewModel
    @Inject lateinit var viewModelFactory: DaggerViewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications_setting, container, false) as ViewGroup
    }

    override fun onAttach(context: Context) {
        // Injection happens before `super.onAttach` so `viewModelFactory` is set before `onCreate`
        // uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the activity instead of this fragment makes the view model outlive the sheet and
        // be shared with the activity's other users.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(SavedSearchesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        clearCheckboxes()
        // Compares the stored raw string against each level's raw value. A value that matches none
        // leaves all three boxes unchecked.
        when (viewModel.notificationLevel ) {
            NotificationLevel.NEVER.rawValue() -> requireView().findViewById<AppCompatCheckBox>(R.id.checkboxNever).isChecked = true
            NotificationLevel.DIGEST.rawValue() -> requireView().findViewById<AppCompatCheckBox>(R.id.checkboxDigest).isChecked = true
            NotificationLevel.REALTIME.rawValue() -> requireView().findViewById<AppCompatCheckBox>(R.id.checkBoxRealTime).isChecked = true
        }

        // Each option row works like a radio button: it clears all boxes, checks its own, and
        // stores its level's raw value in the view model at once, with no separate confirm step.
        requireView().findViewById<ConstraintLayout>(R.id.notifOptionRealTime).setOnClickListener {
            clearCheckboxes()
            requireView().findViewById<AppCompatCheckBox>(R.id.checkBoxRealTime).isChecked = true
            viewModel.notificationLevel = NotificationLevel.REALTIME.rawValue()
        }
        requireView().findViewById<ConstraintLayout>(R.id.notifOptionDigest).setOnClickListener {
            clearCheckboxes()
            requireView().findViewById<AppCompatCheckBox>(R.id.checkboxDigest).isChecked = true
            viewModel.notificationLevel = NotificationLevel.DIGEST.rawValue()
        }
        requireView().findViewById<ConstraintLayout>(R.id.notifOptionNever).setOnClickListener {
            clearCheckboxes()
            requireView().findViewById<AppCompatCheckBox>(R.id.checkboxNever).isChecked = true
            viewModel.notificationLevel = NotificationLevel.NEVER.rawValue()
        }
    }

    /**
     * Reads the views through `requireView()`, so it is called only after the view exists, from
     * `onViewCreated` and the click handlers.
     */
    private fun clearCheckboxes() {
        requireView().findViewById<AppCompatCheckBox>(R.id.checkBoxRealTime).isChecked = false
        requireView().findViewById<AppCompatCheckBox>(R.id.checkboxDigest).isChecked = false
        requireView().findViewById<AppCompatCheckBox>(R.id.checkboxNever).isChecked = false

    }
}
