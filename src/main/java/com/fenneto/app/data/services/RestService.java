/*
 * Builds and caches the shared Retrofit client for the legacy API and the UWEndPoint service
 * created from it. getUWEndPoint lazily calls getRestAdapter, which builds an OkHttp client with
 * timeouts, two network interceptors, retry and a disk cache sized from the cache volume, then
 * wires in the Gson from getDefaultGson. All three lazily built objects live in static fields;
 * reset clears the adapter and endpoint so the next call rebuilds them, while the Gson and the
 * header interceptor are kept.
 */
package com.fenneto.app.data.services;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.fenneto.app.Application;
import com.fenneto.app.Installation;
import com.fenneto.app.data.models.legacyapi.SendMethod;
import com.fenneto.app.data.models.legacyapi.TextEntriesWrapper;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.serializers.BooleanInOut;
import com.fenneto.app.data.serializers.TextEntryInOut;
import com.fenneto.app.data.serializers.TokenHashMap;
import com.fenneto.app.data.serializers.TokenHashMapInOut;
import com.fenneto.app.data.serializers.UriInOut;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.util.Environment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestService {
    /**
     * Built on first use by getDefaultGson and not cleared by reset.
     */
    private static Gson gson;
    static Retrofit restAdapter;
    static UWEndPoint uwEndPoint;

    /**
     * One interceptor instance is reused by every client that getRestAdapter builds.
     */
    static BasicAuthenticationRequestInterceptor requestInterceptor = new BasicAuthenticationRequestInterceptor();

    private static final boolean USE_CACHE = true;
    /**
     * 512 KiB (524288 bytes), the lower bound for the HTTP cache.
     */
    private static final long MIN_DISK_CACHE_SIZE = 512 * 0x400;
    /**
     * 5 MiB (5242880 bytes), the upper bound; it is cast to long when clamping.
     */
    private static final double MAX_DISK_CACHE_SIZE = (0x400 * 0x400) * 5.0;

    /**
     * Both fields are cleared together because the endpoint is created from the adapter; clearing
     * only the adapter would leave an endpoint bound to the old client and base URL.
     */
    public static void reset() {
        restAdapter = null;
        uwEndPoint = null;
    }

    public static Gson getDefaultGson() {
        if (RestService.gson == null) {

            // Only @Expose fields are read or written, and field names map to snake case, so a
            // field named sendMethod matches send_method. Nulls are written out, HTML characters
            // are not escaped, lenient parsing accepts loosely formed JSON, and dates use the
            // pattern given here.
            RestService.gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .setLenient()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(Uri.class, new UriInOut())
                    .registerTypeAdapter(TokenHashMap.class, new TokenHashMapInOut())
                    .registerTypeAdapter(Boolean.class, new BooleanInOut())
                    .registerTypeAdapter(TextEntriesWrapper.TextEntry.class, new TextEntryInOut())
                    .registerTypeAdapter(SendMethod.class, (JsonDeserializer<SendMethod>) (json, typeOfT, context) -> {
                        // toString gives the element's JSON text, so an object starts with "{" and
                        // is read by a plain Gson that has none of the settings above.
                        String jsonString = json.toString();
                        if (jsonString.startsWith("{")) {
                            return new Gson().fromJson(json, SendMethod.class);
                        }

                        SendMethod sendMethod = new SendMethod();
                        // A string such as "post" becomes a SendMethod named post; getAsString is
                        // used because toString would keep the quotes. Any other shape, such as an
                        // array, keeps its raw JSON text as the name.
                        sendMethod.name = json.isJsonPrimitive() ? json.getAsString() : jsonString;
                        return sendMethod;
                    })
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .setPrettyPrinting()
                    .create();
        }

        return RestService.gson;
    }

    public static Retrofit getRestAdapter() {
        if (RestService.restAdapter == null) {

            OkHttpClient.Builder client = new OkHttpClient.Builder();

            // Connect timeout of 15 seconds, read timeout of 20 seconds
            client.connectTimeout(15000, TimeUnit.MILLISECONDS);
            client.readTimeout(20000, TimeUnit.MILLISECONDS);

            // Add request interceptor to add the required authentication headers
            client.networkInterceptors().add(RestService.requestInterceptor);

            // Add a request interceptor to handle the X-Minimum-Version header
            client.networkInterceptors().add(chain -> {
                // As a network interceptor, this runs only when a request goes to the network, so
                // a response served from the disk cache never updates the minimum version.
                Response response = chain.proceed(chain.request());
                String minimalVersion;

                // if we have an android minimal version, set it within the application
                // so that the update screen can display it.
                minimalVersion = response.header("X-Minimum-Version");
                if (minimalVersion != null) {
                    try {
                        // An error while storing the value is printed and swallowed, so the
                        // response still reaches the caller.
                        Application.getInstance().setMinimalVersion(minimalVersion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return response;
            });

            client.retryOnConnectionFailure(true);

            // If caching is enabled, setting a default cache location in the app cache dir.
            if(USE_CACHE) {
                File info = RestService.createDefaultCacheDir(Application.getAppContext());
                // calculateDiskCacheSize picks the byte limit for this directory.
                client.cache(new Cache(info, RestService.calculateDiskCacheSize(info)));
            }

            Retrofit.Builder retrofitClient = new Retrofit.Builder();

            String endpointUrl = Environment.INSTANCE.getLEGACY_API_ENDPOINT();
            if (Application.isSet("endpoint_url")) {
                // A stored endpoint_url setting takes priority over the environment default; it is
                // read only while building, so a changed value needs reset() before it takes
                // effect.
                endpointUrl = Application.getString("endpoint_url");
            }

            // Retrofit rejects a base URL whose path does not end with a slash. Responses go
            // through the Gson above, and calls can return RxJava 2 types.
            retrofitClient.baseUrl(endpointUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(RestService.getDefaultGson()))
                    .client(client.build());

            RestService.restAdapter = retrofitClient.build();
        }

        return RestService.restAdapter;
    }

    /**
     * Adds fixed client and device headers to each network request, plus session, event user and
     * Authorization headers when those values exist at send time.
     */
    public static class BasicAuthenticationRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // X-Device joins five Build fields with single spaces, in this order: brand, product,
            // device, model and board.
            Request.Builder request = chain.request().newBuilder()
                    .addHeader("User-Agent", "UWAndroid")
                    .addHeader("X-Platform", "android")
                    .addHeader("X-Locale", UWText.getLocaleString())
                    .addHeader("X-Version", "4.16.7")
                    .addHeader("X-Device", TextUtils.join(" ", new String[] {
                            Build.BRAND,
                            Build.PRODUCT,
                            Build.DEVICE,
                            Build.MODEL,
                            Build.BOARD,
                    }))
                    .addHeader("X-Device-ID", Installation.id(Application.getAppContext()));

            String sessionId = SessionService.INSTANCE.getSessionId();
            if (sessionId != null) {
                request.addHeader("X-UW-Session-ID", sessionId);
            }

            String eventUserId = UWEventHelper.INSTANCE.getEventUserId();
            if (eventUserId != null) {
                request.addHeader("X-Event-User-Id", eventUserId);
            }

            // Do not overwrite any existing auth headers
            String authHeader = UserProvider.getInstance().getAuthenticationHeader();
            // An Authorization header already set on the original request is kept; addHeader would
            // otherwise append a second value.
            if (authHeader != null && chain.request().header("Authorization") == null) {
                request.addHeader("Authorization", authHeader);
            }

            return chain.proceed(request.build());
        }
    }

    /**
     * Returns RETROFIT_CACHE inside the application's cache directory and creates it first if it
     * is absent.
     */
    static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), "RETROFIT_CACHE");
        if (!cache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.mkdirs();
        }

        return cache;
    }

    /**
     * Aims for 2% of the volume that holds dir, then clamps to 512 KiB to 5 MiB. For example, a 32
     * GB volume gives 640 MB, which is clamped to 5 MiB; a 10 MiB volume gives about 200 KiB,
     * which is raised to 512 KiB.
     */
    static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;

        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Block count times block size is the volume's total capacity, not its free space; the
            // long cast keeps the product from overflowing int. If StatFs rejects the path, size
            // stays at the minimum.
            long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();

            // Target 2%
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }

        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, (long) MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    /**
     * Creates the Retrofit implementation of UWEndPoint once per adapter, building the adapter
     * first if needed.
     */
    public static UWEndPoint getUWEndPoint() {
        if (RestService.uwEndPoint == null) {
            RestService.uwEndPoint = RestService.getRestAdapter().create(UWEndPoint.class);
        }
        return RestService.uwEndPoint;
    }
}
