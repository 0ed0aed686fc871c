// Stand-in for Fotoapparat 2.x (io.fotoapparat): the settings the camera runs with.
package io.fotoapparat.parameter.camera

import io.fotoapparat.parameter.Flash

/**
 * Only the flash mode; Fotoapparat's also holds focus and resolutions.
 */
data class CameraParameters(val flashMode: Flash)
