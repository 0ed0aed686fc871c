/*
 * Converts between country-code strings and constants, where each raw value here equals its
 * constant's name.
 */
package com.fenneto.app.type;

public enum Country {
  NL("NL"),

  BE("BE"),

  FR("FR"),

  DE("DE"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Country(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Scans values() in order, so null or an unlisted code such as "LU" yields $UNKNOWN.
   */
  public static Country safeValueOf(String rawValue) {
    for (Country enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
