/*
 * Holds one badge's description, text and background colors, and icon Uri.
 */
package com.fenneto.app.components

import android.net.Uri

data class Badge(
        val description: String,
        val foregroundColor: Int,
        val backgroundColor: Int,
        val iconUrl: Uri
)
