/*
 * Gson model of the JSON fields ExperimentID and GroupID, read as UUIDs; each is null when the
 * JSON lacks it, and there are getters only.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

public class Allocation implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("ExperimentID")
  private UUID experimentID = null;

  @SerializedName("GroupID")
  private UUID groupID = null;

  public UUID getExperimentID() {
    return experimentID;
  }

  public UUID getGroupID() {
    return groupID;
  }
}
