/*
 * GraphQL enum of shipment label outcomes, holding the raw string sent for each constant.
 * safeValueOf maps strings back to constants and returns $UNKNOWN for any string it does not know.
 */
package com.fenneto.app.type;

public enum OrderShipmentLabelStatus {
  NOT_APPLICABLE("NOT_APPLICABLE"),
  NOT_PROCESSED("NOT_PROCESSED"),
  CREATED("CREATED"),
  FAILED("FAILED"),
  INVALID_ORIGIN_SERVICE_POINT("INVALID_ORIGIN_SERVICE_POINT"),
  INVALID_DESTINATION_SERVICE_POINT("INVALID_DESTINATION_SERVICE_POINT"),
  INVALID_ORIGIN_ADDRESS("INVALID_ORIGIN_ADDRESS"),
  INVALID_DESTINATION_ADDRESS("INVALID_DESTINATION_ADDRESS"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  OrderShipmentLabelStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * The lookup is linear and case-sensitive. For example, "FAILED" returns FAILED, while "failed"
   * or null returns $UNKNOWN.
   */
  public static OrderShipmentLabelStatus safeValueOf(String rawValue) {
    for (OrderShipmentLabelStatus enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
