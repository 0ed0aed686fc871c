/*
 * Builds Retrofit services against the environment's API endpoint with Gson conversion, appending
 * a slash to the base URL because Retrofit rejects one without it. Each createService call builds
 * a fresh OkHttpClient from the shared builder, so later changes to the builder do not reach
 * services already created.
 */
package io.swagger.client;

import com.fenneto.app.util.Environment;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

  private OkHttpClient.Builder okBuilder;
  private Retrofit.Builder adapterBuilder;

  public ApiClient() {
    String baseUrl = Environment.INSTANCE.getAPI_ENDPOINT();
    if (!baseUrl.endsWith("/"))
      baseUrl = baseUrl + "/";

    okBuilder = new OkHttpClient.Builder();
    adapterBuilder = new Retrofit.Builder()
      .baseUrl(baseUrl)
      .addConverterFactory(GsonConverterFactory.create());
  }

  public <S> S createService(Class<S> serviceClass) {
    return adapterBuilder
      .client(okBuilder.build())
      .build()
      .create(serviceClass);
  }

  /**
   * Get the OkHttpClient.Builder, to add interceptors before services are created.
   */
  public OkHttpClient.Builder getOkBuilder() {
    return okBuilder;
  }
}
