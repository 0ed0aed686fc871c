/*
 * Wraps a shared Apollo GraphQL client for the app. getClient builds it lazily, adding an OkHttp
 * interceptor that puts the headers map on each request and registering adapters for the
 * timestamp, date and URL scalars. The query and mutate overloads enqueue operations on that
 * client and pass results and UWError failures to the supplied callbacks. The context-taking
 * overloads default their error handling to showToast. reset drops the client so that the next
 * call rebuilds it.
 */
package com.fenneto.app.data.providers

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.response.CustomTypeAdapter
import com.apollographql.apollo.response.CustomTypeValue
import com.fenneto.app.Application
import com.fenneto.app.Installation
import com.fenneto.app.data.services.SessionService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.type.CustomType
import com.fenneto.app.util.Environment
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import kotlin.math.roundToInt

object GraphQLProvider {

	/**
	 * Holds a localizedDescription and status from the server alongside the underlying cause.
	 * getLocalizedMessage returns the description, so it is null whenever the server sent none.
	 */
	class UWError(
		throwable: Throwable? = null
	) : Throwable(throwable) {
		var localizedDescription: String? = null
			private set

		var status: Int? = null
			private set

		override fun getLocalizedMessage(): String? = localizedDescription

		/**
		 * Only the first error counts: its message becomes the cause's message and its extensions
		 * map supplies the fields. An empty list gives a null message and leaves both fields null.
		 * A status of 404.0 would be stored as 404.
		 */
		constructor(errors: List<com.apollographql.apollo.api.Error>) : this(Throwable(errors.firstOrNull()?.message())) {
			errors.firstOrNull()?.let { error ->
				(error.customAttributes()["extensions"] as? Map<*, *>)?.let { map ->
					map.asStringAnyMap()?.let { extensions ->
						(extensions["localizedDescription"] as? String)?.let { localizedDescription = it }
						(extensions["status"] as? Number)?.let { status = it.toInt() }
					}
				}
			}
		}

		/**
		 * Returns null if any key is not a String, so extensions with other key types are ignored.
		 * Entries with null values are dropped, and an empty map gives an empty result.
		 */
		private fun Map<*, *>.asStringAnyMap(): Map<String, Any>? {
			return if (keys.all { it is String })
				HashMap<String, Any>().also { map ->
					this@asStringAnyMap.keys.forEach { key ->
						this@asStringAnyMap[key]?.let { map[key as String] = it }
					}
				}
			else null
		}
	}

	private var apolloClient: ApolloClient? = null
	/**
	 * The next getClient call then builds a new client.
	 */
	fun reset() { apolloClient = null }
	val client: ApolloClient @JvmName("client") get() = getClient()

	/**
	 * Built anew on each read, so the interceptor picks up the current session, event user, auth
	 * and location for each request. Optional headers are left out when their source is null.
	 */
	val headers: MutableMap<String, String>
		get() = HashMap<String, String>().apply {
			put("User-Agent", "UWAndroid")
			put("X-Platform", "android")
			put("X-Locale", UWText.getLocaleString())
			put("X-Version", "4.16.7")
			put("X-Device", arrayOf(Build.BRAND, Build.PRODUCT, Build.DEVICE, Build.MODEL, Build.BOARD).joinToString(" "))
			put("X-Device-ID", Installation.id(Application.getAppContext()))
			Application.getAppContext().resources.displayMetrics.let { metrics ->
				// density rounded to one decimal, written without ".0" when whole
				val dpr = (metrics.density * 10).roundToInt() / 10.0f
				val dprInt = dpr.toInt()
				// For example, density 2.625 gives 26.25, rounded to 26, so 2.6 and DPR "2.6".
				// Density 3.0 gives 3.0, whose whole part matches, so DPR "3".
				put("DPR", (if (dpr.toFloat() == dprInt.toFloat()) dprInt else dpr).toString())
			}
			SessionService.sessionId?.let { put("X-UW-Session-ID", it) }
			UWEventHelper.eventUserId?.let { put("X-Event-User-Id", it) }
			// An empty Authorization value is skipped just like a missing one.
			UserProvider.getInstance().authenticationHeader?.let { if (it.isNotEmpty()) put("Authorization", it) }
			// Longitude is written before latitude, with six decimals, and Locale.US keeps the
			// decimal separator a dot on any device locale.
			LocationProvider.location?.let { location ->
				put("Geolocation", String.format(Locale.US, "Position=[%.6f, %.6f]; Accuracy=%d; Timestamp=%d;", location.longitude, location.latitude, location.accuracy, location.timestamp))
			}
		}

