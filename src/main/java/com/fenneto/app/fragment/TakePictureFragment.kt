/*
 * Runs a camera screen with a live preview, a lens switch and a flash toggle, and lets the user
 * capture a photo and then confirm it or retake it. Tapping the center icon saves a JPEG into the
 * app's files directory. processTakenPhotoFile then rotates and decodes it off the main thread,
 * and switchToConfirmPictureMode shows it and rebinds the side icons to accept or retake.
 * Accepting posts a sticky PictureTakenEvent with the file path and goes back. The camera starts
 * in onStart and stops in onStop, and camera or decode failures are recorded, shown as a toast and
 * end the screen.
 */
package com.fenneto.app.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.view.IconicsImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.PictureTakenEvent
import com.fenneto.app.helpers.BackgroundExecutor
import com.fenneto.app.util.BitmapUtil
import com.fenneto.app.view.UWToolbar

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.back
import io.fotoapparat.selector.external
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.front
import io.fotoapparat.selector.off
import io.fotoapparat.view.CameraView

import java.io.File

import org.greenrobot.eventbus.EventBus

class TakePictureFragment : BaseHomeFragment() {

    /**
     * Records which lens was last requested, not which one opened, because firstAvailable may fall
     * back to another lens.
     */
    private enum class CameraPosition {
        FRONT,
        BACK
    }

    private lateinit var mCameraView: CameraView
    private lateinit var mRightIcon: IconicsImageView
    private lateinit var mLeftIcon: IconicsImageView
    private lateinit var mCenterIcon: IconicsImageView
    private lateinit var mPreview: ImageView

    internal lateinit var mFotoapparat: Fotoapparat
    private lateinit var mCameraPosition: CameraPosition

    /**
     * Assigned on each capture tap; processTakenPhotoFile and confirm mode read it, so they must
     * only run after a capture has begun, or the lateinit access throws.
     */
    internal lateinit var takenPhotoFile: File
    internal lateinit var bitmap: Bitmap

    override fun UWCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // If inflater is null, the safe call yields null and the cast to ViewGroup throws.
        mRootView = inflater?.inflate(R.layout.fragment_take_picture, container, false) as ViewGroup

        mCameraView = mRootView.findViewById(R.id.camera)
        mRightIcon = mRootView.findViewById(R.id.right_icon)
        mLeftIcon = mRootView.findViewById(R.id.left_icon)
        mCenterIcon = mRootView.findViewById(R.id.center_icon)
        mPreview = mRootView.findViewById(R.id.preview)


        // Built once per view creation and bound to mCameraView, but not started until onStart;
        // every camera error goes to handleError.
        mFotoapparat = Fotoapparat(
                context = activity!!,
                view = mCameraView,
                lensPosition = back(),
                scaleType = ScaleType.CenterCrop,
                cameraErrorCallback = { handleError(it)})


        // Must match the back() lens given above, or the first switch tap would pick the wrong
        // direction.
        mCameraPosition = CameraPosition.BACK

        switchToMakePictureMode()

        mCenterIcon.setOnClickListener {

            showLoadingDialog()

            // The name includes the current time in milliseconds, so each capture gets its own
            // file unless two taps land in the same millisecond.
            takenPhotoFile = File(activity!!.filesDir, String.format("uw_%d.jpg", System.currentTimeMillis()))

            // The saved file, not an in-memory frame, is what later steps read, so processing
            // waits for whenDone.
            mFotoapparat
                    .takePicture()
                    .saveToFile(takenPhotoFile)
                    .whenDone { processTakenPhotoFile() }
        }

