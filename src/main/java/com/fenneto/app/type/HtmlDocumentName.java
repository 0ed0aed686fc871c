package com.fenneto.app.type;

/**
 * Document types
 */
public enum HtmlDocumentName {
  /**
   * Privacy statement
   */
  PRIVACY_STATEMENT("PRIVACY_STATEMENT"),
  /**
   * Cookie statement
   */
  COOKIE_STATEMENT("COOKIE_STATEMENT"),
  /**
   * Terms and conditions
   */
  TERMS_AND_CONDITIONS("TERMS_AND_CONDITIONS"),
  /**
   * Impressum
   */
  IMPRESSUM("IMPRESSUM"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  HtmlDocumentName(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Unmatched or null names give $UNKNOWN. rawValue matches the constant name, but lookup relies
   * only on rawValue.
   */
  public static HtmlDocumentName safeValueOf(String rawValue) {
    for (HtmlDocumentName enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
