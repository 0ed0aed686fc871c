package io.swagger.client.api;

import io.swagger.client.model.Channel;
import io.swagger.client.model.Data;
import io.swagger.client.model.Data1;
import io.swagger.client.model.Data2;
import io.swagger.client.model.Data3;
import io.swagger.client.model.Data4;
import io.swagger.client.model.Data5;
import io.swagger.client.model.MediaId;
import io.swagger.client.model.MediaObject;
import io.swagger.client.model.MediaRequest;
import io.swagger.client.model.MediaResponse;
import io.swagger.client.model.Moderator;
import io.swagger.client.model.Post;
import io.swagger.client.model.UploadedMedia;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Health checks, channel and media endpoints.
 */
public interface DefaultApi {

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("addressService/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> addressServiceCheckService();
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("authenticationService/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> authenticationServiceCheckService();
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("bankAccountService/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> bankAccountServiceCheckService();
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("brandService/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> brandServiceCheckService();
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("channel/v1/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> channelv1HealthCheck();
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("commentService/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> commentServiceCheckService();
  

  /**
   * Create channel
   * Create a channel
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("channel/v1/admin/channels")
  Call<Void> createChannel(
          @retrofit2.http.Body Data body
  );
  

  /**
   * Create channel post
   * Create a new channel post.
   * @param channel (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("channel/v1/admin/channels/{channel}/posts")
  Call<Void> createChannelPost(
    @retrofit2.http.Path("channel") Integer channel, @retrofit2.http.Body Data2 body
  );
  

  /**
   * Create moderator
   * Set moderator for a channel
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("channel/v1/admin/moderators")
  Call<Void> createModerator(
          @retrofit2.http.Body Data5 body
  );
  

  /**
   * Create post
   * Create a new post.
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("channel/v1/admin/posts")
  Call<Void> createPost(
          @retrofit2.http.Body Data3 body
  );
  

  /**
   * Delete channel
   * Delete channel.
   * @param channel (required)
   * @return Call&lt;Void&gt;
   */
  
  @DELETE("channel/v1/admin/channels/{channel}")
  @Headers("Content-Type:application/json")
  Call<Void> deleteChannel(
    @retrofit2.http.Path("channel") Integer channel
  );
  

  /**
   * Delete channel post
   * Delete a channel post.
   * @param channel (required)
   * @param post (required)
   * @return Call&lt;Void&gt;
   */
  
  @DELETE("channel/v1/admin/channels/{channel}/posts/{post}")
  @Headers("Content-Type:application/json")
  Call<Void> deleteChannelPost(
    @retrofit2.http.Path("channel") Integer channel, @retrofit2.http.Path("post") Integer post
  );
  

  /**
   * Delete moderator
   * Delete a moderator.
   * @param moderator (required)
   * @return Call&lt;Void&gt;
   */
  
  @DELETE("channel/v1/admin/moderators/{moderator}")
  @Headers("Content-Type:application/json")
  Call<Void> deleteModerator(
    @retrofit2.http.Path("moderator") Integer moderator
  );
  

  /**
   * Delete post
   * Delete post.
   * @param post (required)
   * @return Call&lt;Void&gt;
   */
  
  @DELETE("channel/v1/admin/posts/{post}")
  @Headers("Content-Type:application/json")
  Call<Void> deletePost(
    @retrofit2.http.Path("post") Integer post
  );
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("emailValidationService/v1/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> emailValidationServicev1CheckService();
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("experimentService/v1/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> experimentServicev1CheckService();
  

  /**
   * Media finish uploads
   * Let media service know that media objects have been uploaded
   * @param xUserId User ID of the user, the upload is for (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @PUT("mediaService/v1/media")
  Call<Void> finishUploads(
    @retrofit2.http.Header("X-User-Id") String xUserId, @retrofit2.http.Body List<UploadedMedia> body
  );
  

  /**
   * Follow channel
   * Follow the specified channel.
   * @param channel (required)
   * @param xUserID (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("channel/v1/channels/{channel}/followers")
  Call<Void> followChannel(
    @retrofit2.http.Path("channel") Integer channel, @retrofit2.http.Header("X-User-ID") Integer xUserID
  );
  

  /**
   * Get channel overview
   * Get channel overview.
   * @param channel (required)
   * @param xUserID (optional)
   * @return Call&lt;Channel&gt;
   */
  
  @GET("channel/v1/channels/{channel}")
  @Headers("Content-Type:application/json")
  Call<Channel> getChannelOverview(
    @retrofit2.http.Path("channel") Integer channel, @retrofit2.http.Header("X-User-ID") Integer xUserID
  );
  

  /**
   * Get channel posts
   * Get channel posts.
   * @param channel (required)
   * @param offset Start index. (optional)
   * @param limit Max number of rows. (optional)
   * @param orderBy Field to sort the result on. (optional)
   * @param sortBy Sort the result. (optional)
   * @return Call&lt;List&lt;Post&gt;&gt;
   */
  
  @GET("channel/v1/admin/channels/{channel}/posts")
  @Headers("Content-Type:application/json")
  Call<List<Post>> getChannelPosts(
    @retrofit2.http.Path("channel") Integer channel, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("limit") Integer limit, @retrofit2.http.Query("order_by") String orderBy, @retrofit2.http.Query("sort_by") String sortBy
  );
  

  /**
   * Get channels
   * Get channels. 
   * @param offset Start index. (optional)
   * @param limit Max number of rows. (optional)
   * @param q Search keyword. (optional)
   * @param orderBy Field to sort the result on. (optional)
   * @param sortBy Sort the result. (optional)
   * @return Call&lt;List&lt;Channel&gt;&gt;
   */
  
  @GET("channel/v1/admin/channels")
  @Headers("Content-Type:application/json")
  Call<List<Channel>> getChannels(
    @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("limit") Integer limit, @retrofit2.http.Query("q") String q, @retrofit2.http.Query("order_by") String orderBy, @retrofit2.http.Query("sort_by") String sortBy
  );
  

  /**
   * Get channel user is following
   * Fetch Channel the User is following.
   * @param xUserID (required)
   * @param session Session. (optional)
   * @return Call&lt;List&lt;Channel&gt;&gt;
   */
  
  @GET("channel/v1/me/channels")
  @Headers("Content-Type:application/json")
  Call<List<Channel>> getFollowingChannels(
    @retrofit2.http.Header("X-User-ID") Integer xUserID, @retrofit2.http.Query("session") String session
  );
  

  /**
   * Get media objects based on object IDs.
   * @param body  (required)
   * @return Call&lt;List&lt;MediaObject&gt;&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("mediaService/v1/get-media")
  Call<List<MediaObject>> getMedia(
          @retrofit2.http.Body List<MediaId> body
  );
  

  /**
   * Get moderator
   * Fetch moderators.
   * @param offset Start index. (optional)
   * @param limit Max number of rows. (optional)
   * @param orderBy Field to sort the result on. (optional)
   * @param sortBy Sort the result. (optional)
   * @param channelId Filter result by channel. (optional)
   * @param moderatorId User Id for the moderator. (optional)
   * @return Call&lt;List&lt;Moderator&gt;&gt;
   */
  
  @GET("channel/v1/admin/moderators")
  @Headers("Content-Type:application/json")
  Call<List<Moderator>> getModerators(
    @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("limit") Integer limit, @retrofit2.http.Query("order_by") String orderBy, @retrofit2.http.Query("sort_by") String sortBy, @retrofit2.http.Query("channel_id") Integer channelId, @retrofit2.http.Query("moderator_id") Integer moderatorId
  );
  

  /**
   * Get posts
   * Get posts.
   * @param offset Start index. (optional)
   * @param limit Max number of rows. (optional)
   * @param orderBy Field to sort the result on. (optional)
   * @param sortBy Sort the result. (optional)
   * @return Call&lt;List&lt;Post&gt;&gt;
   */
  
  @GET("channel/v1/admin/posts")
  @Headers("Content-Type:application/json")
  Call<List<Post>> getPosts(
    @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("limit") Integer limit, @retrofit2.http.Query("order_by") String orderBy, @retrofit2.http.Query("sort_by") String sortBy
  );
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("mediaService/v1/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> mediaServicev1CheckService();
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("productService/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> productServiceCheckService();
  

  /**
   * Media requests uploads
   * Request to upload media
   * @param xUserId User ID of the user, the upload is for (required)
   * @param body  (required)
   * @return Call&lt;List&lt;MediaResponse&gt;&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("mediaService/v1/media")
  Call<List<MediaResponse>> requestUploads(
    @retrofit2.http.Header("X-User-Id") String xUserId, @retrofit2.http.Body List<MediaRequest> body
  );
  

  /**
   * Search channels
   * Search for channels. 
   * @param xUserID (required)
   * @param q Search term. (optional)
   * @param offset Start index. (optional)
   * @param limit Max number of rows. (optional)
   * @return Call&lt;List&lt;Channel&gt;&gt;
   */
  
  @GET("channel/v1/channels")
  @Headers("Content-Type:application/json")
  Call<List<Channel>> searchChannels(
    @retrofit2.http.Header("X-User-ID") Integer xUserID, @retrofit2.http.Query("q") String q, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("limit") Integer limit
  );
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("translationService/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> translationServiceCheckService();
  

  /**
   * Unfollow channel
   * Unfollow the specified channel.
   * @param channel (required)
   * @param xUserID (required)
   * @return Call&lt;Void&gt;
   */
  
  @DELETE("channel/v1/channels/{channel}/followers")
  @Headers("Content-Type:application/json")
  Call<Void> unfollowChannel(
    @retrofit2.http.Path("channel") Integer channel, @retrofit2.http.Header("X-User-ID") Integer xUserID
  );
  

  /**
   * Update channel
   * Update channel.
   * @param channel (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @PUT("channel/v1/admin/channels/{channel}")
  Call<Void> updateChannel(
    @retrofit2.http.Path("channel") Integer channel, @retrofit2.http.Body Data1 body
  );
  

  /**
   * Update post
   * Update post.
   * @param post (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @PUT("channel/v1/admin/posts/{post}")
  Call<Void> updatePost(
    @retrofit2.http.Path("post") Integer post, @retrofit2.http.Body Data4 body
  );
  

  /**
   * Health check
   * Check if service is running.
   * @return Call&lt;Void&gt;
   */
  
  @GET("userService/health-check")
  @Headers("Content-Type:application/json")
  Call<Void> userServiceCheckService();
  

}
