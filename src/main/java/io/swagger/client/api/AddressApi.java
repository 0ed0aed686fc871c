package io.swagger.client.api;

import io.swagger.client.model.Address;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Address service.
 */
public interface AddressApi {
  /**
   * Add address
   * Add a new address 
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("addressService/v1/address")
  
  Call<Void> addAddressv1(
          @retrofit2.http.Body Address body
  );

  /**
   * Delete an address
   * Deletes a single address base on the ID supplied
   * @param addressId Address ID (required)
   * @return Call&lt;Void&gt;
   */
  
  @DELETE("addressService/v1/address/{addressId}")
  @Headers("Content-Type:application/json")
  Call<Void> deleteAddressv1(
    @retrofit2.http.Path(value = "addressId") Integer addressId
  );

  /**
   * Edit address
   * Edits a address
   * @param addressId Address ID (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @PUT("addressService/v1/address/{addressId}")
  
  Call<Void> editAddressv1(
    @retrofit2.http.Path(value = "addressId") Integer addressId, @retrofit2.http.Body Address body
  );

  /**
   * Get address by ID
   * Returns a single address base on the ID supplied
   * @param addressId Address ID (required)
   * @return Call&lt;Address&gt;
   */
  
  @GET("addressService/v1/address/{addressId}")
  @Headers("Content-Type:application/json")
  Call<Address> getAddressByIdv1(
    @retrofit2.http.Path(value = "addressId") Integer addressId
  );

  /**
   * Find address by user ID
   * Returns all address base on the a user ID
   * @param userId User ID (required)
   * @return Call&lt;List&lt;Address&gt;&gt;
   */
  
  @GET("addressService/v1/addresses/{userId}")
  @Headers("Content-Type:application/json")
  Call<List<Address>> getAddressesByIdv1(
    @retrofit2.http.Path(value = "userId") Integer userId
  );

}
