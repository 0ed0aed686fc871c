package com.fenneto.app.type;

/**
 * Gender that a product is intended for.
 */
public enum ProductGender {
  /**
   * Unisex products
   */
  UNISEX("UNISEX"),
  /**
   * Male products
   */
  MALE("MALE"),
  /**
   * Female products
   */
  FEMALE("FEMALE"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ProductGender(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Case-sensitive lookup by raw value. Null or unrecognised strings map to $UNKNOWN, which
   * callers need to handle alongside the three real genders.
   */
  public static ProductGender safeValueOf(String rawValue) {
    for (ProductGender enumValue: values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
