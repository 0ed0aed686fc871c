/*
 * Shows a loading spinner while it decides where migration starts: the PHASE_ONE control group
 * goes straight to the products screen, replacing this one, and everyone else hands off to
 * MigrationManager and closes this activity.
 */
package com.fenneto.app.migration

import android.os.Bundle
import com.fenneto.app.R
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.fragment.statefragment.BaseActivity
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler

class MigrationLoadingActivity : BaseActivity() {
    override val layout: Int = R.layout.dialog_loading_spinner
    override val screenTitle: String? = "Migration"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Experiment.PHASE_ONE.inControlGroup())
            Navigation.navigate(ProductsHandler.getUrl(), this, BackStackMethod.REPLACE)
        else {
            MigrationManager.instance.proceedToMigration(this)
            // Finishes at once; the screen that the query picks is started later from its
            // callback.
            finish()
        }
    }
}
