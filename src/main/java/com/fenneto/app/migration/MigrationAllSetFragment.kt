package com.fenneto.app.migration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import com.fenneto.app.data.services.UWText

// Last step before the migration: the user consents, the migration is started and the flow goes on when it finished
class MigrationAllSetFragment : MigrationFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        migrationNotice(inflater.context, UWText.get("sh_mf_all_set_expl"), "sh_mf_all_set_button") {
            it.isEnabled = false
            viewModel.startMigration()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.migrationResponseLiveData.observe(viewLifecycleOwner, Observer {
            if (it == "FINISHED") (activity as MigrationActivity).goNext()
            else if (it == "FAILED") {
                Toast.makeText(context, UWText.get("gen_general_error"), Toast.LENGTH_SHORT).show()
                (view as ViewGroup).getChildAt(1).isEnabled = true // the notice's button, to try again
            }
        })
    }
}
