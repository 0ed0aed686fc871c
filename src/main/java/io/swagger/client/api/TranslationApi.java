package io.swagger.client.api;

import io.swagger.client.model.TranslationString;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Translation service.
 */
public interface TranslationApi {
  /**
   * Translates stored comments
   * Translate the comments with the given IDs.
   * @param body  (required)
   * @return Call&lt;List&lt;TranslationString&gt;&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("translationService/v1/comments")
  
  Call<List<TranslationString>> translateCommentsByIdsV1(
          @retrofit2.http.Body List<BigDecimal> body
  );

  /**
   * Translates array of strings
   * Translate the given strings.
   * @param body  (required)
   * @return Call&lt;List&lt;TranslationString&gt;&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("translationService/v1/strings")
  
  Call<List<TranslationString>> translateStringsV1(
          @retrofit2.http.Body List<String> body
  );

}
