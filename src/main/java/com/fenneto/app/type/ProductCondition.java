/*
 * Maps server strings for a product's condition to constants. safeValueOf returns $UNKNOWN for any
 * unmatched string, including null, instead of throwing.
 */
package com.fenneto.app.type;

/**
 * Condition of a product.
 */
public enum ProductCondition {
  NEW("NEW"),
  GOOD_AS_NEW("GOOD_AS_NEW"),
  USED("USED"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ProductCondition(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static ProductCondition safeValueOf(String rawValue) {
    for (ProductCondition enumValue: values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
