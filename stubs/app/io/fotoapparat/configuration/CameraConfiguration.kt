// Stand-in for Fotoapparat 2.x (io.fotoapparat): the camera settings to apply (the flash).
package io.fotoapparat.configuration

import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.off

data class CameraConfiguration(val flashMode: FlashSelector = off()) {
    class Builder {
        private var flashMode: FlashSelector = off()

        fun flash(selector: FlashSelector) = apply { flashMode = selector }

        fun build() = CameraConfiguration(flashMode)
    }

    companion object {
        @JvmStatic
        fun standard() = CameraConfiguration()

        @JvmStatic
        fun builder() = Builder()
    }
}
