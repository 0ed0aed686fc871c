/*
 * Whole-text decorations that UWTextView can span over its formatted text.
 */
package com.fenneto.app.view.uwtext

enum class TextDecoration {
    STRIKE_THROUGH,
    UNDERLINE
}
