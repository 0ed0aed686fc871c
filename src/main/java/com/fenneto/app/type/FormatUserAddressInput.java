/*
 * Immutable input with an address's postal code, house number, optional addition and country, used
 * by an address-formatting request. Builder gathers the parts, and build() requires postal code,
 * house number and country, checked in that order. marshal() writes the fields in declaration
 * order and skips the addition when it is absent. equals and hashCode use all four fields, and the
 * hash is cached after first use.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class FormatUserAddressInput implements InputType {
  private final String postalCode;

  private final String houseNumber;

  /**
   * Optional; it starts as absent in the builder, so by default the key is not sent at all.
   */
  private final Input<String> houseNumberAddition;

  /**
   * Required, and sent as its raw string value.
   */
  private final Country country;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  FormatUserAddressInput(String postalCode, String houseNumber,
      Input<String> houseNumberAddition, Country country) {
    this.postalCode = postalCode;
    this.houseNumber = houseNumber;
    this.houseNumberAddition = houseNumberAddition;
    this.country = country;
  }

  public String postalCode() {
    return this.postalCode;
  }

  public String houseNumber() {
    return this.houseNumber;
  }

  /**
   * Returns null when the addition was never set or was set to null.
   */
  public String houseNumberAddition() {
    return this.houseNumberAddition.value;
  }

  public Country country() {
    return this.country;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("postalCode", FormatUserAddressInput.this.postalCode);
          writer.writeString("houseNumber", FormatUserAddressInput.this.houseNumber);
          // Only the defined flag is tested, so an addition set to null is still written, as an
          // explicit null.
          if (FormatUserAddressInput.this.houseNumberAddition.defined) {
            writer.writeString("houseNumberAddition", (String)FormatUserAddressInput.this.houseNumberAddition.value);
          }
          // country is non-null after build(), so calling rawValue() here cannot hit a null
          // reference.
          writer.writeString("country", FormatUserAddressInput.this.country.rawValue());
        }
      };
  }

  /**
   * Four folds in field order: postalCode, houseNumber, houseNumberAddition, country. Each is h =
   * (h * 1000003) ^ fieldHash in wrapping int arithmetic.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.postalCode.hashCode();
      h *= 1000003;
      h ^= this.houseNumber.hashCode();
      h *= 1000003;
      h ^= this.houseNumberAddition.hashCode();
      h *= 1000003;
      h ^= this.country.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormatUserAddressInput) {
      FormatUserAddressInput that = (FormatUserAddressInput)o;
      // The comparison short-circuits in field order and stops at the first field that differs.
      return (this.postalCode.equals(that.postalCode) && this.houseNumber.equals(that.houseNumber) && this.houseNumberAddition.equals(that.houseNumberAddition) && this.country.equals(that.country));
    }
    return false;
  }

  public static final class Builder {
    private String postalCode;

    private String houseNumber;

    private Input<String> houseNumberAddition = Input.absent();

    private Country country;

    Builder() {
    }

    public Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    public Builder houseNumber(String houseNumber) {
      this.houseNumber = houseNumber;
      return this;
    }

    public Builder houseNumberAddition(String houseNumberAddition) {
      // fromNullable makes even a null argument defined, unlike a builder that never calls this.
      this.houseNumberAddition = Input.fromNullable(houseNumberAddition);
      return this;
    }

    public Builder country(Country country) {
      this.country = country;
      return this;
    }

    public Builder houseNumberAdditionInput(Input<String> houseNumberAddition) {
      // Input.absent() is accepted here and restores the omitted state, while a null wrapper
      // throws.
      this.houseNumberAddition = Utils.<Input<String>>checkNotNull(houseNumberAddition, "houseNumberAddition == null");
      return this;
    }

    public FormatUserAddressInput build() {
      // The checks run in order, so the first missing field names the error. For example, a
      // builder missing both postalCode and country fails with "postalCode == null".
      Utils.checkNotNull(this.postalCode, "postalCode == null");
      Utils.checkNotNull(this.houseNumber, "houseNumber == null");
      Utils.checkNotNull(this.country, "country == null");
      return new FormatUserAddressInput(this.postalCode, this.houseNumber, this.houseNumberAddition, this.country);
    }
  }
}
