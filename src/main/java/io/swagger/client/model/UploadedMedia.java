/*
 * Gson body carrying one media ID, set through the chained mediaId setter; the field has no
 * getter.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadedMedia implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("mediaId")
  private String mediaId = null;

  public UploadedMedia mediaId(String mediaId) {
    this.mediaId = mediaId;
    return this;
  }
}
