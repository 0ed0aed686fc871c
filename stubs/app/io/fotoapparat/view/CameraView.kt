// Stand-in for Fotoapparat 2.x (io.fotoapparat): the view the camera preview shows in (empty here).
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Shows no preview, unlike Fotoapparat's view.
 */
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
