package com.fenneto.app.migration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenneto.app.data.services.UWText

// German users in the control group of GERMAN_MIGRATION are told that the migration is not open to them yet
class GermanNoticeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(migrationNotice(this, UWText.get("sh_mf_german_notice_expl"), "gen_close") { finish() })
    }
}
