/*
 * Declares, as a Retrofit service interface, the HTTP requests the app sends to its marketplace
 * backend, one method per request; Retrofit builds the implementation at runtime from the
 * annotations. Most methods POST form-url-encoded fields to paths starting with a slash, which
 * Retrofit resolves against the host of the configured base URL. The rest are GETs, POSTs with no
 * body, multipart uploads, or JSON bodies built from a Map (getFeed, and event, whose absolute URL
 * replaces the base URL entirely). Each method returns either a Call, which the caller must
 * execute or enqueue, or an RxJava Single, which needs an RxJava 2 call adapter registered on the
 * Retrofit instance. The interface holds no state, and several paths are shared by methods that
 * differ only in which fields they send.
 */
package com.fenneto.app.data.services;

import com.fenneto.app.data.models.cart.BanksWrapper;
import com.fenneto.app.data.models.legacyapi.AddedQueryWrapper;
import com.fenneto.app.data.models.legacyapi.AddressWrapper;
import com.fenneto.app.data.models.legacyapi.AddressesWrapper;
import com.fenneto.app.data.models.legacyapi.BaseMessage;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BidWrapper;
import com.fenneto.app.data.models.legacyapi.BidsWrapper;
import com.fenneto.app.data.models.legacyapi.BoardResponse;
import com.fenneto.app.data.models.legacyapi.BoardsWrapper;
import com.fenneto.app.data.models.legacyapi.CartTrackWrapper;
import com.fenneto.app.data.models.legacyapi.Category;
import com.fenneto.app.data.models.legacyapi.Closet;
import com.fenneto.app.data.models.legacyapi.ClosetCollage;
import com.fenneto.app.data.models.legacyapi.ClosetLink;
import com.fenneto.app.data.models.legacyapi.ClothingSize;
import com.fenneto.app.data.models.legacyapi.Color;
import com.fenneto.app.data.models.legacyapi.ConversationMessagesWrapper;
import com.fenneto.app.data.models.legacyapi.ConversationsWrapper;
import com.fenneto.app.data.models.legacyapi.Credit;
import com.fenneto.app.data.models.legacyapi.CreditEventsWrapper;
import com.fenneto.app.data.models.legacyapi.EmailActivation;
import com.fenneto.app.data.models.legacyapi.EmailOpened;
import com.fenneto.app.data.models.legacyapi.FavoritesWrapper;
import com.fenneto.app.data.models.legacyapi.Heartbeat;
import com.fenneto.app.data.models.legacyapi.ImagesWrapper;
import com.fenneto.app.data.models.legacyapi.NotificationWrapper;
import com.fenneto.app.data.models.legacyapi.OrderWrapper;
import com.fenneto.app.data.models.legacyapi.OrdersWrapper;
import com.fenneto.app.data.models.legacyapi.PaymentMethodsWrapper;
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.models.legacyapi.PostNLSendMethodWrapper;
import com.fenneto.app.data.models.legacyapi.PreferencesWrapper;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.models.legacyapi.ProductMessage;
import com.fenneto.app.data.models.legacyapi.ProductsWrapper;
import com.fenneto.app.data.models.legacyapi.QueryWrapper;
import com.fenneto.app.data.models.legacyapi.RawFavoritesWrapper;
import com.fenneto.app.data.models.legacyapi.Reactivation;
import com.fenneto.app.data.models.legacyapi.Registration;
import com.fenneto.app.data.models.legacyapi.ReturnRequestWrapper;
import com.fenneto.app.data.models.legacyapi.ReviewWrapper;
import com.fenneto.app.data.models.legacyapi.SendMethodsWrapper;
import com.fenneto.app.data.models.legacyapi.SmartSearchResult;
import com.fenneto.app.data.models.legacyapi.TaggedUsersWrapper;
import com.fenneto.app.data.models.legacyapi.TextEntriesWrapper;
import com.fenneto.app.data.models.legacyapi.TodoWrapper;
import com.fenneto.app.data.models.legacyapi.TranslationsWrapper;
import com.fenneto.app.data.models.legacyapi.URLWrapper;
import com.fenneto.app.data.models.legacyapi.UWWinWeeks;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.data.models.legacyapi.UserFollowersWrapper;
import com.fenneto.app.data.models.legacyapi.UserUpdate;
import com.fenneto.app.data.models.legacyapi.UserWrapper;
import com.fenneto.app.data.models.legacyapi.WillAddProductWrapper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The annotations alone fix the verb, the path and the wire names; Java parameter names never
 * reach the server. Arguments are bound by position, so swapping two String arguments at a call
 * site compiles and silently swaps their field values.
 */
public interface UWEndPoint {

    //region AUTHENTICATION

    //region Registration
    @FormUrlEncoded
    @POST("/api/register/fb")
    Call<UserWrapper> facebookLogin(@Field("token") String token,
                                    @Field("inviter_id") Integer inviterId);

    /**
     * Same request shape as facebookLogin above on its own path: a provider token plus inviter_id.
     * A null Integer inviterId leaves inviter_id out of the body entirely instead of sending an
     * empty value.
     */
    @FormUrlEncoded
    @POST("/api/register/google")
    Call<UserWrapper> googleLogin(@Field("token") String token, @Field("inviter_id") Integer inviterId);

