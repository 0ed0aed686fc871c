/*
 * Gson model holding a media ID and an upload URL, each null when the JSON lacks the field; it has
 * getters only.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("mediaId")
  private String mediaId = null;

  /**
   * Absolute URL the file is to be PUT to.
   */
  @SerializedName("uploadURL")
  private String uploadURL = null;

  public String getMediaId() {
    return mediaId;
  }

  public String getUploadURL() {
    return uploadURL;
  }
}
