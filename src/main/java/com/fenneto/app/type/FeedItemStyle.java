package com.fenneto.app.type;

/**
 * All possible styles for feed items
 */
public enum FeedItemStyle {
  /**
   * A small feed item style
   */
  SMALL("SMALL"),
  /**
   * A wide feed item style
   */
  WIDE("WIDE"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  FeedItemStyle(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Matches on rawValue, exact case. Anything unmatched, including null, becomes $UNKNOWN.
   */
  public static FeedItemStyle safeValueOf(String rawValue) {
    for (FeedItemStyle enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
