/*
 * Builds the singleton networking stack. A disk Cache and a header Interceptor feed the
 * OkHttpClient, which with Moshi feeds one Retrofit, from which every REST API interface is
 * created; the Apollo client and a few existing singletons are exposed as they are. Session,
 * event-user and authorization headers are read per request, so they follow login and logout
 * without rebuilding the client.
 */
package com.fenneto.app.data.di.modules

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.apollographql.apollo.ApolloClient
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.fenneto.app.Application
import com.fenneto.app.Installation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RxAllocationsApi
import com.fenneto.app.data.services.SessionService
import com.fenneto.app.data.services.TodoProgress
import com.fenneto.app.data.services.UWEndPoint
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.refactor.base.SchedulerProvider
import com.fenneto.app.util.Environment
import dagger.Module
import dagger.Provides
import io.swagger.client.api.AddressApi
import io.swagger.client.api.DefaultApi
import io.swagger.client.api.ProductApi
import io.swagger.client.api.TranslationApi
import java.io.File
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
open class NetworkModule {

    /**
     * Holds the cached Authorization value, paired with authCredentials, the "username:token"
     * string it was built from; the two are compared on each read to spot changed credentials.
     */
    private var authHeader: String? = null
    private var authCredentials: String? = null

    /**
     * Interceptors run in the order added, so the header interceptor adds its headers before the
     * logging interceptor sees the request; the cache lets OkHttp serve stored responses from
     * disk.
     */
    @Provides
    @Singleton
    internal fun provideOkHttp(cache: Cache, httpLoggingInterceptor: HttpLoggingInterceptor, httpHeaderInterceptor: Interceptor): OkHttpClient {
        return OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(httpHeaderInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .build()
    }

    @Singleton
    @Provides
    internal fun provideApollo(): ApolloClient {
        return GraphQLProvider.getClient()
    }

    /**
     * Responses are cached in an "http/" folder under the app cache directory, capped at
     * MAX_DISK_CACHE_SIZE, beyond which OkHttp evicts older entries.
     */
    @Provides
    @Singleton
    internal fun provideCache(application: Application): Cache {
        val cacheDir = File(application.cacheDir, "http/")
        return Cache(cacheDir, MAX_DISK_CACHE_SIZE)
    }

    /**
     * Every API interface below is created from this Retrofit, so all share the base URL, the
     * header interceptor, the cache and Moshi; relative paths in those interfaces resolve against
     * Environment.LEGACY_API_ENDPOINT.
     */
    @Provides
    @Singleton
    internal fun provideRetrofit(okHttpClient: OkHttpClient,
                                 moshi: Moshi): Retrofit {
        return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Environment.LEGACY_API_ENDPOINT)
                .build()
    }

    /**
     * Moshi consults added adapters in order before its built-ins: Kotlin classes go through
     * reflection, Date values use RFC 3339 strings with null passed through, and UUIDs use
     * UUIDAdapter.
     */
    @Provides
    @Singleton
    internal fun moshi(): Moshi {
        return Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .add(UUIDAdapter())
                .build()
    }

    @Provides
    @Singleton
    internal fun rxCallAdapter(schedulerProvider: SchedulerProvider): RxJava2CallAdapterFactory {
        return RxJava2CallAdapterFactory.createWithScheduler(schedulerProvider.io())
    }

    @Singleton
    @Provides
    internal fun defaultApiClient(retrofit: Retrofit): DefaultApi {
        return retrofit.create(DefaultApi::class.java)
    }

    @Singleton
    @Provides
    internal fun addressApiClient(retrofit: Retrofit): AddressApi {
        return retrofit.create(AddressApi::class.java)
    }

    @Singleton
    @Provides
    internal fun productApiClient(retrofit: Retrofit): ProductApi {
        return retrofit.create(ProductApi::class.java)
    }

    @Singleton
    @Provides
    internal fun translationsApiClient(retrofit: Retrofit): TranslationApi {
        return retrofit.create(TranslationApi::class.java)
    }

    @Singleton
    @Provides
    internal fun provideAllocationsApi(retrofit: Retrofit): RxAllocationsApi {
        return retrofit.create(RxAllocationsApi::class.java)
    }

    @Singleton
    @Provides
    internal fun apiClient(retrofit: Retrofit): UWEndPoint {
        return retrofit.create(UWEndPoint::class.java)
    }

