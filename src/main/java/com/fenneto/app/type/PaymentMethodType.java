package com.fenneto.app.type;

/**
 * Enumeration of the available payment methods.
 */
public enum PaymentMethodType {
  /**
   * iDEAL payment method.
   */
  IDEAL("IDEAL"),
  /**
   * Bancontact payment method.
   */
  BANCONTACT("BANCONTACT"),
  /**
   * PayPal payment method.
   */
  PAYPAL("PAYPAL"),
  /**
   * Credit card payment method.
   */
  CREDIT_CARD("CREDIT_CARD"),
  /**
   * SOFORT payment method.
   */
  SOFORT("SOFORT"),
  /**
   * U.W. Credit payment method.
   */
  UW_CREDIT("UW_CREDIT"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PaymentMethodType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matches the raw value exactly, case included. Any other string, or null, yields $UNKNOWN
   * instead of throwing, so new server values still parse.
   */
  public static PaymentMethodType safeValueOf(String rawValue) {
    for (PaymentMethodType enumValue: values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
