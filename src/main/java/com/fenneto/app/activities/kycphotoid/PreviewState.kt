/*
 * Stage of each ID side: not chosen, previewed, or uploaded.
 */
package com.fenneto.app.activities.kycphotoid

enum class PreviewState {
    PREVIEW,
    UNSET,
    UPLOADED
}
