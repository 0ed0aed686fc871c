/*
 * Identifies which verification document an upload is, address proof or photo ID, keyed by its
 * wire string.
 */
package com.fenneto.app.type;

public enum StripeUploadType {
  ADDRESS_VERIFICATION("ADDRESS_VERIFICATION"),

  PHOTO_ID("PHOTO_ID"),

  /**
   * Input type not defined in schema.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  StripeUploadType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Never throws: a string matching no raw value, or null, resolves to $UNKNOWN.
   */
  public static StripeUploadType safeValueOf(String rawValue) {
    for (StripeUploadType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
