package io.swagger.client.api;

import io.swagger.client.model.Comment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Comment service.
 */
public interface CommentApi {
  /**
   * Add new comment.
   * Add a new comment to a product
   * @param body  (required)
   * @return Call&lt;Comment&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("commentService/v1/comment")
  
  Call<Comment> addComment(
          @retrofit2.http.Body Comment body
  );

  /**
   * Find comment by ID
   * Returns a single Comment base on the id supplied
   * @param commentId Comment ID (required)
   * @return Call&lt;Comment&gt;
   */
  
  @GET("commentService/v1/comment/{commentId}")
  @Headers("Content-Type:application/json")
  Call<Comment> getCommentByIdv1(
    @retrofit2.http.Path(value = "commentId") Integer commentId
  );

  /**
   * Find all comment object based on the product ID.
   * Returns the comments of the product ID supplied
   * @param productId Product ID (required)
   * @return Call&lt;List&lt;Comment&gt;&gt;
   */
  
  @GET("commentService/v1/comments/product/{productId}")
  @Headers("Content-Type:application/json")
  Call<List<Comment>> getCommentsByProductId(
    @retrofit2.http.Path(value = "productId") Integer productId
  );

}