    /**
     * Gender is an enum, so its wire text is whatever Retrofit's string converter yields, by
     * default toString(), which is the constant name unless overridden. Any null argument omits
     * that field rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("/api/register/")
    Call<Registration> minimalRegisterUser(@Field("first_name") String firstName,
                                           @Field("last_name") String lastName,
                                           @Field("password") String password,
                                           @Field("email") String email,
                                           @Field("gender") User.Gender gender,
                                           @Field("country") String country,
                                           @Field("language") String locale,
                                           @Field("inviter_id") Integer inviterId);

    /**
     * Both the user id and the key travel in the form body of the POST, not in the URL.
     */
    @FormUrlEncoded
    @POST("/api/account/activate")
    Call<EmailActivation> activateAccount(@Field("user_id") String id,
                                          @Field("key") String key);

    /**
     * Same path and field as resendActivation below, but wrapped in a Single: nothing is sent
     * until subscription, and each new subscription sends the request again.
     */
    @FormUrlEncoded
    @POST("/api/account/resend")
    Single<BaseModel> resendActivationRx(@Field("email") String email);

    /**
     * Call form of the same resend request: execute() blocks the calling thread and enqueue() runs
     * it asynchronously. One Call instance can run only once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("/api/account/resend")
    Call<BaseModel> resendActivation(@Field("email") String email);
    //endregion

    @FormUrlEncoded
    @POST("/api/login/")
    Call<UserWrapper> login(@Field("username") String email, @Field("password") String password, @Field("inviter_id") Integer inviterId);

    /**
     * Takes no arguments, so the request carries only what the underlying HTTP client adds to
     * every call.
     */
    @GET("/api/logout")
    Call<BaseModel> logout();

    /**
     * Retrofit form-encodes each value, so the key must be passed exactly as received; encoding it
     * beforehand would encode it twice.
     */
    @FormUrlEncoded
    @POST("/api/password/reset")
    Call<BaseModel> resetPassword(@Field("user_id") String id,
                                  @Field("new_pass_key") String key,
                                  @Field("password") String newPassword);
    //endregion

    //region USER API
    //gets the user information
    @GET("/api/account/get_user")
    Call<UserWrapper> getUser();

    /**
     * Same path as getUser, but the Authorization header is set per call from the argument. A null
     * header is omitted, which makes the request the same as getUser.
     */
    @GET("/api/account/get_user")
    Call<UserWrapper> getUserByAuthHeader(@Header("Authorization") String header);

    /**
     * Every map entry becomes one form field, so the body holds exactly the keys put in the map.
     * Retrofit throws while building the request if the map, a key or a value is null, so absent
     * values must be left out of the map, not mapped to null.
     */
    @FormUrlEncoded
    @POST("/api/user/update/")
    Call<UserUpdate> updateUser(@FieldMap Map<String, String> fields);

    /**
     * Rx twin of updateUser with the same FieldMap rules. The Single emits the decoded UserUpdate,
     * or an error such as an HttpException for a non-2xx status.
     */
    @FormUrlEncoded
    @POST("/api/user/update/")
    Single<UserUpdate> updateUserRx(@FieldMap Map<String, String> fields);

    /**
     * startFrom fills offset and noOfItems fills limit. For example, the third page of 20 is
     * startFrom 40 and noOfItems 20. A null for either omits that field.
     */
    @FormUrlEncoded
    @POST("/api/user/favorites/")
    Call<FavoritesWrapper> getFavouriteProducts(@Field("user_id") String userId,
                                                @Field("offset") Integer startFrom,
                                                @Field("limit") Integer noOfItems);

    /**
     * Sends only user_id, unpaged, and decodes into RawFavoritesWrapper, a separate type from the
     * paged favorites reply above.
     */
    @FormUrlEncoded
    @POST("/api/user/raw_favorites/")
    Call<RawFavoritesWrapper> getRawFavorites(@Field("user_id") String userId);

    /**
     * Posts the target user's id and decodes into the same UserWrapper type that login returns.
     */
    @FormUrlEncoded
    @POST("/api/user/public_get/")
    Call<UserWrapper> getPublicUserInfo(@Field("user_id") String id);

    /**
     * POST with no parameters: Retrofit sends an empty body, so no user id is part of this
     * request.
     */
    @POST("/api/orders/sold/")
    Call<OrdersWrapper> getOrdersSold();

    /**
     * Same empty-body POST and the same OrdersWrapper reply as getOrdersSold, on the bought path.
     */
    @POST("/api/orders/bought/")
    Call<OrdersWrapper> getOrdersBought();

    @Multipart
    @POST("/upload/mobile_product/")
    Call<Photo> uploadImage(@Part List<MultipartBody.Part> file);

    /**
     * Single-part upload. The caller builds the part with its form name and media type, and the
     * reply is decoded into Photo, as for uploadImage.
     */
    @Multipart
    @POST("/upload/mobile_profile_new/")
    Call<Photo> uploadProfileImage(@Part MultipartBody.Part file);

    /**
     * Same shape as uploadProfileImage on a different path; the part is sent exactly as the caller
     * built it.
     */
    @Multipart
    @POST("/upload/mobile_cover/")
    Call<Photo> uploadCoverImage(@Part MultipartBody.Part file);

