package com.fenneto.app.type;

/**
 * Determines when and how you will be notified.
 */
public enum NotificationLevel {
  DIGEST("DIGEST"),
  REALTIME("REALTIME"),
  NEVER("NEVER"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  NotificationLevel(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Null or unmatched values give $UNKNOWN, so callers must handle it alongside the real levels.
   */
  public static NotificationLevel safeValueOf(String rawValue) {
    for (NotificationLevel enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
