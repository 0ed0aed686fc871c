package com.fenneto.app.migration

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.fenneto.app.data.services.UWText

// The plain screen of the migration steps that have no layout of their own: an explanation and one button
internal fun migrationNotice(context: Context, text: String, buttonKey: String, onClick: (View) -> Unit): View =
    LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { this.text = text; gravity = Gravity.CENTER })
        addView(Button(context).apply { this.text = UWText.get(buttonKey); setOnClickListener(onClick) })
    }
