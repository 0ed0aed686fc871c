/*
 * Moves the camera flash to the next supported mode when the flash button is clicked. It reads the
 * current parameters and then the capabilities asynchronously. It finds the current mode in the
 * capability list, applies the mode after it (wrapping to the first), and tells the fragment to
 * update its icon.
 */
package com.fenneto.app.fragment

import android.view.View

import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.camera.CameraParameters
import io.fotoapparat.result.WhenDoneListener
import io.fotoapparat.selector.single

import java.util.ArrayList

class TakePictureFragmentCycleFlashMode(private val fragment: TakePictureFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mFotoapparat.getCurrentParameters().whenDone(object : WhenDoneListener<CameraParameters> {
            override fun whenDone(cameraParameters: CameraParameters?) {
                fragment.mFotoapparat.getCapabilities().whenDone(object : WhenDoneListener<Capabilities> {
                    override fun whenDone(it: Capabilities?) {
                        val flashModes: ArrayList<Flash> = ArrayList(it!!.flashModes)
                        // Switch to the flash mode following the current one
                        for (i in 0 until flashModes.size) {
                            if (flashModes.get(i) == cameraParameters?.flashMode) {
                                // Wraps around. With modes [OFF, ON, AUTO] and current mode AUTO
                                // at index 2, (2+1)%3 selects OFF. If the current mode is not in
                                // the list, nothing changes.
                                val flashTorch: Flash = flashModes.get((i + 1) % flashModes.size)
                                fragment.mFotoapparat.updateConfiguration(CameraConfiguration.builder()
                                        .flash(single(flashTorch))
                                        .build())
                                fragment.invalidateFlashIcon(flashTorch)
                            }
                        }
                    }
                })
            }
        })
    }
}
