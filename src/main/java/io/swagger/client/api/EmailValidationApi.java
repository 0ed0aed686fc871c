package io.swagger.client.api;

import io.swagger.client.model.ValidationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Email validation service.
 */
public interface EmailValidationApi {
  /**
   * Get validation of an email address
   * @param email Email address being validated (required)
   * @return Call&lt;ValidationResponse&gt;
   */
  
  @GET("emailValidationService/v1/emailValidation")
  @Headers("Content-Type:application/json")
  Call<ValidationResponse> validateEmailAddress(
          @retrofit2.http.Query("email") String email
  );

}
