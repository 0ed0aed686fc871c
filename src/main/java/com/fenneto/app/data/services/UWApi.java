/*
 * Holds one lazily built set of generated API services for the newer API. All of them come from a
 * single ApiClient whose interceptor adds client, device, session, event user and Authorization
 * headers read at send time. Static accessors create the instance on first use, and reset()
 * discards it so the next access builds new services. Response adapts Retrofit's Callback:
 * successful calls go to success, error bodies are converted to the generated Error model and
 * passed to failure, and transport failures are reported to Crashlytics before failure(null).
 */
package com.fenneto.app.data.services;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenneto.app.Application;
import com.fenneto.app.Installation;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.util.Environment;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AddressApi;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.api.EmailValidationApi;
import io.swagger.client.api.ProductApi;
import io.swagger.client.api.TranslationApi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class UWApi {

    private static UWApi mInstance;

    private String mAuthHeader;

    private AddressApi mAddressApi;
    private ProductApi mProductApi;
    private TranslationApi mTranslationApi;
    private EmailValidationApi mEmailValidationApi;
    private DefaultApi mDefaultApi;
    /**
     * The pattern writes a literal Z, so the constructor sets UTC to make the text match that
     * suffix. All callers of dateFormat() share this one instance.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private UWApi() {
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        ApiClient client = new ApiClient();
        // Registered with addInterceptor, so it runs once for each call made by the services
        // below.
        client.getOkBuilder().addInterceptor(chain -> {
            Request request = chain.request();

            Uri uri = Uri.parse(Environment.INSTANCE.getAPI_ENDPOINT());
            request.url().newBuilder()
                    .scheme(uri.getScheme())
                    .host(uri.getHost())
                    .port(8095)
                    .build();

            // better to create a new request from given but not to modify the given
            request = request.newBuilder()
                    .addHeader("User-Agent", "UWAndroid")
                    .addHeader("X-Platform", "android")
                    .addHeader("X-Locale", UWText.getLocaleString())
                    .addHeader("X-Version", "4.16.7")
                    .addHeader("X-Device", String.format("%1$s %2$s %3$s",
                            Build.BRAND, Build.MODEL, Build.VERSION.CODENAME))
                    .addHeader("X-Device-ID", Installation.id(Application.getAppContext()))
                    .build();

            // A second builder is used for the headers that depend on values that may be missing
            // at send time.
            Request.Builder requestBuilder = request.newBuilder();

            String sessionId = SessionService.INSTANCE.getSessionId();
            if (sessionId != null) {
                requestBuilder.addHeader("X-UW-Session-ID", sessionId);
            }

            String eventUserId = UWEventHelper.INSTANCE.getEventUserId();
            if (eventUserId != null) {
                requestBuilder.addHeader("X-Event-User-Id", eventUserId);
            }

            // If there are credentials stored, add them to the header
            if (UserProvider.getInstance().getAuthenticationHeader() != null) {
                // Added whenever UserProvider returns a header, whether or not the request already
                // has one.
                requestBuilder.addHeader("Authorization", UserProvider.getInstance().getAuthenticationHeader());
            }

            return chain.proceed(requestBuilder.build());

        });

        // All five services are created from the same client configured above.
        mAddressApi = client.createService(AddressApi.class);
        mProductApi = client.createService(ProductApi.class);
        mTranslationApi = client.createService(TranslationApi.class);
        mEmailValidationApi = client.createService(EmailValidationApi.class);
        mDefaultApi = client.createService(DefaultApi.class);
    }

    /**
     * Each static accessor creates the singleton on its first call.
     */
    public static SimpleDateFormat dateFormat() { return UWApi.getInstance().mDateFormat; }

    public static AddressApi Address() { return UWApi.getInstance().mAddressApi; }
    public static ProductApi Product() {
        return UWApi.getInstance().mProductApi;
    }
    public static TranslationApi Translation() {
        return UWApi.getInstance().mTranslationApi;
    }
    public static DefaultApi Default() {
        return UWApi.getInstance().mDefaultApi;
    }
    public static EmailValidationApi EmailValidationApi() { return UWApi.getInstance().mEmailValidationApi; }

    /**
     * Callers implement success and may override failure, which by default shows the server's
     * error message.
     */
    public abstract static class Response<T> implements Callback<T> {
        public abstract void success(T apiResponse);

        @Override
        public void onResponse(Call<T> call, retrofit2.Response<T> response) {
            // Status codes 200 to 299 go to success with the parsed body.
            if (response.isSuccessful()) {
                success(response.body());
            } else {
                // parse the error body
                io.swagger.client.model.Error error = null;
                try {
                    // Uses a fresh default GsonConverterFactory instead of the app's configured
                    // Gson to read the error body.
                    Converter errorConverter = GsonConverterFactory.create().responseBodyConverter(io.swagger.client.model.Error.class, io.swagger.client.model.Error.class.getAnnotations(), null);
                    Object converted = errorConverter.convert(response.errorBody());
                    // An error body that does not convert to Error still calls failure with null.
                    // If reading it throws IOException, only a log entry is written and failure is
                    // not called.
                    error = converted instanceof io.swagger.client.model.Error ? (io.swagger.client.model.Error) converted : null;
                    failure(error);
                } catch (IOException e) {
                    Log.e(UWApi.class.getName(), "IOException caught while trying to retrieve the error body.");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            // Transport errors are recorded in Crashlytics, then passed on as null, so the default
            // failure shows nothing.
            failure(null);
        }

        /**
         * Shows a long toast only when an Error was parsed; null means silence unless a subclass
         * overrides this.
         */
        public void failure(io.swagger.client.model.Error apiCallError) {
            if (apiCallError != null) {
                Toast.makeText(
                        Application.getAppContext(),
                        apiCallError.getMessage(),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }

    /**
     * The next accessor call builds a new client and new services.
     */
    public static void reset() {
        mInstance = null;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    private static synchronized UWApi getInstance() {
        if (mInstance == null) {
            mInstance = new UWApi();
        }

        return mInstance;
    }

}
