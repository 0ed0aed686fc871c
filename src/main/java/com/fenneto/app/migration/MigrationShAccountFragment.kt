/*
 * Lets the user answer yes or no about already having an account before moving on in the migration
 * flow. Next starts disabled and is enabled once either radio button is clicked. Each click
 * handler unchecks the other button by hand, records the answer in the shared
 * viewModel.hasShAccount, and shows the info box only for the no answer. Next then hands control
 * to the hosting MigrationActivity through goNext.
 */
package com.fenneto.app.migration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.UWButton

class MigrationShAccountFragment : MigrationFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_migration_select_account, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<UWButton>(R.id.btnNext).apply {
        setOnClickListener {
            (activity as MigrationActivity).goNext()
        }
        // Next stays disabled until the user has picked one of the two answers below.
        isEnabled = false
    }

    requireView().findViewById<AppCompatRadioButton>(R.id.radioButtonNo).text = UWText.get("gen_no_not_yet")
    // Both buttons' checked state is set explicitly in each handler, so only one answer stays
    // checked at a time.
    requireView().findViewById<AppCompatRadioButton>(R.id.radioButtonNo).setOnClickListener {
        requireView().findViewById<AppCompatRadioButton>(R.id.radioButtonYes).isChecked = false
        requireView().findViewById<AppCompatRadioButton>(R.id.radioButtonNo).isChecked = true
        requireView().findViewById<UWButton>(R.id.btnNext).isEnabled = true
        // The info box is shown for the no answer, and the yes handler hides it again.
        requireView().findViewById<InfoView>(R.id.migrationInfo).visibility = View.VISIBLE

        viewModel.hasShAccount = false
    }

    requireView().findViewById<AppCompatRadioButton>(R.id.radioButtonYes).text = UWText.get("gen_yes")
    requireView().findViewById<AppCompatRadioButton>(R.id.radioButtonYes).setOnClickListener {
        requireView().findViewById<AppCompatRadioButton>(R.id.radioButtonNo).isChecked = false
        requireView().findViewById<AppCompatRadioButton>(R.id.radioButtonYes).isChecked = true
        requireView().findViewById<InfoView>(R.id.migrationInfo).visibility = View.GONE
        requireView().findViewById<UWButton>(R.id.btnNext).isEnabled = true
        viewModel.hasShAccount = true
    }
  }
}
