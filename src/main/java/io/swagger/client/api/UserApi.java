package io.swagger.client.api;

import io.swagger.client.model.User;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * User service.
 */
public interface UserApi {
  /**
   * Find user by id
   * Return a single user based on the user ID supplied
   * @param userId id of user to find (required)
   * @return Call&lt;User&gt;
   */
  
  @GET("userService/v1/user/{userId}")
  @Headers("Content-Type:application/json")
  Call<User> getUserByIdv1(
    @retrofit2.http.Path(value = "userId") Integer userId
  );

}
