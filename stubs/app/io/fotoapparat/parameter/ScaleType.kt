// Stand-in for Fotoapparat 2.x (io.fotoapparat): how the preview fills its view.
package io.fotoapparat.parameter

sealed class ScaleType {
    /**
     * Lacks Fotoapparat's CenterInside.
     */
    object CenterCrop : ScaleType()
}
