/*
 * GraphQL enum of feed tabs with a lenient parser: safeValueOf maps a raw string to its constant
 * and maps anything unmatched to $UNKNOWN.
 */
package com.fenneto.app.type;

/**
 * Possible feed tabs.
 */
public enum FeedTab {
  DISCOVER("DISCOVER"),
  OUTLET("OUTLET"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  FeedTab(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * The match is exact and case-sensitive, so null and "outlet" both fall through to $UNKNOWN.
   */
  public static FeedTab safeValueOf(String rawValue) {
    for (FeedTab enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
