/*
 * Lets the user supply photos of the front and back of an ID, stores each as a scaled JPEG in the
 * cache and submits the IDs held in state through a GraphQL mutation. onCreate fills a content
 * section and a spinner section, and stateChanged shows one of them depending on isLoading.
 * Gallery or camera results arrive in onActivityResult, which writes a cache file and moves that
 * side to PREVIEW in the shared subscription state. Once the front is UPLOADED and the back is not
 * in PREVIEW, stateChanged starts uploadCallback, which finishes the activity on success.
 */
package com.fenneto.app.activities.kycphotoid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

import com.apollographql.apollo.api.Input
import com.squareup.picasso.Picasso
import com.fenneto.app.CreateKYCPhotoIdSubmissionMutation
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.fragment.statefragment.Section
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.fragment.statefragment.StaticComponent
import com.fenneto.app.type.CreateKYCPhotoIdSubmissionInput

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.math.max

import kotlinx.android.synthetic.main.activity_kyc_photo_id.*

class KYCPhotoIDActivity : StateActivity<State>() {

    override val layout: Int
        get() = R.layout.activity_kyc_photo_id

    override val screenTitle: String
        get() = "KYC Photo ID"

    override fun initializeState() = State()

    // Holds the header, both upload components and the submit button; shown whenever isLoading is
    // false.
    private val contentSection = Section()
    private val spinnerSection = Section()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerComponent(contentSection)
        registerComponent(spinnerSection)

        contentSection.add(StaticComponent(R.layout.component_kyc_photo_id_header, scrollContainer))

        contentSection.add(UploadFrontComponent(this.subscription, scrollContainer))
        contentSection.add(UploadBackComponent(this.subscription, scrollContainer))

        contentSection.add(SubmitButtonComponent(subscription, scrollContainer))

        spinnerSection.add(StaticComponent(R.layout.item_spinner, scrollContainer))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Each upload component carries its own request code, so a result goes only to the
        // component that asked; other components are skipped.
        for (component in contentSection.components) {
            if (component is UploadComponent) {
                if (component.requestCode == requestCode) {
                    component.onRequestPermissionsResult(permissions, grantResults)
                }
            }
        }
    }

    override fun stateChanged(state: State) {
        if (state.isLoading) {
            switchComponent(spinnerSection)
        } else {
            switchComponent(contentSection)
        }

        // Upload starts once the front is UPLOADED and the back is UNSET or UPLOADED, e.g. front
        // UPLOADED with back UNSET submits the front alone; a back still in PREVIEW holds it, and
        // isUploading blocks a second start.
        if (!state.isUploading && state.frontState == PreviewState.UPLOADED && state.backState != PreviewState.PREVIEW) {
            uploadCallback()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled; any other result code leaves state unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                this.resumeSubjects()

                val state = subscription.state

                var bitmap: Bitmap? = null

                // A returned URI is decoded with ImageDecoder from API 28 on and with MediaStore
                // below that.
                data?.data?.let { uri ->
                    val immutableBitmap: Bitmap? = if (Build.VERSION.SDK_INT >= 28) {
                        val source = ImageDecoder.createSource(contentResolver, uri)
                        ImageDecoder.decodeBitmap(source)
                    } else {
                        MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    }

                    if (immutableBitmap != null) {
                        bitmap = immutableBitmap
                    }
                }

                // No image in the result, fall back to the camera file of this request
                if (bitmap == null) {
                    // 5941 selects the front file and 7446 the back file; any other code finds no
                    // file, so no bitmap is made here.
                    val pictureFile = when (requestCode) {
                        5941 -> state.frontFile
                        7446 -> state.backFile
                        else -> null
                    }

                    pictureFile?.let {
                        bitmap = BitmapFactory.decodeFile(it.absolutePath)
                    }
                }

                bitmap?.let { immutableBitmap ->
                    // Limit the longest side of the image
                    val maximum = 8000f

                    val currentLargest = max(immutableBitmap.width, immutableBitmap.height)

                    var scaledImage = immutableBitmap
                    if (currentLargest > maximum) {
                        // Scaling keeps the aspect ratio: a 10000 by 6000 image gives 8000 / 10000
                        // = 0.8 and becomes 8000 by 4800; images whose longest side is at most
                        // 8000 are kept as is.
                        val scale = maximum / currentLargest

                        scaledImage = Bitmap.createScaledBitmap(
                            immutableBitmap,
                            (immutableBitmap.width * scale).toInt(),
                            (immutableBitmap.height * scale).toInt(),
                            true
                        )
                    }

                    // Naming the file after the request code gives each side one fixed cache file,
                    // which is replaced on every new pick.
                    val pictureFile = File(externalCacheDir, "${requestCode}.jpg").apply {
                        mkdirs()

                        if (exists()) delete()
                        createNewFile()
                    }


                    val byteArray = ByteArrayOutputStream().apply {
                        scaledImage.compress(Bitmap.CompressFormat.JPEG, 100, this)
                    }.toByteArray()

                    // A write failure is only logged; state below is still updated with this file.
                    try {
                        FileOutputStream(pictureFile).apply {
                            write(byteArray)

                            flush()
                            close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Invalidate file for new upload
                    Picasso.get().invalidate(pictureFile)

                    // PREVIEW marks the side as picked but not uploaded, which also keeps
                    // stateChanged from submitting while that side waits.
                    when (requestCode) {
                        5941 -> {
                            subscription.reduce {
                                it.copy(frontFile = pictureFile, frontState = PreviewState.PREVIEW)
                            }
                        }
                        7446 -> {
                            subscription.reduce {
                                it.copy(backFile = pictureFile, backState = PreviewState.PREVIEW)
                            }
                        }
                    }

                    bitmap?.recycle()
                    scaledImage.recycle()
                }

            }
        }
    }

    private fun uploadCallback() {
        // State is read before isUploading is set, so the mutation uses the IDs present when the
        // upload was triggered; frontID must be non-null here.
        val state = subscription.state

        subscription.reduce {
            it.copy(isUploading = true)
        }
        // backID is optional, so a missing back side is sent as a null input.
        GraphQLProvider.mutate(
            context = this,
            mutation = CreateKYCPhotoIdSubmissionMutation(
                CreateKYCPhotoIdSubmissionInput.builder()
                    .front(state.frontID!!)
                    .backInput(Input.fromNullable(state.backID))
                    .build(),
            ),
            onSuccess = {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            },
            onError = { error ->
                GraphQLProvider.showToast(this, error)
                subscription.reduce {
                    // Returning the front to PREVIEW and clearing isUploading lets the user retry
                    // without stateChanged restarting the upload at once.
                    it.copy(isLoading = false, isUploading = false, frontState = PreviewState.PREVIEW)
                }
            }
        )
    }
}
