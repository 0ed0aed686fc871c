package io.swagger.client.api;

import io.swagger.client.model.GetProduct;
import io.swagger.client.model.NewProduct;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Product service.
 */
public interface ProductApi {
  /**
   * Add product
   * Add a new product
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("productService/v1/product")
  
  Call<Void> addProductv1(
          @retrofit2.http.Body NewProduct body
  );

  /**
   * Delete product
   * Deletes a single product base on the ID supplied
   * @param productId Product ID (required)
   * @return Call&lt;Void&gt;
   */
  
  @DELETE("productService/v1/product/{productId}")
  @Headers("Content-Type:application/json")
  Call<Void> deleteProductByIdv1(
    @retrofit2.http.Path(value = "productId") Integer productId
  );

  /**
   * Edit product
   * Edits a product
   * @param productId Product ID (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @PUT("productService/v1/product/{productId}")
  
  Call<Void> editProductv1(
    @retrofit2.http.Path(value = "productId") Integer productId, @retrofit2.http.Body NewProduct body
  );

  /**
   * Find product object based on the product ID.
   * Returns the product with the id supplied
   * @param productId Product ID (required)
   * @return Call&lt;GetProduct&gt;
   */
  
  @GET("productService/v1/product/{productId}")
  @Headers("Content-Type:application/json")
  Call<GetProduct> getProductByIdv1(
    @retrofit2.http.Path(value = "productId") Integer productId
  );

}
