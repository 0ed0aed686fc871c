package io.swagger.client.api;

import io.swagger.client.model.AddMedia;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * User media service.
 */
public interface UserMediaApi {
  /**
   * Add media object to user
   * Add a new media object to the specified user.
   * @param userId User ID (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("userService/v1/user/{userId}/images")
  
  Call<Void> addMediaObjectUserv1(
    @retrofit2.http.Path(value = "userId") Integer userId, @retrofit2.http.Body List<AddMedia> body
  );

}
