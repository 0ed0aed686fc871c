package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidationResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * VALID, INVALID or another verdict on the address.
   */
  @SerializedName("result")
  private String result = null;

  public String getResult() {
    return result;
  }
}
