package io.swagger.client.api;

import io.swagger.client.model.Brand;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Brand service.
 */
public interface BrandApi {
  /**
   * Add brand
   * Add a new brand
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("brandService/v1/brand")
  
  Call<Void> addBrandv1(
          @retrofit2.http.Body Brand body
  );

  /**
   * Edit brand
   * Edits a brand
   * @param brandId Brand ID (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @PUT("brandService/v1/brand/{brandId}")
  
  Call<Void> editBrandv1(
    @retrofit2.http.Path(value = "brandId") Integer brandId, @retrofit2.http.Body Brand body
  );

  /**
   * Find brand by name
   * Returns a single brand base on the name supplied
   * @param query Brand name (required)
   * @return Call&lt;Brand&gt;
   */
  
  @GET("brandService/v1/brand/find/{query}")
  @Headers("Content-Type:application/json")
  Call<Brand> findBrandv1(
          @retrofit2.http.Path(value = "query") String query
  );

  /**
   * Find brand by ID
   * Returns a single brand base on the id supplied
   * @param brandId brand ID (required)
   * @return Call&lt;Brand&gt;
   */
  
  @GET("brandService/v1/brand/{brandId}")
  @Headers("Content-Type:application/json")
  Call<Brand> getBrandFromIdv1(
    @retrofit2.http.Path(value = "brandId") Integer brandId
  );

}
