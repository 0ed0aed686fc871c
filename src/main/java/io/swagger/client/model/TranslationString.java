package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TranslationString implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * ID of the translated comment, compared with the message ID.
   */
  @SerializedName("commentId")
  private String commentId = null;

  @SerializedName("content")
  private String content = null;

  public String getCommentId() {
    return commentId;
  }

  public String getContent() {
    return content;
  }
}