    /**
     * include_finished is a String rather than a boolean, so the caller supplies its exact text;
     * null leaves the field out.
     */
    @FormUrlEncoded
    @POST("/api/bids/placed/")
    Call<BidsWrapper> getPlacedBids(@Field("user_id") String userId, @Field("include_finished") String includeFinished);

    /**
     * Mirror of getPlacedBids for received bids, with no include_finished field.
     */
    @FormUrlEncoded
    @POST("/api/bids/received/")
    Call<BidsWrapper> getReceivedBids(@Field("user_id") String userId);

    /**
     * The id is an Integer, so a null product id omits the only field and sends an empty form
     * body.
     */
    @FormUrlEncoded
    @POST("/api/favorite/")
    Call<BaseModel> addFavoriteProduct(@Field("product_id") Integer productId);

    /**
     * Reverses addFavoriteProduct. Both take the id as an Integer, while most product calls here
     * take it as a String.
     */
    @FormUrlEncoded
    @POST("/api/favorite/defav/")
    Call<BaseModel> removeFavoriteProduct(@Field("product_id") Integer productId);

    /**
     * Ratings are read through a POST that carries user_id, decoded into ReviewWrapper.
     */
    @FormUrlEncoded
    @POST("/api/ratings/index")
    Call<ReviewWrapper> getRatings(@Field("user_id") String userId);

    @Deprecated
    @FormUrlEncoded
    @POST("/api/product/get/")
    Call<Product> getProduct(@Field("product_id") String itemId);

    /**
     * tags_supported is a primitive boolean, so it is always sent, as the text true or false, and
     * can never be omitted.
     */
    @FormUrlEncoded
    @POST("/api/product/comments")
    Call<ArrayList<ProductMessage>> getProductComments(@Field("product_id") String postId,
                                                       @Field("tags_supported") boolean tagsSupported);

    /**
     * The parameter named messageId fills the product_id field; all three values are sent as plain
     * strings.
     */
    @FormUrlEncoded
    @POST("/api/messages/add_comment/")
    Call<BaseModel> postProductComment(@Field("product_id") String messageId,
                                  @Field("user_id") String userId,
                                  @Field("comment") String message);

    // Request reactivation of a product
    @FormUrlEncoded
    @POST("/api/request/reactivation")
    Call<BaseModel> reactivationRequest(@Field("product_id") String productId);

    //endregion

    //region FOLLOW


    @GET("/api/tutorial/recommended_followers2")
    Call<UserFollowersWrapper> recommendedFollowers2();


    //endregion

    //region CONVERSATIONS

    @POST("/api/conversations/")
    Call<ConversationsWrapper> getConversations();

    /**
     * Both sides of the conversation are named explicitly: one in user_id and the other in
     * other_user.
     */
    @FormUrlEncoded
    @POST("/api/conversation/")
    Call<ConversationMessagesWrapper> getConversationMessages(@Field("user_id") String userId,
                                                              @Field("other_user") String otherUser);


    /**
     * Shares its path with postConversationImage. A text message differs only by sending message
     * instead of media_id, and this variant decodes the reply as a ConversationMessagesWrapper.
     */
    @FormUrlEncoded
    @POST("/api/conversation/post/")
    Call<ConversationMessagesWrapper> postConversationMessage(@Field("other_user") String otherUser,
                                                              @Field("message") String message);

    /**
     * Same path as postConversationMessage, but it sends an image id in media_id instead of text
     * and decodes the reply as a single BaseMessage.
     */
    @FormUrlEncoded
    @POST("/api/conversation/post/")
    Call<BaseMessage> postConversationImage(@Field("other_user") String otherUser,
                                            @Field("media_id") String imageId);
    //endregion

    //region NOTIFICATIONS

    @FormUrlEncoded
    @POST("/api/notifications/get/")
    Call<NotificationWrapper> getNotifications(@Field("offset") Integer startFrom,
                                               @Field("limit") Integer noOfItems);


    /**
     * Call<Void> discards any response body, so success can only be judged from the status code.
     * The primitive long id is always sent.
     */
    @FormUrlEncoded
    @POST("/api/notification/clicked/")
    Call<Void> postNotificationClicked(@Field("notification_id") long id);
    //endregion

    //region PRODUCT

    @FormUrlEncoded
    @POST("/api/product/add/")
    @Deprecated
    Call<BaseModel> addProduct(@Field("bid") String bid,
                               @Field("gender") Product.Gender gender,
                               @Field("category") String category,
                               @Field("subcategory") String subcategory,
                               @Field("brand") String brand,
                               @Field("colors") String color,
                               @Field("size") ClothingSize size,
                               @Field("shoe_size") String shoeSize,
                               @Field("state") Product.Condition state,
                               @Field("tag1") String tag1,
                               @Field("tag2") String tag2,
                               @Field("tag3") String tag3,
                               @Field("image") String image,
                               @Field("images") String images,
                               @Field("price") String price,
                               @Field("original_price") String oldPrice);

