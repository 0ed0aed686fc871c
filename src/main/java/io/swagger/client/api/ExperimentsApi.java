package io.swagger.client.api;

import io.swagger.client.model.Experiment;
import io.swagger.client.model.ExperimentUpdate;

import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Experiment service.
 */
public interface ExperimentsApi {
  /**
   * Add experiment
   * Add a new experiment
   * @param experiment  (required)
   * @return Call&lt;Experiment&gt;
   */
  @Headers("Content-Type:application/json")
  @POST("experimentService/v1/experiment")
  
  Call<Experiment> addExperiment(
          @retrofit2.http.Body Experiment experiment
  );

  /**
   * Edit experiment
   * Edit a experiment
   * @param experimentID Experiment ID (required)
   * @param body  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers("Content-Type:application/json")
  @PUT("experimentService/v1/experiment/{ExperimentID}")
  
  Call<Void> editExperiment(
    @retrofit2.http.Path(value = "ExperimentID") UUID experimentID, @retrofit2.http.Body ExperimentUpdate body
  );

  /**
   * Get one experiment
   * Get metadata for a given experiment
   * @param experimentID Experiment ID (required)
   * @return Call&lt;Experiment&gt;
   */
  
  @GET("experimentService/v1/experiment/{ExperimentID}")
  @Headers("Content-Type:application/json")
  Call<Experiment> getExperiment(
    @retrofit2.http.Path(value = "ExperimentID") UUID experimentID
  );

  /**
   * List all experiments
   * List all experiments
   * @param offset Ignore the first &#39;offset&#39; rows (optional)
   * @param limit Max number of rows (optional)
   * @return Call&lt;List&lt;Experiment&gt;&gt;
   */
  
  @GET("experimentService/v1/experiments")
  @Headers("Content-Type:application/json")
  Call<List<Experiment>> listExperiments(
    @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("limit") Integer limit
  );

}
