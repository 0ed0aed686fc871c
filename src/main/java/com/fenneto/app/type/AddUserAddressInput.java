/*
 * Packs an address (name, street, house number, postal code, city, country and optional location
 * data) into an immutable GraphQL input object and writes it through marshaller(). name,
 * streetName, postalCode, city and country must be set before build(). houseNumber and isDefault
 * are primitives that fall back to 0 and false when never set. The other optional fields are
 * wrapped in Input, so an unset field is left out of the request, while one set to null is sent as
 * null. equals and hashCode cover all twelve fields, and the hash is cached after the first call.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class AddUserAddressInput implements InputType {
  private final Input<String> clientMutationId;

  private final String name;

  private final String streetName;

  /**
   * Primitive int, so it can never be absent or null. A builder that never calls houseNumber(int)
   * yields 0, which is written like any other number.
   */
  private final int houseNumber;

  private final Input<String> houseNumberAddition;

  private final Input<String> addressExtra;

  private final String postalCode;

  private final String city;

  private final Country country;

  /**
   * Primitive boolean, false unless the builder sets it, and it is written on every marshal.
   */
  private final boolean isDefault;

  /**
   * Nested input object. When it is defined and non-null, marshal delegates to its own marshaller
   * to write it as a sub-object.
   */
  private final Input<LatLngInput> location;

  private final Input<Boolean> generateLocation;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  AddUserAddressInput(Input<String> clientMutationId, String name, String streetName,
      int houseNumber, Input<String> houseNumberAddition,
      Input<String> addressExtra, String postalCode, String city, Country country,
      boolean isDefault, Input<LatLngInput> location,
      Input<Boolean> generateLocation) {
    this.clientMutationId = clientMutationId;
    this.name = name;
    this.streetName = streetName;
    this.houseNumber = houseNumber;
    this.houseNumberAddition = houseNumberAddition;
    this.addressExtra = addressExtra;
    this.postalCode = postalCode;
    this.city = city;
    this.country = country;
    this.isDefault = isDefault;
    this.location = location;
    this.generateLocation = generateLocation;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public String name() {
    return this.name;
  }

  public String streetName() {
    return this.streetName;
  }

  public int houseNumber() {
    return this.houseNumber;
  }

  public String houseNumberAddition() {
    return this.houseNumberAddition.value;
  }

  public String addressExtra() {
    return this.addressExtra.value;
  }

  public String postalCode() {
    return this.postalCode;
  }

  public String city() {
    return this.city;
  }

  public Country country() {
    return this.country;
  }

  public boolean isDefault() {
    return this.isDefault;
  }

  /**
   * Null both when location was never set and when it was set to null.
   */
  public LatLngInput location() {
    return this.location.value;
  }

  public Boolean generateLocation() {
    return this.generateLocation.value;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
        writer.writeString("name", name);
        writer.writeString("streetName", streetName);
        // Written unconditionally, so an unset builder value still reaches the request as 0.
        writer.writeInt("houseNumber", houseNumber);
        if (houseNumberAddition.defined) {
          writer.writeString("houseNumberAddition", houseNumberAddition.value);
        }
        if (addressExtra.defined) {
          writer.writeString("addressExtra", addressExtra.value);
        }
        writer.writeString("postalCode", postalCode);
        writer.writeString("city", city);
        // Sent as the enum's raw string. build() has already rejected a null country, so
        // rawValue() is never called on null.
        writer.writeString("country", country.rawValue());
        // Always written, so an unset builder value is sent as false, not omitted.
        writer.writeBoolean("isDefault", isDefault);
        if (location.defined) {
          // A defined null location is written as a null object. Otherwise LatLngInput's own
          // marshaller writes its fields inside the location object.
          writer.writeObject("location", location.value != null ? location.value.marshaller() : null);
        }
        if (generateLocation.defined) {
          writer.writeBoolean("generateLocation", generateLocation.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int $h = 1;
      $h *= 1000003;
      $h ^= clientMutationId.hashCode();
      $h *= 1000003;
      $h ^= name.hashCode();
      $h *= 1000003;
      $h ^= streetName.hashCode();
      $h *= 1000003;
      // The int is XOR-ed in directly, which matches Integer.hashCode. For example, houseNumber 12
      // XORs 12 into h.
      $h ^= houseNumber;
      $h *= 1000003;
      $h ^= houseNumberAddition.hashCode();
      $h *= 1000003;
      $h ^= addressExtra.hashCode();
      $h *= 1000003;
      $h ^= postalCode.hashCode();
      $h *= 1000003;
      $h ^= city.hashCode();
      $h *= 1000003;
      $h ^= country.hashCode();
      $h *= 1000003;
      // Boolean.hashCode is 1231 for true and 1237 for false, so an isDefault of true XORs 1231
      // into h.
      $h ^= Boolean.valueOf(isDefault).hashCode();
      $h *= 1000003;
      $h ^= location.hashCode();
      $h *= 1000003;
      $h ^= generateLocation.hashCode();
      $hashCode = $h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddUserAddressInput) {
      AddUserAddressInput that = (AddUserAddressInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.name.equals(that.name)
       && this.streetName.equals(that.streetName)
       && this.houseNumber == that.houseNumber
       && this.houseNumberAddition.equals(that.houseNumberAddition)
       && this.addressExtra.equals(that.addressExtra)
       && this.postalCode.equals(that.postalCode)
       && this.city.equals(that.city)
       && this.country.equals(that.country)
       && this.isDefault == that.isDefault
       && this.location.equals(that.location)
       && this.generateLocation.equals(that.generateLocation);
    }
    return false;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    private String name;

    private String streetName;

    /**
     * Stays 0 if never set, and build() does not check it.
     */
    private int houseNumber;

    private Input<String> houseNumberAddition = Input.absent();

    private Input<String> addressExtra = Input.absent();

    private String postalCode;

    private String city;

    private Country country;

    private boolean isDefault;

    private Input<LatLngInput> location = Input.absent();

    private Input<Boolean> generateLocation = Input.absent();

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder streetName(String streetName) {
      this.streetName = streetName;
      return this;
    }

    public Builder houseNumber(int houseNumber) {
      this.houseNumber = houseNumber;
      return this;
    }

    public Builder houseNumberAddition(String houseNumberAddition) {
      this.houseNumberAddition = Input.fromNullable(houseNumberAddition);
      return this;
    }

    public Builder addressExtra(String addressExtra) {
      this.addressExtra = Input.fromNullable(addressExtra);
      return this;
    }

    public Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    public Builder city(String city) {
      this.city = city;
      return this;
    }

    public Builder country(Country country) {
      this.country = country;
      return this;
    }

    public Builder isDefault(boolean isDefault) {
      this.isDefault = isDefault;
      return this;
    }

    /**
     * Passing null here sends an explicit null location. Never calling the setter leaves location
     * out of the request.
     */
    public Builder location(LatLngInput location) {
      this.location = Input.fromNullable(location);
      return this;
    }

    public Builder generateLocation(Boolean generateLocation) {
      this.generateLocation = Input.fromNullable(generateLocation);
      return this;
    }

    /**
     * Sets the input saved by instance, but instance still needs to be non-null
     *
     * @see the setter {@link #clientMutationId(String)}
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    /**
     * Sets the input saved by instance, but instance still needs to be non-null
     *
     * @see the setter {@link #houseNumberAddition(String)}
     */
    public Builder houseNumberAdditionInput(Input<String> houseNumberAddition) {
      this.houseNumberAddition = Utils.checkNotNull(houseNumberAddition, "houseNumberAddition == null");
      return this;
    }

    /**
     * Sets the input saved by instance, but instance still needs to be non-null
     *
     * @see the setter {@link #addressExtra(String)}
     */
    public Builder addressExtraInput(Input<String> addressExtra) {
      this.addressExtra = Utils.checkNotNull(addressExtra, "addressExtra == null");
      return this;
    }

    /**
     * Sets the input saved by instance, but instance still needs to be non-null
     *
     * @see the setter {@link #location(LatLngInput)}
     */
    public Builder locationInput(Input<LatLngInput> location) {
      // Accepts any Input, including Input.absent() to clear an earlier location(LatLngInput)
      // call. Only a null wrapper is refused.
      this.location = Utils.checkNotNull(location, "location == null");
      return this;
    }

    /**
     * Sets the input saved by instance, but instance still needs to be non-null
     *
     * @see the setter {@link #generateLocation(Boolean)}
     */
    public Builder generateLocationInput(Input<Boolean> generateLocation) {
      this.generateLocation = Utils.checkNotNull(generateLocation, "generateLocation == null");
      return this;
    }

    /**
     * Rejects the five required object fields. houseNumber and isDefault cannot be checked,
     * because a primitive has no unset state.
     */
    public AddUserAddressInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(streetName, "streetName == null");
      Utils.checkNotNull(postalCode, "postalCode == null");
      Utils.checkNotNull(city, "city == null");
      Utils.checkNotNull(country, "country == null");
      return new AddUserAddressInput(clientMutationId, name, streetName, houseNumber, houseNumberAddition, addressExtra, postalCode, city, country, isDefault, location, generateLocation);
    }
  }
}
