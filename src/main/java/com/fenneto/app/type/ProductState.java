package com.fenneto.app.type;

/**
 * State of a product.
 */
public enum ProductState {
  PENDING("PENDING"),
  ACTIVE("ACTIVE"),
  /**
   * The product has been sold.
   */
  SOLD("SOLD"),
  /**
   * The product has been blocked.
   */
  BLOCKED("BLOCKED"),
  /**
   * The product is expired.
   */
  EXPIRED("EXPIRED"),
  /**
   * The product has been deleted.
   */
  DELETED("DELETED"),
  USER_ON_HOLIDAY("USER_ON_HOLIDAY"),
  BEING_PAID("BEING_PAID"),
  USER_MIGRATED("USER_MIGRATED"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ProductState(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Scans values() on every call. Only an exact raw value match is returned; anything else, null
   * included, becomes $UNKNOWN, so a state added on the server never throws here.
   */
  public static ProductState safeValueOf(String rawValue) {
    for (ProductState enumValue: values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
