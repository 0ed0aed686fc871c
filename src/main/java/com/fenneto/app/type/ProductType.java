/*
 * Enumerates product categories, each carrying the exact string used for it on the wire.
 */
package com.fenneto.app.type;

public enum ProductType {
  CLOTHING("CLOTHING"),

  SHOES("SHOES"),

  ACCESSORY("ACCESSORY"),

  /**
   * Input type not defined in schema.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ProductType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * The match on raw value is case-sensitive, and null or unmatched input returns $UNKNOWN instead
   * of throwing the way valueOf does.
   */
  public static ProductType safeValueOf(String rawValue) {
    for (ProductType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
