/*
 * Lists the sort orders a product listing can request, each tied to its exact wire string.
 */
package com.fenneto.app.type;

public enum ProductsOrder {
  RECOMMENDED("RECOMMENDED"),

  MOST_VIEWED("MOST_VIEWED"),

  NEWEST("NEWEST"),

  CHEAPEST("CHEAPEST"),

  MOST_EXPENSIVE("MOST_EXPENSIVE"),

  /**
   * Input type not defined in schema.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ProductsOrder(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Compares raw strings case-sensitively across values(), so "newest" or null finds no match and
   * yields $UNKNOWN rather than an exception.
   */
  public static ProductsOrder safeValueOf(String rawValue) {
    for (ProductsOrder enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
