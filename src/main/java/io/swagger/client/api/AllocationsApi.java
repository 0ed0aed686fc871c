package io.swagger.client.api;

import io.swagger.client.model.Allocation;
import io.swagger.client.model.Participation;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Experiment service API for allocations and participations.
 */
public interface AllocationsApi {
  /**
   * Add participation
   * @param participation  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("experimentService/v1/participation")
  
  Call<Void> addParticipation(
          @retrofit2.http.Body Participation participation
  );

  /**
   * Allocate all matching experiments
   * @return Call&lt;List&lt;Allocation&gt;&gt;
   */
  
  @GET("experimentService/v1/allocations")
  @Headers("Content-Type:application/json")
  Call<List<Allocation>> getAllocations();
}