    /**
     * Deprecated like addProduct, and sends the same fields plus product_id, except that the tags
     * go out as tag_one, tag_two and tag_three where addProduct uses tag1 to tag3. Gender,
     * ClothingSize and Condition become text through the string converter.
     */
    @FormUrlEncoded
    @POST("/api/product/edit/")
    @Deprecated
    Call<BaseModel> editProduct(@Field("product_id") String productId,
                                @Field("bid") String bid,
                                @Field("gender") Product.Gender gender,
                                @Field("category") String category,
                                @Field("subcategory") String subcategory,
                                @Field("brand") String brand,
                                @Field("colors") String color,
                                @Field("size") ClothingSize size,
                                @Field("shoe_size") String shoeSize,
                                @Field("state") Product.Condition state,
                                @Field("tag_one") String tag1,
                                @Field("tag_two") String tag2,
                                @Field("tag_three") String tag3,
                                @Field("image") String image,
                                @Field("images") String images,
                                @Field("price") String price,
                                @Field("original_price") String oldPrice);

    /**
     * Deletion is keyed only by the product id string.
     */
    @FormUrlEncoded
    @POST("/api/product/delete/")
    Call<BaseModel> deleteProduct(@Field("product_id") String productId);


    // Reactivate inactive products
    @FormUrlEncoded
    @POST("/api/product/reactivate")
    Call<Reactivation> reactiveProducts(@Field("product_ids[]") List<String> productIds);

    /**
     * product_ids is a single String, so several ids must be joined by the caller in whatever form
     * the server expects. reactiveProducts instead repeats product_ids[] once per list element:
     * for ids 4 and 9 the body is product_ids%5B%5D=4&product_ids%5B%5D=9, and an empty list sends
     * no field at all. reduction is also passed as text.
     */
    @FormUrlEncoded
    @POST("/api/products/reduce_prices")
    Call<BaseModel> reducePrices(@Field("product_ids") String productIds,
                                 @Field("reduction") String reduction);

    @GET("/api/user/will_add_product")
    Call<WillAddProductWrapper> willAddProduct();

    //gets the products based on the filters given.
    @Headers({"Content-type: application/json"})
    @POST("/api/products/")
    Call<ProductsWrapper> getFeed(@Body Map<String, Object> map);

    //gets the latest products from the api
    @FormUrlEncoded
    @POST("/api/products/")
    Call<ProductsWrapper> getFilteredLatestProducts(@Field("offset") Integer startFrom,
                                                    @Field("limit") Integer noOfItems,
                                                    @FieldMap Map<String, String> filters);


    /**
     * Pages expired products with the same offset and limit fields as getFilteredLatestProducts
     * above, but takes no filter map. That call sends offset and limit and then every map entry,
     * so a map that also holds offset or limit puts that key in the body twice. productFavorites
     * below takes limit before offset, the reverse of most paged calls here.
     */
    @FormUrlEncoded
    @POST("/api/products/expired/")
    Call<ProductsWrapper> getFilteredExpiredProducts(@Field("offset") Integer startFrom,
                                                     @Field("limit") Integer noOfItems);
    //gets the users who favorited the product
    @FormUrlEncoded
    @POST("/api/product/favorites")
    Call<TaggedUsersWrapper> productFavorites(@Field("product_id") String productId,
                                              @Field("limit") Integer noOfItems,
                                              @Field("offset") Integer startFrom);

    /**
     * Sends the product id and a free-text reason; a null reason omits that field.
     */
    @FormUrlEncoded
    @POST("/api/product/report_abuse")
    Call<BaseModel> reportAbuse(@Field("product_id") String productId,
                                @Field("reason") String reason);

    /**
     * locationType is a primitive int, always sent as decimal text; a null query is omitted,
     * leaving only type in the body.
     */
    @FormUrlEncoded
    @POST("/api/search")
    Call<SmartSearchResult> smartSearch(@Field("type") int locationType, @Field("query") String query);

    //gets the users matching a tag query
    @FormUrlEncoded
    @POST("/api/user/tagquery/")
    Call<TaggedUsersWrapper> getTaggedUsers(@Field("product_id") String productId,
                                            @Field("limit") String limit,
                                            @Field("query") String query);
    //endregion

    //region ADDRESSES
    @FormUrlEncoded
    @POST("/api/address/add/")
    Call<BaseModel> addAddress(@Field("name") String name,
                               @Field("street") String street,
                               @Field("number") String number,
                               @Field("addition") String addition,
                               @Field("extra") String extra,
                               @Field("postalcode") String postalCode,
                               @Field("city") String city,
                               @Field("country") String country,
                               @Field("is_default") String isDefault);

    /**
     * Addresses are deleted by their id string alone. addAddress above sends is_default as a
     * String, so its textual form is the caller's choice.
     */
    @FormUrlEncoded
    @POST("/api/address/delete/")
    Call<BaseModel> deleteAddress(@Field("address_id") String addressId);

    /**
     * Same fields as addAddress plus the id, but in a different order: name first, then id, then
     * street. Every field is a String, so call sites must follow this exact order or values land
     * in the wrong fields.
     */
    @FormUrlEncoded
    @POST("/api/address/change/")
    Call<BaseModel> editAddress(@Field("name") String name,
                               @Field("id") String addressId,
                               @Field("street") String street,
                               @Field("number") String number,
                               @Field("addition") String addition,
                               @Field("extra") String extra,
                               @Field("postalcode") String postalCode,
                               @Field("city") String city,
                               @Field("country") String country,
                               @Field("is_default") String isDefault);

