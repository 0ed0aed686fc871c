package io.swagger.client.api;

import io.swagger.client.model.MediaId;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Product media service.
 */
public interface ProductMediaApi {
  /**
   * Add media object to product
   * Add a new media object to the specified product.
   * @param productId Product ID (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("productService/v1/product/{productId}/images")
  
  Call<Void> addMediaObjectsProductv1(
    @retrofit2.http.Path(value = "productId") Integer productId, @retrofit2.http.Body List<MediaId> body
  );

}
