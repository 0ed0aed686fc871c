package com.fenneto.app.migration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenneto.app.data.services.UWText

// Shown when the user already consented to the migration: the way on is Sh itself
class ConsentGivenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(migrationNotice(this, UWText.get("sh_mf_consent_given_expl"), "sh_homepage_button") {
            MigrationManager.instance.openSh(this)
            finish()
        })
    }
}
