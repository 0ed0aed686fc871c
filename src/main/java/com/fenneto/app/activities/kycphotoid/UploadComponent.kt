/*
 * Lets the user attach one photo, either picked from the gallery or taken with the camera, and
 * shows it as a rounded preview with a delete control. Subclasses supply where the file, the
 * preview state and the request code live. The select button checks camera and storage
 * permissions, asks for them if needed, and then opens a chooser. The hosting screen must pass
 * permission results to onRequestPermissionsResult, and stateChanged switches between the picker
 * layout and the preview layout according to previewState.
 */
package com.fenneto.app.activities.kycphotoid

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.helpers.dpToPx
import com.fenneto.app.view.RoundedCornersTransform
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import java.io.File

abstract class UploadComponent(parent: ViewGroup) : Component(R.layout.component_kyc_photo_id_upload, parent) {
  /**
   * stateChanged loads this file with a non-null assertion whenever the state is PREVIEW or
   * UPLOADED, so it must be set before either state is entered.
   */
  abstract var file: File?

  abstract var previewState: PreviewState

  /**
   * Serves as the permission request code and the activity request code, and it also names the
   * capture file; for example, 5941 gives "5941.jpg".
   */
  abstract val requestCode: Int

  override fun onCreate() {
    super.onCreate()

    // Setup listeners
    vg.findViewById<UWButton>(R.id.selectButton).setOnClickListener {
      (it.context as? Activity)?.let { activity ->
        // Check permissions
        if (checkPermissions(activity)) {
          startImageIntent(activity)
        } else {
          // The answer arrives through onRequestPermissionsResult, which opens the chooser only
          // once every permission has been granted.
          ActivityCompat.requestPermissions(
            activity,
            arrayOf(
              Manifest.permission.CAMERA,
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            requestCode
          )
        }
      }
    }
    vg.findViewById<View>(R.id.deleteButton).setOnClickListener {
      // Deleting only changes the state, which hides the preview in stateChanged. The file
      // reference is left in place.
      previewState = PreviewState.UNSET
    }
  }

  /**
   * The passed arrays are not read. The live permission state is checked again, so a partial grant
   * leaves the chooser closed.
   */
  fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
    val activity = vg.context as? Activity
    if (activity != null && checkPermissions(activity)) {
      startImageIntent(activity)
    }
  }

  private fun startImageIntent(activity: Activity) {
    // Create image selector
    val getIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    getIntent.type = "image/*"
    getIntent.putExtra("return-data", true)

    // Create image taker
    val file =
      File(activity.externalCacheDir, "$requestCode.jpg").apply {
        mkdirs()
        // Any earlier capture under the same name is removed, so the camera writes into a fresh,
        // empty file.
        if (exists()) delete()
        createNewFile()
      }
    val takeIntent =
      Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        // The camera app writes the photo through this content URI. That needs a FileProvider
        // registered under the package name plus ".fileprovider", and the flags grant the camera
        // app read and write access to it.
        putExtra(
          MediaStore.EXTRA_OUTPUT,
          FileProvider.getUriForFile(activity, "${activity.applicationContext.packageName}.fileprovider", file)
        )
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
      }
    // Set before the chooser opens, so file points at the capture target even if the user picks
    // from the gallery instead.
    this.file = file
    // Clears Picasso's cached bitmap for this path, so the next load shows the new photo and not
    // an earlier capture with the same name.
    Picasso.get().invalidate(file)

    // Create a chooser offering both the picker and the camera
    val pickInt = Intent.createChooser(getIntent, UWText.get("closet_select_picture"))
    // The camera intent is added as an extra initial choice, so the chooser offers both the
    // gallery and the camera.
    pickInt.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(takeIntent))
    activity.startActivityForResult(pickInt, requestCode)
  }

  private fun checkPermissions(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
      ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
      PackageManager.PERMISSION_GRANTED &&
      ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
      PackageManager.PERMISSION_GRANTED
  }

  override fun stateChanged() {
    when (previewState) {
      PreviewState.UPLOADED,
      PreviewState.PREVIEW -> {
        Picasso
          .get()
          .load(file!!)
          .fit()
          .centerCrop()
          .transform(
            RoundedCornersTransform(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8), 0f, 0f, 0f, 0f)
          )
          .into(
            vg.findViewById<ImageView>(R.id.photoPreview),
            object : Callback {
              override fun onSuccess() {}

              // If the image fails to load, the state falls back to UNSET so the picker reappears
              // instead of an empty preview.
              override fun onError(e: Exception) {
                previewState = PreviewState.UNSET
              }
            }
          )

        // Set view appearances
        vg.findViewById<ImageView>(R.id.selectIcon).visibility = View.GONE
        vg.findViewById<UWTextView>(R.id.selectLabel).visibility = View.GONE
        vg.findViewById<UWButton>(R.id.selectButton).visibility = View.GONE
        vg.findViewById<ImageView>(R.id.photoPreview).visibility = View.VISIBLE
        vg.findViewById<View>(R.id.deleteContainer).visibility = View.VISIBLE
        vg.findViewById<View>(R.id.deleteButton).visibility = View.VISIBLE
        vg.findViewById<ImageView>(R.id.deleteIcon).visibility = View.VISIBLE
      }
      PreviewState.UNSET -> {
        vg.findViewById<ImageView>(R.id.selectIcon).visibility = View.VISIBLE
        vg.findViewById<UWTextView>(R.id.selectLabel).visibility = View.VISIBLE
        vg.findViewById<UWButton>(R.id.selectButton).visibility = View.VISIBLE
        vg.findViewById<ImageView>(R.id.photoPreview).visibility = View.GONE
        vg.findViewById<View>(R.id.deleteContainer).visibility = View.GONE
        vg.findViewById<View>(R.id.deleteButton).visibility = View.GONE
        vg.findViewById<ImageView>(R.id.deleteIcon).visibility = View.GONE
      }
    }
  }
}
