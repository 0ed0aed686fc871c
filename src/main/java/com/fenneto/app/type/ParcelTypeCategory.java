package com.fenneto.app.type;

public enum ParcelTypeCategory {
  /**
   * A stamp 1 parcel
   */
  STAMP_1("STAMP_1"),
  /**
   * A stamp 2 parcel
   */
  STAMP_2("STAMP_2"),
  /**
   * A stamp 3 parcel
   */
  STAMP_3("STAMP_3"),
  /**
   * A small parcel
   */
  SMALL("SMALL"),
  /**
   * A regular parcel
   */
  REGULAR("REGULAR"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ParcelTypeCategory(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Returns $UNKNOWN for null or unlisted categories. rawValue equals the constant name for each
   * entry.
   */
  public static ParcelTypeCategory safeValueOf(String rawValue) {
    for (ParcelTypeCategory enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
