package com.fenneto.app.closure

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenneto.app.R

/**
 * Closure screen: shown on every start from the 23rd of December 2020 on (see CallbackActivity)
 */
class GoodbyeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goodbye)
    }
}
