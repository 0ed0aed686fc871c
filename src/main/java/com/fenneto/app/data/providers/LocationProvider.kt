/*
 * Keeps one app-wide Location that is stored as Gson JSON through Application's key-value calls
 * and read back when the object is first used. Device positioning goes through ensurePermissions.
 * Without fine-location permission it saves the callback and requests permission, and the host
 * must pass the result to permissionCallback, which runs the saved callback or offers the settings
 * screen. getCurrentLocation uses the fused provider's last known fix and falls back to a one-shot
 * update request. Typed addresses are turned into a query by addressQueryFromStrings and geocoded
 * on a background thread, and the result comes back on the UI thread as a Location labelled by
 * createLocationLabelFromStrings.
 */
package com.fenneto.app.data.providers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import androidx.annotation.WorkerThread
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.fenneto.app.Application
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.address.Address
import com.fenneto.app.type.Country

import java.util.Date

import kotlin.concurrent.thread
import kotlin.math.roundToInt

object LocationProvider {
    private const val LOCATION_KEY = "location"
    /**
     * Only one pending callback is held, so a second ensurePermissions call made before the
     * permission result arrives replaces the first.
     */
    private var callback: (() -> Unit)? = null
    /**
     * Passed to requestPermissions so the host activity can match this code in its result handler
     * before calling permissionCallback.
     */
    const val LOCATION_REQUEST_CODE = 52332

    private var _location: Location? = null

    /**
     * The property accessors are renamed to location() on the JVM, so these explicit
     * getLocation/setLocation functions do not clash with them.
     */
    fun getLocation() = location
    fun setLocation(value: Location?) { location = value }

    var location: Location?
        @JvmName("location") get() = _location
        @JvmName("location") set(value) {
            // An equal value returns early, so assigning the same location again does not
            // re-serialize or re-store it.
            if (_location == value) return
            _location = value
            // A null location removes the stored key instead of writing JSON for null.
            if (value == null) Application.unset(LOCATION_KEY)
            else Application.set(LOCATION_KEY, GsonBuilder().create().toJson(value))
        }

    init {
        // If nothing is stored, location stays null. A parsed value goes through the setter, so it
        // is serialized and stored again. Unparseable JSON leaves location null instead of failing
        // initialization.
        Application.getString(LOCATION_KEY)?.run {
            try {
                location = GsonBuilder().create().fromJson(this, Location::class.java)
            } catch (_: Exception) {
                location = null
            }
        }
    }

