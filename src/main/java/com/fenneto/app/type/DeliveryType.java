package com.fenneto.app.type;

/**
 * Delivery options when placing an order
 */
public enum DeliveryType {
  /**
   * No delivery is selected
   */
  NOT_SET("NOT_SET"),
  /**
   * The seller will ship the product to the buyer
   */
  SHIPMENT("SHIPMENT"),
  /**
   * The buyer picks up the product
   */
  BUYER_PICKUP("BUYER_PICKUP"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  DeliveryType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * The loop also covers $UNKNOWN, so null, an unmatched string or the literal "$UNKNOWN" all
   * yield $UNKNOWN.
   */
  public static DeliveryType safeValueOf(String rawValue) {
    for (DeliveryType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
