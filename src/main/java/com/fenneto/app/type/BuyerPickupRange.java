/*
 * Maps pickup-range strings to constants by exact, case-sensitive match on each constant's raw
 * value, falling back to $UNKNOWN instead of throwing.
 */
package com.fenneto.app.type;

public enum BuyerPickupRange {
  NEARBY("NEARBY"),

  FAR("FAR"),

  TOO_FAR("TOO_FAR"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  BuyerPickupRange(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * A null or unmatched input such as "nearby" returns $UNKNOWN.
   */
  public static BuyerPickupRange safeValueOf(String rawValue) {
    for (BuyerPickupRange enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
