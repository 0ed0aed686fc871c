// Stand-in for Fotoapparat 2.x (io.fotoapparat): a camera device whose pictures are small plain images.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.parameter.camera.CameraParameters
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.view.CameraView

class Fotoapparat(
        context: Context,
        view: CameraView,
        lensPosition: LensPositionSelector,
        scaleType: ScaleType,
        cameraErrorCallback: (CameraException) -> Unit = {}
) {
    private val capabilities = Capabilities(linkedSetOf(Flash.Off, Flash.On, Flash.Auto, Flash.Torch))
    private var flash: Flash = Flash.Off

    // Both do nothing, and cameraErrorCallback is never called; Fotoapparat opens and closes the
    // camera.
    fun start() {}

    fun stop() {}

    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) {
        updateConfiguration(cameraConfiguration)
    }

    fun updateConfiguration(cameraConfiguration: CameraConfiguration) {
        flash = cameraConfiguration.flashMode(capabilities.flashModes) ?: flash
    }

    // Each picture is a 40×30 grey bitmap, not a capture.
    fun takePicture() = PhotoResult(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })

    fun getCurrentParameters() = PendingResult(CameraParameters(flash))

    fun getCapabilities() = PendingResult(capabilities)
}
