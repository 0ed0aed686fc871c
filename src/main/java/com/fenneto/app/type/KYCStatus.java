/*
 * GraphQL enum of KYC verification steps. safeValueOf turns a raw string into its constant and
 * falls back to $UNKNOWN instead of throwing as valueOf would.
 */
package com.fenneto.app.type;

/**
 * KYC verification statuses
 */
public enum KYCStatus {
  BASIC_INFO_REQUIRED("BASIC_INFO_REQUIRED"),
  PHOTO_ID_REQUIRED("PHOTO_ID_REQUIRED"),
  ADDRESS_VERIFICATION_REQUIRED("ADDRESS_VERIFICATION_REQUIRED"),
  ACCOUNT_LINK_REQUIRED("ACCOUNT_LINK_REQUIRED"),
  PENDING("PENDING"),
  APPROVED("APPROVED"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  KYCStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Scans values() in declaration order and compares rawValue by equals. A null argument never
   * matches, so it yields $UNKNOWN.
   */
  public static KYCStatus safeValueOf(String rawValue) {
    for (KYCStatus enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
