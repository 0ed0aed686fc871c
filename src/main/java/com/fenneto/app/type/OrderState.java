/*
 * GraphQL enum of order states, each paired with its raw string. safeValueOf resolves a string
 * leniently, so unknown values become $UNKNOWN and never cause an exception.
 */
package com.fenneto.app.type;

/**
 * Possible order states
 */
public enum OrderState {
  NOT_SHIPPED("NOT_SHIPPED"),
  SHIPPED("SHIPPED"),
  RECEIVED("RECEIVED"),
  KEPT("KEPT"),
  RETURN_REQUESTED("RETURN_REQUESTED"),
  RETURN_SHIPPED("RETURN_SHIPPED"),
  RETURN_RECEIVED("RETURN_RECEIVED"),
  CANCELLED("CANCELLED"),
  CANCELLATION_REQUESTED("CANCELLATION_REQUESTED"),
  NOT_PICKED_UP("NOT_PICKED_UP"),
  PICKED_UP("PICKED_UP"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  OrderState(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * An exact rawValue match is required; "SHIPPED" gives SHIPPED, and "Shipped" gives $UNKNOWN.
   */
  public static OrderState safeValueOf(String rawValue) {
    for (OrderState enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
