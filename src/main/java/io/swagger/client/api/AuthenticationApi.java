package io.swagger.client.api;

import io.swagger.client.model.ReturnValidate;
import io.swagger.client.model.Token;
import io.swagger.client.model.User;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Authentication service.
 */
public interface AuthenticationApi {
  /**
   * Authenticate user
   * Authenticates the user, credentials are sent in the request body
   * @param body  (required)
   * @return Call&lt;User&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("authenticationService/v1/authenticate")
  
  Call<User> authenticateUserv1(
          @retrofit2.http.Body User body
  );

  /**
   * Validate JWT
   * Check if a JWT is valid
   * @param body  (required)
   * @return Call&lt;ReturnValidate&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("authenticationService/v1/validate")
  
  Call<ReturnValidate> validateTokenv1(
          @retrofit2.http.Body Token body
  );

}
