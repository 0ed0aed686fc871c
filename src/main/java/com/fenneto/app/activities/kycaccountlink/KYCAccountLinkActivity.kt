/*
 * Runs a hosted account-link page inside a web view and closes with an OK result once that page
 * navigates to the return address. On creation it sends a GraphQL mutation carrying the return
 * address, and the link it gets back is loaded into the web view. Camera requests from the page
 * are granted at once when the runtime permissions are held. Otherwise the request is parked in a
 * field until the permission dialog answers. A loading flag in the screen state drives a spinner
 * and is cleared when a page finishes.
 */
package com.fenneto.app.activities.kycaccountlink

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fenneto.app.CreateStripeAccountLinkMutation
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.type.CreateStripeAccountLinkInput
import im.delight.android.webview.AdvancedWebView

class KYCAccountLinkActivity : StateActivity<State>() {
  override val layout: Int = R.layout.activity_kyc_account_link

  override val screenTitle = "KYC Account link"

  /**
   * Holds the page's camera request between asking for runtime permissions and getting the answer;
   * it is null until the page first asks.
   */
  private var request: PermissionRequest? = null

  /**
   * Both entries must be granted before hasCameraPermissions is true, so storage is checked
   * alongside the camera.
   */
  private val requiredPermissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
  )

  companion object {
    private const val PERMISSIONS_REQUEST_CODE: Int = 6233
    // Sent with the mutation and compared exactly with each started page URL, so both uses must
    // stay identical.
    private const val RETURN_URL = "https://shop.example/stripe-callback"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The link loads only when every step of the response chain is non-null; otherwise the web
    // view stays blank and the spinner keeps showing.
    GraphQLProvider.mutate(
      this,
      CreateStripeAccountLinkMutation(
        CreateStripeAccountLinkInput
          .builder()
          .returnUrl(Uri.parse(RETURN_URL))
          .build()
      ),
      { data: CreateStripeAccountLinkMutation.Data? ->
        data?.createStripeAccountLink()?.accountLink()?.let { webUrl ->
          findViewById<AdvancedWebView>(R.id.webView).loadUrl(webUrl.toString())
        }
      }
    )

    findViewById<AdvancedWebView>(R.id.webView).settings
      .apply {
        allowFileAccess = false
        allowFileAccessFromFileURLs = false
        allowContentAccess = true
        allowUniversalAccessFromFileURLs = false
      }
    findViewById<AdvancedWebView>(R.id.webView).webViewClient = WebViewClient()
    findViewById<AdvancedWebView>(R.id.webView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
    findViewById<AdvancedWebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
      override fun onPermissionRequest(permissionRequest: PermissionRequest?) {
        // Posts to the UI thread, where the permission check and the system dialog run.
        runOnUiThread {
          val hasCameraPermission = hasCameraPermissions()
          if (hasCameraPermission) {
            permissionRequest?.grant(permissionRequest.resources)
          } else {
            // Keep the request so it can be granted once the user has answered
            request = permissionRequest
            ActivityCompat.requestPermissions(
              this@KYCAccountLinkActivity,
              requiredPermissions,
              PERMISSIONS_REQUEST_CODE
            )
          }
        }
      }
    }

    findViewById<AdvancedWebView>(R.id.webView).setListener(this, object : AdvancedWebView.Listener {
      override fun onPageFinished(url: String?) {
        subscription.reduce { prevState -> prevState.copy(isLoading = false) }
      }

      override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {}

      override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
      ) {
      }

      override fun onExternalPageRequest(url: String?) {}

      override fun onPageStarted(url: String?, favicon: Bitmap?) {
        // Reaching the return URL means the account link flow is done
        if (url == RETURN_URL) {
          // Stopping the load keeps the return page from rendering before the activity closes.
          findViewById<AdvancedWebView>(R.id.webView).stopLoading()
          setResult(Activity.RESULT_OK)
          finish()
        }
      }
    })
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Only answers to this screen's own request code touch the parked request.
    if (requestCode == PERMISSIONS_REQUEST_CODE) {
      request?.grant(request?.resources)
    }
  }

  /**
   * True only when every entry of requiredPermissions is granted; a single missing one sends the
   * page's request through the dialog.
   */
  private fun hasCameraPermissions() = requiredPermissions.all {
    ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * Starts in the loading state, so the spinner shows until a page finishes.
   */
  override fun initializeState() = State(true)

  override fun stateChanged(state: State) {
    findViewById<ProgressBar>(R.id.spinner).visibility = if (state.isLoading) VISIBLE else GONE
  }
}