    /**
     * GET for the full list. getAddressById and getAddress below decode into the single-address
     * AddressWrapper instead.
     */
    @GET("/api/user/addresses")
    Call<AddressesWrapper> getAddresses();

    /**
     * Fetches one address by address_id through a POST.
     */
    @FormUrlEncoded
    @POST("/api/address/get")
    Call<AddressWrapper> getAddressById(@Field("address_id") String addressId);

    /**
     * Sends no id, so which single address comes back is up to the server.
     */
    @GET("/api/address")
    Call<AddressWrapper> getAddress();
    //endregion

    //region ORDERS
    @FormUrlEncoded
    @POST("/api/order/get/")
    Call<OrderWrapper> getOrder(@Field("order_id") String orderId);

    /**
     * Sends the order id, send method and tracking code; editTrackingCode below sends the same
     * three field names to its own path.
     */
    @FormUrlEncoded
    @POST("/api/order/sent/")
    Call<BaseModel> postOrderSent(@Field("order_id") String orderId,
                                 @Field("send_method") String sendingMethod,
                                 @Field("tracking_code") String trackingCode);

    /**
     * Call<Void> discards the body, so only the status code reaches the caller. getSendingMethods
     * below is the call that decodes a list.
     */
    @GET("/api/order/get_send_method")
    Call<Void> getSendMethod();

    /**
     * fast_payout is passed as text, so the caller chooses its exact form; null omits it.
     */
    @FormUrlEncoded
    @POST("/api/order/received/")
    Call<BaseModel> postOrderReceived(@Field("order_id") String orderId,
                                  @Field("fast_payout") String fastPayout);

    /**
     * The order id goes in order_id like the other order calls, even though the parameter is named
     * id.
     */
    @FormUrlEncoded
    @POST("/api/order/returnreceived/")
    Call<BaseModel> postOrderReturnReceived(@Field("order_id") String id);

    /**
     * Two separate parameterless GET lists, the generic send methods here and the postnl ones
     * below, each decoded into its own wrapper type.
     */
    @GET("/api/order/get_send_methods/")
    Call<SendMethodsWrapper> getSendingMethods();

    @GET("/api/order/get_postnl_send_methods")
    Call<PostNLSendMethodWrapper> postnlSendMethods();

    /**
     * All four values, weight included, are strings, so their units and formatting are the
     * caller's choice; productCodeDelivery fills product_code. The reply is decoded into
     * URLWrapper.
     */
    @FormUrlEncoded
    @POST("/api/order/get_postnl_url")
    Call<URLWrapper> postnlGetURL(@Field("order_id") String orderId,
                                  @Field("type") String type,
                                  @Field("weight") String weight,
                                  @Field("product_code") String productCodeDelivery);

    /**
     * Same three fields as postOrderSent; a null tracking code omits that field from the body.
     */
    @FormUrlEncoded
    @POST("/api/order/edit_tracking_code")
    Call<BaseModel> editTrackingCode(@Field("order_id") String orderId,
                                 @Field("send_method") String method,
                                 @Field("tracking_code") String trackingCode);

    /**
     * Keyed by the order id only.
     */
    @FormUrlEncoded
    @POST("/api/order/repost")
    Call<BaseModel> repost(@Field("order_id") String orderId);

    /**
     * rating is an Integer, so null drops it; the parameter named report fills the text field.
     */
    @FormUrlEncoded
    @POST("/api/ratings/post")
    Call<BaseModel> giveRating(@Field("order_id") String orderId,
                            @Field("rating") Integer rating,
                            @Field("text") String report);
    //endregion

    //region SAVED QUERIES

    @FormUrlEncoded
    @POST("/api/searches/add")
    Call<AddedQueryWrapper> addSavedQuery(@Field("gender") String gender,
                                          @Field("category") String category,
                                          @Field("colors") String colors,
                                          @Field("size") String size,
                                          @Field("shoe_size") String shoeSize,
                                          @Field("state") String state,
                                          @Field("text") String query,
                                          @Field("price") String price,
                                          @Field("country") String country);

    /**
     * Lists the stored searches. The edit and delete calls below address each one through the id
     * field.
     */
    @GET("/api/searches/index")
    Call<QueryWrapper> getSavedQueries();

    /**
     * Takes the same nine fields as addSavedQuery, in the same order, after the id. All are
     * Strings, so a shifted argument goes unnoticed by the compiler.
     */
    @FormUrlEncoded
    @POST("/api/searches/edit")
    Call<BaseModel> editSavedQuery(@Field("id") String searchId,
                                 @Field("gender") String gender,
                                 @Field("category") String category,
                                 @Field("colors") String colors,
                                 @Field("size") String size,
                                 @Field("shoe_size") String shoeSize,
                                 @Field("state") String state,
                                 @Field("text") String query,
                                 @Field("price") String price,
                                 @Field("country") String country);

