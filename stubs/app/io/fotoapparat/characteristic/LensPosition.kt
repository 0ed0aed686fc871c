// Stand-in for Fotoapparat 2.x (io.fotoapparat): where a camera lens faces.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Back : LensPosition()
    object Front : LensPosition()
    object External : LensPosition()
}
