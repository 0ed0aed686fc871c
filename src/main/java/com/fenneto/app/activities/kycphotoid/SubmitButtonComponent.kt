/*
 * Submit button for the photo ID step. A click on the active button marks the state as loading and
 * uploads the front image to Stripe. If a back image is previewed, that upload follows, and both
 * ids are stored together. The button is active only while the front image is in PREVIEW, and
 * stateChanged keeps that in sync. A failed upload clears the loading flag, and a successful one
 * writes the ids and UPLOADED states.
 */
package com.fenneto.app.activities.kycphotoid

import android.content.Context
import android.view.ViewGroup
import com.fenneto.app.CreateStripeUploadUrlMutation
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.type.CreateStripeUploadUrlInput
import com.fenneto.app.type.StripeUploadType
import com.fenneto.app.view.UWButton
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

class SubmitButtonComponent(
  private val subscription: Subscription<State>,
  parent: ViewGroup
) : Component(R.layout.item_single_button, parent) {
  init {
    vg.findViewById<UWButton>(R.id.button).run {
      setKey("gen_submit")
      setOnClickListener {
        // The state is read once, before loading is set, so the files and back state used in the
        // callbacks are those of the moment of the click.
        val state = subscription.state
        // An inactive button means no front image is in preview (see stateChanged), so the click
        // does nothing.
        if (!it.isActivated) return@setOnClickListener
        subscription.reduce { s -> s.copy(isLoading = true) }
        // Assumes a front file exists whenever the button is active; the front upload always runs
        // first.
        uploadStripeFile(it.context, state.frontFile!!, StripeUploadType.PHOTO_ID, { id ->
          val backFile = state.backFile
          // The back upload starts only after the front one succeeds. Both states turn UPLOADED in
          // one reduce, so if the back upload fails, no id is stored at all.
          if (state.backState == PreviewState.PREVIEW && backFile != null) {
            uploadStripeFile(it.context, backFile, StripeUploadType.PHOTO_ID, { backID ->
              subscription.reduce { s -> s.copy(frontID = id, backID = backID, backState = PreviewState.UPLOADED, frontState = PreviewState.UPLOADED) }
            }, { subscription.reduce { s -> s.copy(isLoading = false) } })
          } else {
            // Without a previewed back image, only the front id and state are stored.
            subscription.reduce { s -> s.copy(frontID = id, frontState = PreviewState.UPLOADED) }
          }
        }, { subscription.reduce { s -> s.copy(isLoading = false) } })
      }
    }
  }

  override fun stateChanged() {
    // Once the front image becomes UPLOADED the button deactivates, so a second click can't upload
    // again.
    vg.findViewById<UWButton>(R.id.button).isActivated = subscription.state.frontState == PreviewState.PREVIEW
  }
}

// Asks the backend for a Stripe upload URL, sends the file there and hands back the Stripe file id
internal fun uploadStripeFile(context: Context, file: File, type: StripeUploadType, done: (String) -> Unit, failed: () -> Unit) {
  // Asks the backend for an upload URL for the given upload type.
  val mutation = CreateStripeUploadUrlMutation(CreateStripeUploadUrlInput.builder().type(type).build())
  // The file is posted as a multipart form under the field "file", always labelled image/jpeg.
  GraphQLProvider.mutate(context, mutation, onSuccess = { data ->
    val url = data?.createStripeUploadUrl()?.uploadUrl().toString()
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
      .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
      .build()
    OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
      // OkHttp runs enqueue callbacks on its own worker thread, so failed and done do not run on
      // the UI thread.
      override fun onFailure(call: Call, e: IOException) = failed()
      override fun onResponse(call: Call, response: Response) {
        // A body that is not JSON gives null. A JSON body without "id" gives an empty string from
        // optString.
        val id = response.body()?.string()?.let { try { JSONObject(it).optString("id") } catch (e: JSONException) { null } }
        // Only a successful status with a non-empty id counts as done. For example, a 200 response
        // with body {} yields "" and goes to failed.
        if (response.isSuccessful && !id.isNullOrEmpty()) done(id) else failed()
      }
    })
  }, onError = { error ->
    GraphQLProvider.showToast(context, error)
    failed()
  })
}
