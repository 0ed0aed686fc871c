package com.fenneto.app.type;

/**
 * Valid currencies
 */
public enum Currency {
  /**
   * Currency code for Euro
   */
  EUR("EUR"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Currency(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Null or unmatched strings give $UNKNOWN instead of throwing as valueOf would. The match is
   * exact and case-sensitive.
   */
  public static Currency safeValueOf(String rawValue) {
    for (Currency enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
