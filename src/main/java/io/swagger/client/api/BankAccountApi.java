package io.swagger.client.api;

import io.swagger.client.model.BankAccount;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Bank account service.
 */
public interface BankAccountApi {
  /**
   * Add bank account
   * Add a new bank account to a user
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("bankAccountService/v1/bank-account")
  
  Call<Void> addBankAccountv1(
          @retrofit2.http.Body BankAccount body
  );

  /**
   * Edit bank account
   * Edits the bank account of a user
   * @param userId end user ID (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @PUT("bankAccountService/v1/bank-account/{userId}")
  
  Call<Void> editBankAccountv1(
    @retrofit2.http.Path(value = "userId") Integer userId, @retrofit2.http.Body BankAccount body
  );

  /**
   * Get bank account object.
   * Returns a bank account object based on the end user ID
   * @param userId end user ID (required)
   * @return Call&lt;BankAccount&gt;
   */
  
  @GET("bankAccountService/v1/bank-account/{userId}")
  @Headers("Content-Type:application/json")
  Call<BankAccount> getBankAccountByUserIdv1(
    @retrofit2.http.Path(value = "userId") Integer userId
  );

}
