/*
 * Gson model of an error body; getMessage returns its "message" field, or null when it is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Error implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("message")
  private String message = null;

  public String getMessage() {
    return message;
  }
}
