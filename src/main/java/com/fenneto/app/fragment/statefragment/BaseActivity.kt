/*
 * Common base for the app's activities. It stops screens from starting before static data is
 * loaded, sets up the Lorrovia SDK and screen-view tracking, and owns the navigation drawer and
 * back-button behaviour. onCreate runs first and either redirects to CallbackActivity or sets the
 * subclass's layout. onPostCreate then builds the DrawerMenu, which onResume registers with the
 * default EventBus and onPause unregisters. Subclasses supply the layout resource and an optional
 * title used for tracking.
 */
package com.fenneto.app.fragment.statefragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.fenneto.app.Application
import com.fenneto.app.CallbackActivity
import com.fenneto.app.R
import com.fenneto.app.activities.DrawerActivity
import com.fenneto.app.data.providers.LocationProvider
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.services.SessionService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.helpers.events.Platform
import com.fenneto.app.navigation.drawermenu.DrawerMenu
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.LorroviaReadyCallback
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity
    : AppCompatActivity()
    , DrawerActivity {

    @get:LayoutRes
    abstract val layout: Int
    // When this is null, no screen-view event is sent.
    abstract val screenTitle: String?

    internal lateinit var drawerMenu: DrawerMenu
    // Set by the first back press on the task root and cleared 2000 ms later by a posted Runnable.
    private var doubleBackToExitPressedOnce: Boolean = false
    private var doubleBackToExitToast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without static data the screen cannot run, so control passes to CallbackActivity. A deep
        // link under URL_KEY becomes its data, and the flags start it as a fresh task. The return
        // skips all setup below, including setContentView.
        if(!StaticDataProvider.isInitialized()) {
            val intent = Intent(this, CallbackActivity::class.java)
            if(getIntent().hasExtra(URL_KEY)){
                intent.setData(Uri.parse(getIntent().getStringExtra(URL_KEY)))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
            finish()
            return
        }

        Application.setActivity(this)

        // The ready callback marks the Lorrovia platform handler as ready, and the SDK is then
        // given this activity's fragment manager.
        Lorrovia.initialize(this, Application.getAppContext().resources.getString(R.string.lorrovia_api_key), null, object : LorroviaReadyCallback {
            override fun onLorroviaInitialized() {
                Platform.LORROVIA.handler.ready()
            }
        })
        Lorrovia.setDebugEnabled(false)
        Lorrovia.updateFragmentManager(supportFragmentManager)

        screenTitle?.let { title ->
            val bundle = Bundle()
            bundle.putString("name", title)
            UWEventHelper.trackEvent(Event.SCREEN_VIEW, bundle)
        }

        setContentView(layout)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Built after onCreate so that the content view set there already exists.
        drawerMenu = DrawerMenu(this)
    }

    // An open drawer is closed first. Otherwise a non-root activity finishes with its transition,
    // while the task root needs two presses: press one shows the toast and arms the flag, and
    // press two within 2000 ms cancels the toast and finishes.
    override fun onBackPressed() {
        if(this::drawerMenu.isInitialized) {
            if (drawerMenu.drawer.isDrawerOpen) {
                drawerMenu.drawer.closeDrawer()
                return
            }
        }

        if(!isTaskRoot) {
            supportFinishAfterTransition()
        } else {
            if (doubleBackToExitPressedOnce) {
                doubleBackToExitToast?.cancel()
                finish()
            } else {
                doubleBackToExitPressedOnce = true
                doubleBackToExitToast = Toast.makeText(this, UWText.get("gen_close_app_q"), Toast.LENGTH_SHORT)
                doubleBackToExitToast!!.show()
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        doubleBackToExitPressedOnce = false
                    }
                }, 2000)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when(requestCode) {
            // An interrupted permission request delivers empty result arrays
            LocationProvider.LOCATION_REQUEST_CODE -> if (grantResults.isNotEmpty()) LocationProvider.permissionCallback(this, grantResults[0])
        }
    }

    override fun onResume() {
        super.onResume()
        SessionService.resume()
        // Registering here and unregistering in onPause means the drawer receives events only
        // while the activity is in the foreground.
        EventBus.getDefault().register(drawerMenu)
    }

    override fun onPause() {
        super.onPause()
        SessionService.pause()
        EventBus.getDefault().unregister(drawerMenu)
    }

    override fun openDrawer() = drawerMenu.drawer.openDrawer()

    // Only the task root offers the drawer; deeper screens rely on back navigation.
    override fun shouldShowDrawer(): Boolean = isTaskRoot

    companion object {
        /**
         * Intent extra holding a URL string, which onCreate forwards as CallbackActivity's data.
         */
        const val URL_KEY = "url"
    }


}