    /**
     * The saved search id is sent under the plain field name id.
     */
    @FormUrlEncoded
    @POST("/api/searches/delete")
    Call<BaseModel> deleteSavedQuery(@Field("id") String id);
    //endregion

    //region CATEGORIES AND COLORS

    @GET("/api/categories/")
    Call<ArrayList<Category>> getCategories();

    /**
     * Categories and colors are decoded as bare JSON arrays into ArrayList, not through a wrapper
     * object.
     */
    @GET("/api/colors/")
    Call<ArrayList<Color>> getColors();
    //endregion

    @FormUrlEncoded
    @POST("/api/track/track_email")
    Call<EmailOpened> getGAParamsForOpenedLink(@Field("ga_email") String campaignId);

    /**
     * Closet lookup by user id string, decoded into Closet.
     */
    @FormUrlEncoded
    @POST("/api/closet/")
    Call<Closet> getCloset(@Field("user_id") String userId);

    /**
     * getAllBoards and getBoards share this path. This one sends only user_id, as an Integer, with
     * no limit or offset.
     */
    @FormUrlEncoded
    @POST("/api/boards")
    Call<BoardsWrapper> getAllBoards(@Field("user_id") Integer userId);

    /**
     * Paged variant with user_id as a String and skipped sent as offset. For example, the second
     * page of 10 is limit 10 and skipped 10.
     */
    @FormUrlEncoded
    @POST("/api/boards")
    Call<BoardsWrapper> getBoards(@Field("user_id") String id,
                                  @Field("limit") Integer limit,
                                  @Field("offset") Integer skipped);

    /**
     * Same limit and offset pairing as getBoards, applied to the products on one board.
     */
    @FormUrlEncoded
    @POST("/api/boards/products")
    Call<ProductsWrapper> boardProducts(@Field("board_id") String boardId,
                                        @Field("limit") Integer limit,
                                        @Field("offset") Integer skipped);

    /**
     * Creates a board from its title alone. The reply is a BoardResponse, unlike the BaseModel
     * that the other board changes return.
     */
    @FormUrlEncoded
    @POST("/api/boards/add")
    Call<BoardResponse> createBoard(@Field("title") String title);

    /**
     * board_id is sent from a String, but product_id from an Integer here.
     */
    @FormUrlEncoded
    @POST("/api/boards/favorite")
    Call<BaseModel> addToBoard(@Field("board_id") String boardId,
                               @Field("product_id") Integer productId);

    @FormUrlEncoded
    @POST("/api/boards/delete")
    Call<BaseModel> deleteBoard(@Field("board_id") String boardId);

    /**
     * A rename sends the board id together with the new title.
     */
    @FormUrlEncoded
    @POST("/api/boards/edit")
    Call<BaseModel> editBoard(@Field("board_id") String boardId,
                              @Field("title") String title);


    /**
     * Both cart-tracking calls are parameterless GETs on separate paths, tracked/cart here and
     * track/cart below, with different reply types.
     */
    @GET("/api/tracked/cart")
    Call<BaseModel> deleteCartForTrackingPurposes();

    @GET("/api/track/cart")
    Call<CartTrackWrapper> getLastCartForTrackingPurposes();

    /**
     * inviterId is a primitive int here, so it is always sent, unlike the nullable Integer
     * inviter_id of the login and registration calls.
     */
    @FormUrlEncoded
    @POST("/api/credit/accept_invite")
    Call<BaseModel> acceptInvite(@Field("inviter_id") int inviterId);

    // START ABOUT

    @GET("/api/uwww")
    Call<UWWinWeeks> uwww();

    /**
     * The four tscs calls are identical parameterless GETs that differ only in their last path
     * segment, each decoded into TextEntriesWrapper.
     */
    @GET("/api/tscs/buyer")
    Call<TextEntriesWrapper> getBuyerTscs ();

    @GET("/api/tscs/seller")
    Call<TextEntriesWrapper> getSellerTscs ();

    @GET("/api/tscs/impressum")
    Call<TextEntriesWrapper> getImpressumTscs ();

    @GET("/api/tscs/invite")
    Call<TextEntriesWrapper> getInviteTscs ();

    /**
     * Same shape as the tscs calls above, on the privacy_policy segment.
     */
    @GET("/api/tscs/privacy_policy")
    Call<TextEntriesWrapper> getPrivacyPolicy();

    /**
     * Single-based like resendActivationRx. Its BanksWrapper comes from the cart models package,
     * not from legacyapi.
     */
    @GET("/api/pay/ideal_banks/")
    Single<BanksWrapper> getIdealBanksRx ();


    //region RESOLVE BIDS
    @FormUrlEncoded
    @POST("/api/bid/accept/")
    Call<BaseModel> acceptBid(@Field("bid_id") String bidGroupId);

    /**
     * Accept, withdraw and disband each send a bid group id under bid_id and differ only in path.
     */
    @FormUrlEncoded
    @POST("/api/bid/withdraw/")
    Call<BaseModel> withdrawBid(@Field("bid_id") String bidGroupId);

    @FormUrlEncoded
    @POST("/api/bid/disband/")
    Call<BaseModel> disbandBid(@Field("bid_id") String bidGroupId);

