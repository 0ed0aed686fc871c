/*
 * Names the kinds of shipment instruction (stamps, barcode, label, other) together with their wire
 * strings.
 */
package com.fenneto.app.type;

public enum ShipmentInstructionType {
  STAMPS("STAMPS"),

  BARCODE("BARCODE"),

  LABEL("LABEL"),

  OTHER("OTHER"),

  /**
   * Input type not defined in schema.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ShipmentInstructionType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Does an exact-match lookup over all constants; unrecognized strings and null map to $UNKNOWN
   * instead of throwing.
   */
  public static ShipmentInstructionType safeValueOf(String rawValue) {
    for (ShipmentInstructionType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