        return mRootView
    }

    /**
     * The loading dialog is hidden first, so it does not stay over the screen while it closes.
     */
    private fun handleError(e: Throwable) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        hideLoadingDialog()
        Toast.makeText(context,"Something went wrong, Please Try Again!",Toast.LENGTH_LONG).show()
        onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // mFotoapparat must already exist from UWCreateView, or this lateinit access throws.
        mFotoapparat.start()
    }

    override fun onStop() {
        super.onStop()
        mFotoapparat.stop()
    }

    override fun getTitle(): String {
        return UWText.get("photos_take_a_photo")
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.TITLE
    }

    /**
     * Called at creation and on retake; setOnClickListener replaces the confirm-mode listeners,
     * because a view holds only one click listener.
     */
    private fun switchToMakePictureMode() {

        mPreview.visibility = View.GONE
        mCameraView.visibility = View.VISIBLE
        mCenterIcon.visibility = View.VISIBLE

        mLeftIcon.icon?.icon(GoogleMaterial.Icon.gmd_flash_off)
        mRightIcon.icon?.icon(GoogleMaterial.Icon.gmd_switch_camera)


        mRightIcon.setOnClickListener {
            try {
                // From BACK it tries front, then external, then back; from FRONT the order starts
                // with back, so some lens is always chosen if any exists.
                if (mCameraPosition == CameraPosition.BACK) {
                    mFotoapparat.switchTo(
                            lensPosition = firstAvailable(
                                    front(),
                                    external(),
                                    back()
                            ),
                            cameraConfiguration = CameraConfiguration.standard()
                    )

                    mCameraPosition = CameraPosition.FRONT
                } else {
                    mFotoapparat.switchTo(
                            lensPosition = firstAvailable(
                                    back(),
                                    external(),
                                    front()
                            ),
                            cameraConfiguration = CameraConfiguration.standard()
                    )
                    mCameraPosition = CameraPosition.BACK
                }
                // After any lens switch, flash is forced off and the icon is matched to it, so the
                // flash cycle restarts from Off.
                mFotoapparat.updateConfiguration(
                        CameraConfiguration
                                .builder()
                                .flash(off())
                                .build()
                )
                invalidateFlashIcon(Flash.Off)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mLeftIcon.setOnClickListener(TakePictureFragmentCycleFlashMode(this))
    }

    internal fun processTakenPhotoFile() {

        // The first block runs on a background thread; the second runs on the main thread once the
        // first returns.
        BackgroundExecutor.executeAndExecuteCallbackOnMainThread({

            // Rotates the file according to its EXIF orientation
            BitmapUtil.rotateImageFileBasedOnExifRotation(takenPhotoFile)
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to be
            // reported.
            try {
                val imageBitmap = BitmapFactory.decodeFile(takenPhotoFile.path)
                this.bitmap = imageBitmap

            } catch (e: OutOfMemoryError) {
                Log.e(BitmapUtil::class.java.simpleName, "Application ran out of memory decoding image file!", e)
                // handleError touches views, so it is posted to the UI thread; if the fragment is
                // detached, activity is null and nothing runs.
                activity?.runOnUiThread { handleError(e) }

            } catch (e: Exception) {
                activity?.runOnUiThread { handleError(e) }
            }
        }, {

            switchToConfirmPictureMode()
        })
    }

    private fun switchToConfirmPictureMode() {

        mCenterIcon.visibility = View.GONE

        mLeftIcon.icon?.icon(GoogleMaterial.Icon.gmd_clear)
        mLeftIcon.visibility = View.VISIBLE

        mRightIcon.icon?.icon(GoogleMaterial.Icon.gmd_check)
        mRightIcon.visibility = View.VISIBLE

        mCameraView.visibility = View.GONE

        mPreview.visibility = View.VISIBLE

        // Picasso reloads the rotated file itself and scales it to fit inside the camera view's
        // width and height.
        Picasso.get()
                .load(takenPhotoFile)
                .resize(mCameraView.width, mCameraView.height)
                .centerInside()
                .into(mPreview)

        hideLoadingDialog()

        // In confirm mode the right icon accepts the photo and the left icon returns to capture
        // mode.
        mRightIcon.setOnClickListener {
            pictureTaken(takenPhotoFile.path)
        }

        mLeftIcon.setOnClickListener {
            switchToMakePictureMode()
        }
    }

    /**
     * The when covers every Flash value. It returns the updated drawable, or null when the icon
     * view has no drawable.
     */
    internal fun invalidateFlashIcon(flash: Flash): IconicsDrawable? {
        return when (flash) {
            Flash.Auto -> mLeftIcon.icon?.icon(GoogleMaterial.Icon.gmd_flash_auto)
            Flash.Off -> mLeftIcon.icon?.icon(GoogleMaterial.Icon.gmd_flash_off)
            Flash.On -> mLeftIcon.icon?.icon(GoogleMaterial.Icon.gmd_flash_on)
            Flash.Torch -> mLeftIcon.icon?.icon(GoogleMaterial.Icon.gmd_highlight)
            Flash.AutoRedEye -> mLeftIcon.icon?.icon(GoogleMaterial.Icon.gmd_remove_red_eye)
        }
    }

    private fun pictureTaken(picturePath: String) {
        // Sticky, so a subscriber that registers after the back navigation still receives the
        // path.
        EventBus.getDefault().postSticky(PictureTakenEvent(picturePath))
        activity!!.onBackPressed()
    }

    override fun getRawTitle(): String {
        return "Take picture"
    }

    override fun showsUpInGA(): Boolean {
        return false
    }
}