    /**
     * placeCounterBid, placeBid, placeBundleBid and raiseBundleBid all POST to bid/place, so only
     * their fields tell them apart: bid_id, product_id, product_ids with user_id, or bundle_id,
     * each with bid_amount. A null id argument drops that key and makes the body look like another
     * variant's.
     */
    @FormUrlEncoded
    @POST("/api/bid/place/")
    Call<BaseModel> placeCounterBid(@Field("bid_id") String bidGroupId,
                               @Field("bid_amount") String bidAmount);

    /**
     * Here the same kind of id is sent as bid_group_id, whereas the bid actions send it as bid_id.
     */
    @FormUrlEncoded
    @POST("/api/bid/get/")
    Call<BidWrapper> getBid(@Field("bid_group_id") String bidGroupId);

    /**
     * bid_amount is an Integer here but a String in the other bid/place variants. Here 25 is sent
     * as 25, while those send whatever text the caller passes.
     */
    @FormUrlEncoded
    @POST("/api/bid/place/")
    Call<BaseModel> placeBid(@Field("product_id") String productId,
                    @Field("bid_amount") Integer bidAmount);

    // Used to place a bid on a bundle
    @FormUrlEncoded
    @POST("/api/bid/place/")
    Call<BaseModel> placeBundleBid(@Field("product_ids") String products,
                              @Field("user_id") String sellerId,
                              @Field("bid_amount") String bidAmount);

    // Used to place a bid on an existing bundle.
    @FormUrlEncoded
    @POST("/api/bid/place/")
    Call<BaseModel> raiseBundleBid(@Field("bundle_id") String bundleId,
                                   @Field("bid_amount") String bidAmount);
    //endregion

    //region PROMOTION codes
    @GET("/api/promote/product_images")
    Call<ImagesWrapper> getSharableImages();

    @GET("/api/promote/overlay_urls")
    Call<ImagesWrapper> getShareOverlays();

    /**
     * Channel is an enum nested in ClosetCollage; its constant reaches the server as text through
     * the string converter.
     */
    @FormUrlEncoded
    @POST("/api/promote/closet_collage")
    Call<ClosetCollage> getClosetCollage(@Field("channel") ClosetCollage.Channel channel);

    /**
     * Same shape as getClosetCollage, using ClosetLink's own Channel enum.
     */
    @FormUrlEncoded
    @POST("/api/promote/closet_link")
    Call<ClosetLink> getClosetLink(@Field("channel") ClosetLink.Channel channel);
    //endregion

    //region REGISTER DEVICE FOR PUSH
    @FormUrlEncoded
    @POST("/api/devices/add")
    Call<BaseModel> registerGCMSync(@Field("device_token") String registrationId,
                               @Field("description") String identifier);
    //endregion

    //region PRODUCT RELATED

    @FormUrlEncoded
    @POST("/api/products/related")
    Call<ProductsWrapper> getRelatedProducts(@Field("offset") Integer startFrom,
                                       @Field("limit") Integer noOfItems,
                                       @Field("product_id") String productId);

    /**
     * Unsubscribe here and resubscribe below each take only the product id and return BaseModel.
     */
    @FormUrlEncoded
    @POST("/api/product/unsubscribe")
    Call<BaseModel> productUnsubscribe(@Field("product_id") String productId);

    @FormUrlEncoded
    @POST("/api/product/resubscribe")
    Call<BaseModel> productResubscribe(@Field("product_id") String productId);

    /**
     * Gender, category and subcategory are sent as strings; null ones are left out of the body.
     */
    @FormUrlEncoded
    @POST("/api/product/suggest_category_change")
    Call<BaseModel> suggestCategoryChange(@Field("product_id") String productId,
            @Field("gender") String gender,
            @Field("category") String category,
            @Field("subcategory") String subCategory);
    //endregion

    //region PAYMENT METHODS
    @GET("/api/tutorial/payment_methods")
    Call<PaymentMethodsWrapper> getPaymentMethods();

    //endregion

    //region PREFERENCES

    @FormUrlEncoded
    @POST("/api/user/get_preferences")
    Call<PreferencesWrapper> getPreferences(@Field("type") int type);
    /**
     * Preferences are written as one string, so any structure must be serialized by the caller,
     * while get_preferences above selects by a primitive int type that is always sent.
     */
    @FormUrlEncoded
    @POST("/api/user/set_preferences")
    Call<BaseModel> putPreferences(@Field("preferences") String preferences);
    //endregion

    //region EVENT TRACKING

    @FormUrlEncoded
    @POST("/api/track/event")
    Call<BaseModel> trackEvent(@Field("value") String name,
                               @Field("data") String value,
                               @Field("session_id") String sessionId);

    /**
     * The number is sent as the decimal text of a long, so 31612345678 goes out as that text, and
     * a leading zero cannot be represented.
     */
    @FormUrlEncoded
    @POST("/api/phone/verify")
    Call<BaseModel> verifyPhone(@Field("phone") long number);

    /**
     * images_list is one String, so several image references must be joined by the caller; the
     * images themselves are sent through a separate multipart call.
     */
    @FormUrlEncoded
    @POST("/api/return_request/submit")
    Call<BaseModel> submitReturnRequest(@Field("order_id") String orderId,
                                                         @Field("comments") String comments,
                                                         @Field("images_list") String imagesList);