	/**
	 * Keyed by schema scalar; getClient registers each adapter on the client, so operation data
	 * carries DateTime, LocalDate and Uri values instead of raw strings.
	 */
	val scalarTypeAdapters = mapOf<ScalarType, CustomTypeAdapter<*>>(
		CustomType.TIMESTAMP to object : CustomTypeAdapter<DateTime> {

			val dateFormat: DateTimeFormatter = ISODateTimeFormat.dateTime()
			// Parses and encodes with the same ISO date-time formatter, so timestamps go out in
			// the same format they are read in.
			override fun decode(value: CustomTypeValue<*>): DateTime = dateFormat.parseDateTime(value.value?.toString())
			override fun encode(value: DateTime): CustomTypeValue<*> = CustomTypeValue.GraphQLJsonString(value.toString(dateFormat))
		},
		CustomType.DATE to object : CustomTypeAdapter<LocalDate> {
			override fun decode(value: CustomTypeValue<*>): LocalDate = LocalDate.parse(value.value?.toString())
			override fun encode(value: LocalDate): CustomTypeValue<*> = CustomTypeValue.GraphQLJsonString(value.toString("yyyy-MM-dd"))
		},
		CustomType.URL to object : CustomTypeAdapter<Uri> {
			// Any parse failure is rethrown as a RuntimeException wrapping the cause.
			override fun decode(value: CustomTypeValue<*>): Uri = try { Uri.parse(value.value.toString()) } catch (t: Throwable) { throw RuntimeException(t) }
			override fun encode(value: Uri): CustomTypeValue<*> = CustomTypeValue.GraphQLJsonString(value.toString())
		}
	)

	fun getClient(): ApolloClient {
		// Built once on first use and reused until reset. All its requests share one OkHttp client
		// with 10-second connect, write and read timeouts.
		if (apolloClient == null) {
			apolloClient = ApolloClient.builder()
				.serverUrl(Environment.GRAPHQL_ENDPOINT)
				.okHttpClient(
					OkHttpClient.Builder()
						.connectTimeout(10, TimeUnit.SECONDS)
						.writeTimeout(10, TimeUnit.SECONDS)
						.readTimeout(10, TimeUnit.SECONDS)
						.addInterceptor(object : Interceptor {
							override fun intercept(chain: Interceptor.Chain): Response {
								val builder = chain.request().newBuilder()
								headers.forEach { (header, value) -> builder.addHeader(header, value) }
								return chain.proceed(builder.build())
							}
						})
						.build()
				)
				.apply {
					scalarTypeAdapters.forEach { addCustomTypeAdapter(it.key, it.value) }
				}
				.build()
		}
		return apolloClient!!
	}

	fun showToast(context: Context?, error: UWError) {
		// A null context shows nothing; without a server description the generic error text is
		// used.
		val messageError = error.localizedDescription ?: UWText.get("gen_general_error")
		context?.let { Toast.makeText(it, messageError, Toast.LENGTH_SHORT).show() }
	}

	fun showDialog(context: Context?, error: UWError) {
		if (context != null) {
			// A server description gets a dialog with a close button; otherwise only a short
			// generic toast appears.
			if (error.localizedDescription != null) {
				MaterialDialog(context)
					.message(text = error.localizedDescription)
					.negativeButton(text = UWText.get("gen_close"))
					.show()
			} else {
				Toast.makeText(context, UWText.get("gen_general_error"), Toast.LENGTH_SHORT).show()
			}
		}
	}

	@JvmOverloads @Suppress("UNCHECKED_CAST")
	fun<D: Operation.Data, T, V: Operation.Variables> query(context: Context?, query: Query<D, T, V>, doAfter: (data: T) -> Unit, onError: (error: UWError) -> Unit = { error -> showToast(context, error) } ) {
		// The typed callback is cast to an untyped function to fit the wrapper. By default, errors
		// become a toast on the given context.
		query(query, GraphQLProviderSuccessOnUiThread(context, doAfter as (Any?) -> Unit), GraphQLProviderErrorOnUiThread(context, onError))
	}

	@JvmOverloads @Suppress("UNCHECKED_CAST")
	fun<D: Operation.Data, T, V: Operation.Variables> query(query: Query<D, T, V>, success: (data: T) -> Unit, failure: (error: UWError) -> Unit = GraphQLProviderIgnoreError ) {
		// enqueue runs the call asynchronously; when no failure handler is passed,
		// GraphQLProviderIgnoreError receives errors.
		getClient().query(query).enqueue(GraphQLProviderQueryCallback(failure, success as (Any) -> Unit) as ApolloCall.Callback<T>)
	}

	// callbacks are delivered on the UI thread, only when the context is an activity
	@JvmOverloads
	fun<D: Operation.Data, T, V: Operation.Variables> mutate(context: Context?, mutation: Mutation<D, T, V>, onSuccess: (data: T) -> Unit = {}, onError: (error: UWError) -> Unit = { error -> showToast(context, error) }) {
		// With a null or non-Activity context, neither callback runs at all, including the default
		// toast.
		mutate(mutation = mutation, success = { data -> (context as? Activity)?.let { activity -> activity.runOnUiThread { onSuccess(data) } } }, failure = { error -> (context as? Activity)?.let { activity -> activity.runOnUiThread { onError(error) } } })
	}

	@JvmOverloads @Suppress("UNCHECKED_CAST")
	fun<D: Operation.Data, T, V: Operation.Variables> mutate(mutation: Mutation<D, T, V>, success: (data: T) -> Unit = {}, failure: (error: UWError) -> Unit = {} ) {
		// Both callbacks default to doing nothing, so a bare mutate call gets no notice of the
		// outcome.
		getClient().mutate(mutation).enqueue(GraphQLProviderMutationCallback(failure, success as (Any) -> Unit) as ApolloCall.Callback<T>)
	}
}
