/*
 * Immutable value holding the type name, currency and integer amount that the GraphQL price
 * fragment in FRAGMENT_DEFINITION selects. Mapper reads the three fields from a response through
 * $responseFields and builds an instance, and marshaller writes them back in the same order with
 * the currency as its raw string. toString and hashCode are computed once and cached, which works
 * because every field is final.
 */
package com.fenneto.app.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.fenneto.app.type.Currency;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Price implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment price on Price {\n"
      + "  __typename\n"
      + "  currency\n"
      + "  amount\n"
      + "}";

  /**
   * Mapper and the marshaller both address fields by index 0 to 2, so this order must match the
   * fields they read and write; all three are declared non-null.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("currency", "currency", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("amount", "amount", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
    "Price"
  ));

  final String __typename;

  final Currency currency;

  final int amount;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public Price(String __typename, Currency currency, int amount) {
    // A null type name or currency fails here, so every instance holds both.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.currency = Utils.checkNotNull(currency, "currency == null");
    this.amount = amount;
  }

  public String __typename() {
    return this.__typename;
  }

  public Currency currency() {
    return this.currency;
  }

  public int amount() {
    return this.amount;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The currency is written as its raw value, not as the enum constant's name.
        writer.writeString($responseFields[1], currency.rawValue());
        writer.writeInt($responseFields[2], amount);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "Price{"
        + "__typename=" + __typename + ", "
        + "currency=" + currency + ", "
        + "amount=" + amount
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Price) {
      Price that = (Price) o;
      return (this.__typename.equals(that.__typename))
       && (this.currency.equals(that.currency))
       && (this.amount == that.amount);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, in declaration
      // order, covering the same fields that equals compares.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= currency.hashCode();
      h *= 1000003;
      h ^= amount;
      $hashCode = h;
      // The flag is set after the value. Both are volatile, so a thread that sees the flag also
      // sees the hash, and a race only recomputes the same number.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<Price> {
    @Override
    public Price map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final Currency currency;
      final String currencyStr = reader.readString($responseFields[1]);
      // A missing currency becomes null here, and the constructor then rejects it.
      currency = currencyStr != null ? Currency.safeValueOf(currencyStr) : null;
      final int amount = reader.readInt($responseFields[2]);
      return new Price(__typename, currency, amount);
    }
  }
}
