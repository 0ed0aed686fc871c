/*
 * Pairs each constant with its string form and turns strings back into constants, mapping
 * unrecognised input to $UNKNOWN.
 */
package com.fenneto.app.type;

public enum CreateCancellationRequestState {
  AVAILABLE("AVAILABLE"),

  SHIPMENT_PENDING("SHIPMENT_PENDING"),

  UNAVAILABLE("UNAVAILABLE"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  CreateCancellationRequestState(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Unlike valueOf, this never throws, so null or case-mismatched input such as "available"
   * returns $UNKNOWN.
   */
  public static CreateCancellationRequestState safeValueOf(String rawValue) {
    for (CreateCancellationRequestState enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
