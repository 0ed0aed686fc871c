package com.fenneto.app.type;

/**
 * State a bid group can be in.
 */
public enum BidGroupState {
  /**
   * Denotes that the bidder is actively bidding on the product.
   */
  ACTIVE("ACTIVE"),

  /**
   * Denotes that the bidder has an accepted offer and is ready to pay.
   */
  ACCEPTED("ACCEPTED"),

  /**
   * Denotes that the bidder was disbanded by an admin.
   */
  DISBANDED("DISBANDED"),

  /**
   * Denotes that the bidder wasn't able to pay for the product.
   */
  EXPIRED("EXPIRED"),

  /**
   * Denotes that the bidder canceled their bid.
   */
  WITHDRAWN("WITHDRAWN"),

  /**
   * Denotes that a seller canceled the bid group.
   */
  CANCELED("CANCELED"),

  /**
   * Denotes that somebody placed a higher bid than this bid group.
   */
  OVERBID("OVERBID"),

  /**
   * Denotes that the bidder has paid for the bidded product.
   */
  ORDERED("ORDERED"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  /**
   * Each raw string equals its constant name, so rawValue and safeValueOf round-trip.
   */
  private final String rawValue;

  BidGroupState(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Never throws, unlike valueOf. A null, differently cased or unlisted string yields $UNKNOWN,
   * because equals on null is false: "ACTIVE" gives ACTIVE, "active" gives $UNKNOWN.
   */
  public static BidGroupState safeValueOf(String rawValue) {
    for (BidGroupState enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