    /**
     * When permission is already granted, the callback runs at once on the caller's thread.
     * Otherwise it waits until permissionCallback reports a grant.
     */
    fun ensurePermissions(activity: Activity, callback: (() -> Unit)?) {
        if (!hasPermissions(activity)) {
            this.callback = callback
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                LOCATION_REQUEST_CODE
            )
        } else callback?.invoke()
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone counts as not
     * granted.
     */
    fun hasPermissions(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs only after permission is granted. With a cached fix, the callback gets it right away.
     * Otherwise it gets the first non-null fix from a fresh update request.
     */
    fun getCurrentLocation(activity: Activity, callback: (Location) -> Unit) {
        ensurePermissions(activity) {
            val fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(activity)

            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: android.location.Location? ->
                    if (location != null) callback.invoke(location.toUWLocation())
                    else {
                        // No cached location: ask for a fresh fix and stop listening after the first one
                        val locationCallback = object : LocationCallback() {
                            override fun onLocationResult(locationResult: LocationResult?) {
                                locationResult?.let {
                                    val loc = it.lastLocation
                                    if (loc != null) {
                                        callback.invoke(loc.toUWLocation())
                                        // Unregistering inside the handler ends the update stream,
                                        // so the callback fires once and not on every later fix.
                                        fusedLocationClient.removeLocationUpdates(this)
                                    }
                                }
                            }
                        }
                        fusedLocationClient.requestLocationUpdates(
                            LocationRequest(),
                            locationCallback,
                            null
                        )

                        // The toast is shown while the fresh fix is still pending, not after it
                        // arrives.
                        Toast.makeText(
                            activity,
                            UWText.get("locations_error_title"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            // This second lastLocation task is used only to report failure. It shows the exception
            // message, and the caller's callback is not invoked.
            fusedLocationClient.lastLocation
                .addOnFailureListener { ex ->
                    Toast.makeText(
                        activity,
                        ex.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }

    /**
     * Accuracy in metres is rounded to an Int, so 12.6 becomes 13. The timestamp is the fix time
     * in epoch milliseconds.
     */
    private fun android.location.Location.toUWLocation() = Location(
        longitude = longitude,
        latitude = latitude,
        accuracy = accuracy.roundToInt(),
        timestamp = time,
        isCurrentLocation = true,
        label = UWText.get("products_current_location")
    )

    /**
     * grantResult is the single result for the fine-location request. On denial, a dialog's
     * positive button opens this app's system details page so the user can grant permission there.
     */
    fun permissionCallback(context: Context, grantResult: Int) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) callback?.invoke()
        else MaterialDialog(context)
            .message(text = UWText.get("products_location_no_permission_err"))
            .negativeButton(text = UWText.get("gen_cancel"))
            .positiveButton(text = UWText.get("gen_to_settings")) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package: URI tells the settings screen which app's details to show.
                val uri = Uri.parse("package:" + context.packageName)
                intent.data = uri
                context.startActivity(intent)
            }.show()
    }

    /**
     * Geocoder lookups block, so this runs off the main thread. At most one match is asked for.
     * Any Throwable is sent to Crashlytics and becomes null, so callers cannot tell a failure from
     * no match.
     */
    @WorkerThread
    fun performGeoCode(activity: Activity, addressQuery: String): android.location.Address? {
        return try {
            Geocoder(activity, UWText.getLocale()).getFromLocationName(addressQuery, 1).firstOrNull()
        } catch (ex: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        }
    }

    fun reverseGeocode(
        activity: Activity,
        address: Address,
        callback: (Location?) -> Unit
    ) {
        // The France flag comes from the country's GraphQL type. City is not used in the query,
        // only in the label.
        reverseGeocodeFromStrings(
            activity,
            address.country.graphQLType == Country.FR,
            address.street,
            address.city,
            address.streetNumber,
            address.addition,
            address.postalCode,
            address.country.toString(),
            callback
        )
    }

    fun reverseGeocodeFromStrings(
        activity: Activity,
        france: Boolean,
        street: String?,
        city: String?,
        streetNumber: Int?,
        addition: String?,
        postalCode: String?,
        country: String,
        callback: (Location?) -> Unit
    ) {
        val addressQuery = addressQueryFromStrings(
            france,
            street,
            streetNumber,
            addition,
            postalCode,
            country
        )

        // Each call starts a new thread for the blocking geocode, then hands the result to
        // runOnUiThread so the callback runs on the main thread.
        thread {
            val addresses = performGeoCode(activity, addressQuery)

            activity.runOnUiThread {
                // Geocoded results get accuracy 0, isCurrentLocation false and the current time,
                // which sets them apart from device fixes.
                if (addresses == null) callback.invoke(null)
                else callback.invoke(
                    Location(
                        longitude = addresses.longitude,
                        latitude = addresses.latitude,
                        accuracy = 0,
                        timestamp = Date().time,
                        isCurrentLocation = false,
                        label = createLocationLabelFromStrings(france, street, streetNumber, addition, city)
                    )
                )
            }
        }
    }

    fun addressQueryFromStrings(
        france: Boolean,
        street: String?,
        streetNumber: Int?,
        addition: String?,
        postalCode: String?,
        country: String,
    ): String {
        // French order puts the number first. For example 12, "b", "Rue X", "75001", "FR" gives
        // "12b Rue X, 75001 FR". A null addition becomes empty, and other nulls are formatted by
        // %s as the text null.
        if (france)
            return String.format(
                "%s%s %s, %s %s",
                streetNumber,
                addition ?: "",
                street,
                postalCode,
                country
            )

        // Otherwise the street comes first. For example "Main St", 12, "b", "1011 AB", "NL" gives
        // "Main St 12b, 1011 AB NL".
        return String.format(
            "%s %s%s, %s %s",
            street,
            streetNumber,
            addition ?: "",
            postalCode,
            country
        )
    }

    /**
     * Uses the same number/street order as the query but ends with the city instead of postal code
     * and country. For example, French 12, "b", "Rue X", "Paris" gives "12b Rue X, Paris".
     */
    fun createLocationLabelFromStrings(
        france: Boolean,
        street: String?,
        streetNumber: Int?,
        addition: String?,
        city: String?,
    ): String {
        if (france)
            return String.format(
                "%s%s %s, %s",
                streetNumber,
                addition ?: "",
                street,
                city
            )

        return String.format(
            "%s %s%s, %s",
            street,
            streetNumber,
            addition ?: "",
            city
        )
    }
}