    /**
     * Return requests are fetched, approved, cancelled and disputed by order id, not by a request
     * id.
     */
    @FormUrlEncoded
    @POST("/api/return_request/get")
    Call<ReturnRequestWrapper> getReturnRequest(@Field("order_id") String orderId);


    @FormUrlEncoded
    @POST("/api/return_request/approve")
    Call<BaseModel> approveReturnRequest(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("/api/return_request/cancel")
    Call<BaseModel> cancelReturnRequest(@Field("order_id") String orderId);


    /**
     * A dispute sends the same comments and images_list fields as submitReturnRequest, on its own
     * path.
     */
    @FormUrlEncoded
    @POST("/api/return_request/dispute")
    Call<BaseModel> disputeReturnRequest(@Field("order_id") String orderId,
                                                          @Field("comments") String comments,
                                                          @Field("images_list") String imagesList);

    /**
     * Single-part upload; the part's name and headers come from the caller as built.
     */
    @Multipart
    @POST("/api/return_request/upload_image")
    Call<Photo> uploadReturnRequestImage(@Part MultipartBody.Part image);

    /**
     * Sends the session id and three utm strings; any null value is omitted from the body.
     */
    @FormUrlEncoded
    @POST("/api/track/heartbeat")
    Call<Heartbeat> heartbeat(@Field("session_id") String sessionId,
                              @Field("utm_source") String utmSource,
                              @Field("utm_medium") String utmMedium,
                              @Field("utm_campaign") String utmCampaign);

    /**
     * The parameter shareTracker is sent under key, and the reply is decoded into URLWrapper.
     */
    @FormUrlEncoded
    @POST("/api/track/short_url")
    Call<URLWrapper> shortURL(@Field("key") String shareTracker);

    /**
     * trackQuerySearch and trackUserSearch share this path and differ only in sending query or
     * user_id.
     */
    @FormUrlEncoded
    @POST("/api/search/track")
    Call<BaseModel> trackQuerySearch(@Field("query") String query);

    @FormUrlEncoded
    @POST("/api/search/track")
    Call<BaseModel> trackUserSearch(@Field("user_id") String userId);

    /**
     * preferredContact fills extra and orderId fills order; a null value, such as no order, drops
     * that field.
     */
    @FormUrlEncoded
    @POST("/api/help/contact")
    Call<BaseModel> contact(@Field("name") String name,
                            @Field("email") String email,
                            @Field("msg") String msg,
                            @Field("extra") String preferredContact,
                            @Field("order") String orderId);

    /**
     * Sends only the sms_token string; verifyPhone is the call that carries the number itself.
     */
    @FormUrlEncoded
    @POST("/api/phone/confirm")
    Call<BaseModel> confirmPhone(@Field("sms_token") String smsToken);

    // Request a password forgotten request
    @FormUrlEncoded
    @POST("/api/login/forgot_password/")
    Call<BaseModel> forgot(@Field("forgot_input") String emailAddress);

    //endregion

    //region TUTORIAL

    @FormUrlEncoded
    @POST("/api/tutorial/get_todo_progress")
    Call<TodoWrapper> getTodoProgress(@Field("check_chat") Boolean checkChat);

    @FormUrlEncoded
    @POST("/api/tutorial/set_todo_progress")
    Call<BaseModel> setTodoProgress(@Field("field") String field, @Field("value") String value, @Field("todo_finished") Boolean todoFinished);

    // region Events

    @Headers("Content-Type: application/json")
    @POST("https://api.marketplace.example/event/v1/event")
    Call<Void> event(@Body Map<String, Object> body);

    // endregion

    @FormUrlEncoded
    @POST("/api/tutorial/recommended_followers/")
    Call<UserFollowersWrapper> getRecommendedFollowers(@Field("user_id") String userId);

    /**
     * Sends only user_id. getRecommendedFollowers above also sends the user id as a form field,
     * while recommendedFollowers2 is a parameterless GET.
     */
    @FormUrlEncoded
    @POST("/api/tutorial/finished")
    Call<BaseModel> watchedTutorial(@Field("user_id") String userId);

    // endregion

    @FormUrlEncoded
    @POST("/api/credit/events")
    Call<CreditEventsWrapper> getCreditHistory(@Field("limit") int limit, @Field("offset") int skipped);

    /**
     * Locale-only overload: Java picks it by argument count, and it sends no latest_update field.
     */
    @FormUrlEncoded
    @POST("/api/translations/get")
    Call<TranslationsWrapper> getTranslations(@Field("locale") String locale);

    /**
     * Two-argument overload on the same path. The first String is latest_update and the second is
     * locale, so reversing them compiles but swaps the values. A null latestUpdate makes the
     * request the same as the one-argument form.
     */
    @FormUrlEncoded
    @POST("/api/translations/get")
    Call<TranslationsWrapper> getTranslations(@Field("latest_update") String latestUpdate, @Field("locale") String locale);

    /**
     * Parameterless GET decoded into Credit. getCreditHistory above pages events with primitive
     * int limit and offset, which are therefore always sent.
     */
    @GET("/api/credit/get")
    Call<Credit> getCredit();
}
