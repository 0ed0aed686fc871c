/*
 * Gson body filled through chained setters that each return this, as in new
 * MediaRequest().mediaType(PHOTO).objectType(ObjectType.CHAT).extension(JPG). Fields left unset
 * stay null, and a default Gson omits null fields, so they are not sent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaRequest implements Serializable {
  private static final long serialVersionUID = 1L;

  public enum MediaTypeEnum {
    PHOTO
  }

  public enum ExtensionEnum {
    JPG
  }

  @SerializedName("mediaType")
  private MediaTypeEnum mediaType = null;

  @SerializedName("objectType")
  private ObjectType objectType = null;

  @SerializedName("extension")
  private ExtensionEnum extension = null;

  public MediaRequest mediaType(MediaTypeEnum mediaType) {
    this.mediaType = mediaType;
    return this;
  }

  public MediaRequest objectType(ObjectType objectType) {
    this.objectType = objectType;
    return this;
  }

  public MediaRequest extension(ExtensionEnum extension) {
    this.extension = extension;
    return this;
  }
}