    /**
     * Unscoped, so each injection builds a new interceptor; DPR is computed once here, while the
     * session, event-user and authorization values are read inside intercept on every request.
     */
    @Provides
    internal fun httpInterceptor(app: Application): Interceptor {

        @SuppressLint("HardwareIds") val context: Context = Application.getAppContext()
        val displayMetrics = context.resources.displayMetrics
        // Density rounded to one decimal, without ".0" for whole values
        val dpr = run {
            // Example: density 2.625 gives round(26.25) = 26, so 2.6 and "2.6"; density 3.0 gives
            // 30, so 3.0, which equals 3, giving "3".
            val value: Float = Math.round(displayMetrics.density * 10) / 10.0f
            val candidate = value.toInt()
            if (value.compareTo(candidate) == 0) {
                return@run "$candidate"
            } else {
                return@run "$value"
            }
        }

        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // addHeader appends, so a request that already carries one of these names ends up
                // with both values.
                val requestBuilder = chain.request().newBuilder()
                requestBuilder.addHeader("User-Agent", "UWAndroid")
                requestBuilder.addHeader("X-Platform", "android")
                requestBuilder.addHeader("X-Locale", UWText.getLocaleString())
                requestBuilder.addHeader("X-Version", "4.16.7")
                requestBuilder.addHeader("X-Device", "${Build.BRAND} ${Build.MODEL}  ${Build.VERSION.CODENAME}")
                requestBuilder.addHeader("X-Device-ID", Installation.id(app.applicationContext))
                        .addHeader("DPR", dpr)

                // Sent only when non-null at request time, like the event user id below.
                val sessionId = SessionService.sessionId
                if(sessionId != null) {
                    requestBuilder.addHeader("X-UW-Session-ID", sessionId)
                }

                val eventUserId = UWEventHelper.eventUserId
                if(eventUserId != null) {
                    requestBuilder.addHeader("X-Event-User-Id", eventUserId)
                }

                if (authenticationHeader != null) {
                    requestBuilder.addHeader("Authorization", authenticationHeader!!)
                }
                return chain.proceed(requestBuilder.build())
            }
        }
    }


    /**
     * Level NONE makes this interceptor log nothing, though it stays in the OkHttp chain.
     */
    @Provides
    internal fun loggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    @Singleton
    @Provides
    internal fun scheduler(): SchedulerProvider {
        return SchedulerProvider()
    }


    /**
     * Unscoped: each injection calls getSharedPreferences with SHARED_PREFERENCES_NAME in private
     * mode.
     */
    @Provides
    fun provideSharedPreferences(application: Application): SharedPreferences {
        return application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Synchronized on the module because the interceptor reads it from OkHttp request threads
     * while it updates authHeader and authCredentials.
     */
    @get:Synchronized
    val authenticationHeader: String?
        get() {
            val username = Application.getString("username")
            val token = Application.getString("token")
            // Rebuilds when nothing is cached or the stored pair changed; a null username still
            // appears as "null" in the template string.
            if (authHeader == null || "$username:$token" != authCredentials) {

                // An empty or null token clears the cached header, so requests go out without
                // Authorization.
                if (TextUtils.isEmpty(token)) {
                    authHeader = null
                    return authHeader
                }

                val credentials = "$username:$token"

                try {
                    val data = credentials.toByteArray(charset("UTF-8"))
                    // Example: username "ann" and token "t1" give "ann:t1", encoded as "YW5uOnQx",
                    // so the header is "Basic YW5uOnQx"; NO_WRAP keeps line breaks out of the
                    // header value.
                    val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
                    authHeader = String.format("Basic %s", base64)
                    authCredentials = credentials
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    return null
                }

            }
            return authHeader
        }

    @Singleton
    @Provides
    internal fun provideUser(): UserProvider {
        return UserProvider.getInstance()
    }

    @Singleton
    @Provides
    internal fun provideTodoProgress(): TodoProgress {
        return TodoProgress.getInstance()
    }

    /**
     * Maps UUIDs to and from JSON strings; UUID.fromString throws IllegalArgumentException on a
     * malformed string, failing the parse.
     */
    private class UUIDAdapter {
        @FromJson
        fun fromJson(uuidString: String): UUID {
            return UUID.fromString(uuidString)
        }

        @ToJson
        fun toJson(uuid: UUID): String {
            return uuid.toString()
        }
    }


}

/**
 * Sets the timeouts for opening a connection and for each read on it, in milliseconds.
 */
const val CONNECT_TIMEOUT_MILLIS: Long = 15 * 1000 // 15s
const val READ_TIMEOUT_MILLIS: Long = 20 * 1000 // 20s
const val MAX_DISK_CACHE_SIZE = (50 * 1024 * 1024).toLong() // 50 MB
