/*
 * Lets the user supply one front image for address verification, saves it as a JPEG in the
 * external cache and submits it by a GraphQL mutation. onActivityResult decodes the picked or
 * captured image, downscales it, writes it to disk and moves the state to PREVIEW. stateChanged
 * shows either the spinner or the content section, and starts uploadCallback once frontState is
 * UPLOADED and no upload is running. uploadCallback finishes with RESULT_OK on success; on failure
 * it shows a toast and returns the state to PREVIEW.
 */
package com.fenneto.app.activities.kycaddressverification

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.squareup.picasso.Picasso
import com.fenneto.app.CreateKYCAddressVerificationSubmissionMutation
import com.fenneto.app.R
import com.fenneto.app.activities.kycphotoid.PreviewState
import com.fenneto.app.activities.kycphotoid.UploadComponent
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.fragment.statefragment.Section
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.fragment.statefragment.StaticComponent
import com.fenneto.app.type.CreateKYCAddressVerificationSubmissionInput
import kotlinx.android.synthetic.main.activity_kyc_photo_id.*
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class KYCAddressVerificationActivity : StateActivity<State>() {

    /**
     * contentSection holds the header, upload and submit components, and spinnerSection holds only
     * the spinner; stateChanged switches between the two.
     */
    private val contentSection = Section()
    private val spinnerSection = Section()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerComponent(contentSection)
        registerComponent(spinnerSection)

        contentSection.add(StaticComponent(R.layout.component_kyc_address_verification_header, scrollContainer))
        contentSection.add(
            UploadAddressComponent(
                subscription,
                scrollContainer
            )
        )
        contentSection.add(
            SubmitButtonComponent(
                subscription,
                scrollContainer
            )
        )

        spinnerSection.add(
            StaticComponent(
                R.layout.item_spinner,
                scrollContainer
            )
        )
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A permission result goes only to an UploadComponent whose requestCode matches; every
        // other component ignores it.
        contentSection.components.forEach {
            if (it is UploadComponent && it.requestCode == requestCode) {
                it.onRequestPermissionsResult(
                    permissions,
                    grantResults
                )
            }
        }
    }


    override val screenTitle = "KYC Verify address"

    override val layout = R.layout.activity_kyc_photo_id

    override fun initializeState() = State()

    override fun stateChanged(state: State) {
        if (state.isLoading) switchComponent(spinnerSection) else switchComponent(contentSection)

        // uploadCallback sets isUploading before it sends, so later state changes that still show
        // UPLOADED do not start a second submission.
        if (state.isUploading.not() && (state.frontState == PreviewState.UPLOADED)) uploadCallback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed pick returns here, so the state is left unchanged and
        // resumeSubjects is not called.
        if (resultCode != Activity.RESULT_OK) return
        resumeSubjects()

        val state = subscription.getState()

        // A returned URI is decoded with ImageDecoder on API 28 and above, and with the deprecated
        // MediaStore call on older versions.
        var bitmap = data?.data?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(contentResolver, it)
                ImageDecoder.decodeBitmap(source)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(contentResolver, it)
            }
        }

        // Fall back to the file the camera wrote for the front-side request
        if (bitmap == null) {
            // Only request code 7436 has a fallback file; with any other code and no URI, bitmap
            // stays null and the method returns.
            bitmap = when (requestCode) {
                7436 -> state.frontFile
                else -> null
            }?.let {
                BitmapFactory.decodeFile(it.absolutePath)
            }
        }

        if (bitmap == null) return

        val biggest = maxOf(bitmap.width, bitmap.height)
        val maxSize = 8000


        // Downscale so the longest side is at most maxSize pixels
        if (biggest > maxSize) {
            // For example, a 12000x6000 image gives factor 8000/12000 ≈ 0.667 and about 8000x4000;
            // toInt truncates, so one side can lose a pixel.
            val factor = maxSize / biggest.toFloat()
            val copy = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * factor).toInt(),
                (bitmap.height * factor).toInt(),
                true
            )
            // The original is recycled only when a scaled copy replaces it.
            bitmap.recycle()
            bitmap = copy
        }


        // The file is named from the request code, such as 7436.jpg, and any existing file is
        // deleted first, so each result overwrites the last.
        val file =
            File(externalCacheDir, "$requestCode.jpg")
                .also {
                    it.mkdirs()
                    if (it.exists()) it.delete()
                    it.createNewFile()
                }

        ByteArrayOutputStream().apply {
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, this)
        }.toByteArray().apply {
            // If the write fails, the exception is only printed, and the state below is still
            // updated with this file.
            try {
                val fos = FileOutputStream(file)
                fos.write(this)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The path is reused for every result, so Picasso's cached image for it must be dropped or
        // the old picture would show.
        Picasso.get().invalidate(file)

        when (requestCode) {
            7436 -> subscription.reduce {
                it.copy(
                    frontFile = file,
                    frontState = PreviewState.PREVIEW
                )
            }
        }

        bitmap!!.recycle()
    }

    /**
     * The state is read before isUploading is set. frontID must be non-null here, because the !!
     * throws otherwise.
     */
    private fun uploadCallback() {
        val state = subscription.getState()

        subscription.reduce { it.copy(isUploading = true) }

        GraphQLProvider.mutate(
            this,
            CreateKYCAddressVerificationSubmissionMutation(
                CreateKYCAddressVerificationSubmissionInput
                    .builder()
                    .front(state.frontID!!)
                    .build()
            ),
            {
                val intent = Intent()
                setResult(
                    Activity.RESULT_OK,
                    intent
                )
                finish()
            },
            {
                GraphQLProvider.showToast(
                    this,
                    it
                )
                // Resetting frontState to PREVIEW means the UPLOADED check in stateChanged no
                // longer matches, so no automatic retry follows.
                subscription.reduce {
                    it.copy(
                        isLoading = false,
                        isUploading = false,
                        frontState = PreviewState.PREVIEW
                    )
                }
            }
        )
    }
}
