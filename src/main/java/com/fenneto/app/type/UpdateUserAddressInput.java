/*
 * Builds and serializes the argument object for an address update, where only addressId is
 * required and every other field can be left out, sent with a value, or sent as an explicit null.
 * Callers get a Builder from builder(), set fields, and call build(). build() checks addressId and
 * passes all thirteen fields to the package-private constructor. marshaller() then turns the
 * instance into request variables. It writes addressId every time and writes each other field only
 * when its Input wrapper is defined. equals and a memoized hashCode compare and combine the same
 * thirteen fields.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateUserAddressInput implements InputType {
  /**
   * Each optional field is held as an Input so that a field that was never set stays distinct from
   * one set to null. An absent Input is skipped when marshalling, while a defined Input holding
   * null is written as null.
   */
  private final Input<String> clientMutationId;

  /**
   * A bare String rather than an Input because it is required: build() rejects null, and the
   * marshaller writes it with no defined check.
   */
  private final String addressId;

  private final Input<String> name;

  private final Input<String> streetName;

  private final Input<Integer> houseNumber;

  private final Input<String> houseNumberAddition;

  private final Input<String> addressExtra;

  private final Input<String> postalCode;

  private final Input<String> city;

  private final Input<Country> country;

  private final Input<Boolean> isDefault;

  private final Input<LatLngInput> location;

  private final Input<Boolean> generateLocation;

  /**
   * The cached hash stays valid for the object's whole life because every field it is built from
   * is final. transient keeps it out of Java serialization.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode has been written, so under volatile ordering a reader that sees true
   * also sees the stored hash. Two threads racing on the first call each compute the same value.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Outside code reaches this only through Builder.build(). The Builder never passes a null
   * wrapper: its fields start as Input.absent(), fromNullable returns a wrapper, and the
   * Input-taking setters reject null.
   */
  UpdateUserAddressInput(Input<String> clientMutationId, String addressId, Input<String> name,
      Input<String> streetName, Input<Integer> houseNumber, Input<String> houseNumberAddition,
      Input<String> addressExtra, Input<String> postalCode, Input<String> city, Input<Country> country,
      Input<Boolean> isDefault, Input<LatLngInput> location, Input<Boolean> generateLocation) {
    this.clientMutationId = clientMutationId;
    this.addressId = addressId;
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

  /**
   * These getters unwrap the value, which is null both when the field was never set and when it
   * was set to null. Only the marshaller can tell those two cases apart.
   */
  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public String addressId() {
    return this.addressId;
  }

  public String name() {
    return this.name.value;
  }

  public String streetName() {
    return this.streetName.value;
  }

  public Integer houseNumber() {
    return this.houseNumber.value;
  }

  public String houseNumberAddition() {
    return this.houseNumberAddition.value;
  }

  public String addressExtra() {
    return this.addressExtra.value;
  }

  public String postalCode() {
    return this.postalCode.value;
  }

  public String city() {
    return this.city.value;
  }

  public Country country() {
    return this.country.value;
  }

  public Boolean isDefault() {
    return this.isDefault.value;
  }

  public LatLngInput location() {
    return this.location.value;
  }

  public Boolean generateLocation() {
    return this.generateLocation.value;
  }

  /**
   * The returned Builder starts with every optional field absent and addressId unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // For example, builder().addressId("a1").city(null).build() marshals exactly two keys:
    // addressId, and city with a null value. The other eleven fields are absent and are left out
    // of the variables.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A defined check precedes each optional field, so absent inputs add no key at all. A
        // defined input whose value is null is still written, as an explicit null.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", (String) clientMutationId.value);
        }
        // Written unconditionally because build() guarantees it is non-null. It goes through
        // writeCustom with CustomType.ID rather than writeString.
        writer.writeCustom("addressId", CustomType.ID, addressId);
        if (name.defined) {
          writer.writeString("name", (String) name.value);
        }
        if (streetName.defined) {
          writer.writeString("streetName", (String) streetName.value);
        }
        if (houseNumber.defined) {
          writer.writeInt("houseNumber", (Integer) houseNumber.value);
        }
        if (houseNumberAddition.defined) {
          writer.writeString("houseNumberAddition", (String) houseNumberAddition.value);
        }
        if (addressExtra.defined) {
          writer.writeString("addressExtra", (String) addressExtra.value);
        }
        if (postalCode.defined) {
          writer.writeString("postalCode", (String) postalCode.value);
        }
        if (city.defined) {
          writer.writeString("city", (String) city.value);
        }
        if (country.defined) {
          // A defined country can still hold null, for example after country(null). The check
          // avoids calling rawValue() on null and writes null instead; otherwise the enum's raw
          // string is sent.
          writer.writeString("country", country.value != null ? country.value.rawValue() : null);
        }
        if (isDefault.defined) {
          writer.writeBoolean("isDefault", (Boolean) isDefault.value);
        }
        if (location.defined) {
          // The nested LatLngInput is serialized through its own marshaller. A defined null
          // location is written as null.
          writer.writeObject("location", location.value != null ? location.value.marshaller() : null);
        }
        if (generateLocation.defined) {
          writer.writeBoolean("generateLocation", (Boolean) generateLocation.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed only on the first call. h starts at 1, and for each field in declaration order it
    // is multiplied by 1000003 and XORed with that field's hash; int overflow just wraps. Keep
    // this field list in step with equals so that equal objects hash alike.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= addressId.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= streetName.hashCode();
      h *= 1000003;
      h ^= houseNumber.hashCode();
      h *= 1000003;
      h ^= houseNumberAddition.hashCode();
      h *= 1000003;
      h ^= addressExtra.hashCode();
      h *= 1000003;
      h ^= postalCode.hashCode();
      h *= 1000003;
      h ^= city.hashCode();
      h *= 1000003;
      h ^= country.hashCode();
      h *= 1000003;
      h ^= isDefault.hashCode();
      h *= 1000003;
      h ^= location.hashCode();
      h *= 1000003;
      h ^= generateLocation.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    // After the identity shortcut, equals compares the same thirteen fields the hash uses,
    // delegating to each Input's own equals. A null or foreign argument fails instanceof and
    // returns false.
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateUserAddressInput) {
      UpdateUserAddressInput that = (UpdateUserAddressInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.addressId.equals(that.addressId)
       && this.name.equals(that.name)
       && this.streetName.equals(that.streetName)
       && this.houseNumber.equals(that.houseNumber)
       && this.houseNumberAddition.equals(that.houseNumberAddition)
       && this.addressExtra.equals(that.addressExtra)
       && this.postalCode.equals(that.postalCode)
       && this.city.equals(that.city)
       && this.country.equals(that.country)
       && this.isDefault.equals(that.isDefault)
       && this.location.equals(that.location)
       && this.generateLocation.equals(that.generateLocation);
    }
    return false;
  }

  /**
   * A mutable, unsynchronized accumulator whose setters each replace one field and return this for
   * chaining. Later calls overwrite earlier ones, including across the plain and Input-taking
   * setters of the same field.
   */
  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    /**
     * Unlike the optional fields this starts as null, so never calling addressId makes build()
     * throw.
     */
    private String addressId;

    private Input<String> name = Input.absent();

    private Input<String> streetName = Input.absent();

    private Input<Integer> houseNumber = Input.absent();

    private Input<String> houseNumberAddition = Input.absent();

    private Input<String> addressExtra = Input.absent();

    private Input<String> postalCode = Input.absent();

    private Input<String> city = Input.absent();

    private Input<Country> country = Input.absent();

    private Input<Boolean> isDefault = Input.absent();

    private Input<LatLngInput> location = Input.absent();

    private Input<Boolean> generateLocation = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field defined even for a null argument. Passing null here
     * therefore requests an explicit null in the variables instead of leaving the field out. The
     * same holds for every plain setter below.
     */
    public Builder clientMutationId(@Nullable String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder addressId(@NotNull String addressId) {
      this.addressId = addressId;
      return this;
    }

    public Builder name(@Nullable String name) {
      this.name = Input.fromNullable(name);
      return this;
    }

    public Builder streetName(@Nullable String streetName) {
      this.streetName = Input.fromNullable(streetName);
      return this;
    }

    public Builder houseNumber(@Nullable Integer houseNumber) {
      this.houseNumber = Input.fromNullable(houseNumber);
      return this;
    }

    public Builder houseNumberAddition(@Nullable String houseNumberAddition) {
      this.houseNumberAddition = Input.fromNullable(houseNumberAddition);
      return this;
    }

    public Builder addressExtra(@Nullable String addressExtra) {
      this.addressExtra = Input.fromNullable(addressExtra);
      return this;
    }

    public Builder postalCode(@Nullable String postalCode) {
      this.postalCode = Input.fromNullable(postalCode);
      return this;
    }

    public Builder city(@Nullable String city) {
      this.city = Input.fromNullable(city);
      return this;
    }

    public Builder country(@Nullable Country country) {
      this.country = Input.fromNullable(country);
      return this;
    }

    public Builder isDefault(@Nullable Boolean isDefault) {
      this.isDefault = Input.fromNullable(isDefault);
      return this;
    }

    public Builder location(@Nullable LatLngInput location) {
      this.location = Input.fromNullable(location);
      return this;
    }

    public Builder generateLocation(@Nullable Boolean generateLocation) {
      this.generateLocation = Input.fromNullable(generateLocation);
      return this;
    }

    /**
     * The Input-taking setters accept a ready-made wrapper, such as Input.absent() to undo an
     * earlier plain setter. A null wrapper is rejected at once, because equals, hashCode and the
     * marshaller all dereference it.
     */
    public Builder clientMutationIdInput(@NotNull Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public Builder nameInput(@NotNull Input<String> name) {
      this.name = Utils.checkNotNull(name, "name == null");
      return this;
    }

    public Builder streetNameInput(@NotNull Input<String> streetName) {
      this.streetName = Utils.checkNotNull(streetName, "streetName == null");
      return this;
    }

    public Builder houseNumberInput(@NotNull Input<Integer> houseNumber) {
      this.houseNumber = Utils.checkNotNull(houseNumber, "houseNumber == null");
      return this;
    }

    public Builder houseNumberAdditionInput(@NotNull Input<String> houseNumberAddition) {
      this.houseNumberAddition = Utils.checkNotNull(houseNumberAddition, "houseNumberAddition == null");
      return this;
    }

    public Builder addressExtraInput(@NotNull Input<String> addressExtra) {
      this.addressExtra = Utils.checkNotNull(addressExtra, "addressExtra == null");
      return this;
    }

    public Builder postalCodeInput(@NotNull Input<String> postalCode) {
      this.postalCode = Utils.checkNotNull(postalCode, "postalCode == null");
      return this;
    }

    public Builder cityInput(@NotNull Input<String> city) {
      this.city = Utils.checkNotNull(city, "city == null");
      return this;
    }

    public Builder countryInput(@NotNull Input<Country> country) {
      this.country = Utils.checkNotNull(country, "country == null");
      return this;
    }

    public Builder isDefaultInput(@NotNull Input<Boolean> isDefault) {
      this.isDefault = Utils.checkNotNull(isDefault, "isDefault == null");
      return this;
    }

    public Builder locationInput(@NotNull Input<LatLngInput> location) {
      this.location = Utils.checkNotNull(location, "location == null");
      return this;
    }

    public Builder generateLocationInput(@NotNull Input<Boolean> generateLocation) {
      this.generateLocation = Utils.checkNotNull(generateLocation, "generateLocation == null");
      return this;
    }

    public UpdateUserAddressInput build() {
      // This is the class's only build-time check, so a missing addressId fails here rather than
      // during marshalling. Later setter calls reassign the builder's fields and leave an
      // already-built instance unchanged.
      Utils.checkNotNull(addressId, "addressId == null");
      return new UpdateUserAddressInput(clientMutationId, addressId, name, streetName, houseNumber, houseNumberAddition, addressExtra, postalCode, city, country, isDefault, location, generateLocation);
    }
  }
}
