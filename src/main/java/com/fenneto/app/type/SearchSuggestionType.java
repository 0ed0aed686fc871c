package com.fenneto.app.type;

/**
 * Kind of search suggestion. A raw value this client does not know maps to $UNKNOWN.
 */
public enum SearchSuggestionType {
  RECENT("RECENT"),

  SUGGESTION("SUGGESTION"),

  /**
   * Input type not defined in schema.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  SearchSuggestionType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Exact, case-sensitive match. Null or unknown input returns $UNKNOWN instead of throwing.
   */
  public static SearchSuggestionType safeValueOf(String rawValue) {
    for (SearchSuggestionType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
