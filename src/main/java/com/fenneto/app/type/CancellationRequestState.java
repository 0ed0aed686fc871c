package com.fenneto.app.type;

public enum CancellationRequestState {
  /**
   * Denotes that the the buyer agreed after their order wasn't packaged in time.
   */
  BUYER_SUBMITTED("BUYER_SUBMITTED"),

  /**
   * Denotes that the the buyer disagreed to their order wasn't packaged in time.
   */
  BUYER_DISPUTED("BUYER_DISPUTED"),

  /**
   * Denotes that the the buyer approved that their order won't be shipped.
   */
  BUYER_APPROVED("BUYER_APPROVED"),

  /**
   * Denotes that the buyer doesn't want to receive an order anymore.
   */
  BUYER_WITHDRAWN("BUYER_WITHDRAWN"),

  /**
   * Denotes that the the seller agreed after their order wasn't packaged in time.
   */
  SELLER_SUBMITTED("SELLER_SUBMITTED"),

  /**
   * Denotes that the the seller disagreed to their order wasn't packaged in time.
   */
  SELLER_DISPUTED("SELLER_DISPUTED"),

  /**
   * Denotes that the the seller approved that their order won't be shipped.
   */
  SELLER_APPROVED("SELLER_APPROVED"),

  /**
   * Denotes that the seller doesn't want to continue with an order anymore.
   */
  SELLER_WITHDRAWN("SELLER_WITHDRAWN"),

  /**
   * Denotes that the order will not be shipped due to expired times.
   */
  AUTO_APPROVED("AUTO_APPROVED"),

  /**
   * Denotes that there was a shipment, therefor admin decides to whom money should be transferred.
   */
  AUTO_REJECTED("AUTO_REJECTED"),

  /**
   * Denotes that an admin has yet to settle funds to bidder and or seller.
   */
  ADMIN_PENDING("ADMIN_PENDING"),

  /**
   * Denotes that an admin has approved the cancellation request, and has transferred funds to buyers.
   */
  ADMIN_APPROVED("ADMIN_APPROVED"),

  /**
   * Denotes that an admin has rejected the cancellation request, and has transferred funds to seller.
   */
  ADMIN_REJECTED("ADMIN_REJECTED"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  /**
   * Each raw string equals its constant name. Renaming a constant without keeping this string
   * changes what safeValueOf accepts and what rawValue returns.
   */
  private final String rawValue;

  CancellationRequestState(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Linear scan over values(), which copies the array on every call. With fourteen constants the
   * cost stays small. Null or unmatched text falls back to $UNKNOWN.
   */
  public static CancellationRequestState safeValueOf(String rawValue) {
    for (CancellationRequestState enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    // The literal "$UNKNOWN" also maps here, so a caller cannot tell it apart from an unrecognised
    // value.
    return $UNKNOWN;
  }
}
