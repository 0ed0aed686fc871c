/*
 * Distinguishes home delivery from pickup-point shipping, pairing each constant with its wire
 * string.
 */
package com.fenneto.app.type;

public enum ShippingMethod {
  HOME_DELIVERY("HOME_DELIVERY"),

  PICKUP_POINT("PICKUP_POINT"),

  /**
   * Input type not defined in schema.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ShippingMethod(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Returns the constant whose raw value equals the argument exactly, or $UNKNOWN for null or any
   * other text.
   */
  public static ShippingMethod safeValueOf(String rawValue) {
    for (ShippingMethod enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
