/*
 * GraphQL enum of outlet states with raw strings. safeValueOf falls back to $UNKNOWN for unmatched
 * input.
 */
package com.fenneto.app.type;

public enum OutletState {
  PENDING("PENDING"),
  ACTIVE("ACTIVE"),
  ENDED("ENDED"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  OutletState(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * A null or differently cased string matches no constant and yields $UNKNOWN.
   */
  public static OutletState safeValueOf(String rawValue) {
    for (OutletState enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
