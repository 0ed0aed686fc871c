/*
 * Holds one address record read from a GraphQL response and converts it in both directions. The
 * nested Mapper reads the fields listed in $responseFields through a ResponseReader and builds an
 * immutable instance, and marshaller() writes the same fields back through a ResponseWriter. Both
 * directions address fields by their position in the shared $responseFields array, so that array's
 * order, FRAGMENT_DEFINITION and the two index sequences must stay aligned. The optional location
 * object is handled by the nested Location class, which has its own field array, mapper and
 * marshaller. Instances cache their toString and hashCode results, which works because every field
 * is final.
 */
package com.fenneto.app.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.fenneto.app.type.Country;
import com.fenneto.app.type.CustomType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Only houseNumberAddition, addressExtra and location may be null. These match the three entries
 * whose optional flag is true in $responseFields, and every other reference field is checked
 * non-null at construction.
 */
public class AddressFragment implements GraphqlFragment {
  /**
   * Each entry gives the response name, the field name, the arguments, whether it may be null, and
   * conditions. marshaller() and Mapper.map() use positions 0 to 13 directly, so inserting or
   * moving an entry shifts every later field. Entry 10 (country) travels as a plain string and is
   * converted to Country. Entries 12 and 13 both query the address field: compact true is stored
   * under the response key label, and compact false under fullAddress.
   */
  static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forBoolean("isDefault", "isDefault", null, false, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forString("streetName", "streetName", null, false, Collections.emptyList()),
      ResponseField.forString("houseNumber", "houseNumber", null, false, Collections.emptyList()),
      ResponseField.forString("houseNumberAddition", "houseNumberAddition", null, true, Collections.emptyList()),
      ResponseField.forString("addressExtra", "addressExtra", null, true, Collections.emptyList()),
      ResponseField.forString("postalCode", "postalCode", null, false, Collections.emptyList()),
      ResponseField.forString("city", "city", null, false, Collections.emptyList()),
      ResponseField.forString("country", "country", null, false, Collections.emptyList()),
      ResponseField.forObject("location", "location", null, true, Collections.emptyList()),
      ResponseField.forString("label", "address", new UnmodifiableMapBuilder<String, Object>(1)
        .put("compact", true)
      .build(), false, Collections.emptyList()),
      ResponseField.forString("fullAddress", "address", new UnmodifiableMapBuilder<String, Object>(1)
        .put("compact", false)
      .build(), false, Collections.emptyList())
  };

  /**
   * The aliases label and fullAddress in this text are the response names that the reader looks up
   * through entries 12 and 13, so renaming an alias here needs the same change in $responseFields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment AddressFragment on UserAddress {\n"
      + "  __typename\n"
      + "  id\n"
      + "  isDefault\n"
      + "  name\n"
      + "  streetName\n"
      + "  houseNumber\n"
      + "  houseNumberAddition\n"
      + "  addressExtra\n"
      + "  postalCode\n"
      + "  city\n"
      + "  country\n"
      + "  location {\n"
      + "    __typename\n"
      + "    latitude\n"
      + "    longitude\n"
      + "  }\n"
      + "  label: address(compact: true)\n"
      + "  fullAddress: address(compact: false)\n"
      + "}";

  /**
   * Type names this fragment can apply to; the list holds the single entry UserAddress.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
    "UserAddress"
  ));

  final String __typename;

  final String id;

  final boolean isDefault;

  final String name;

  final String streetName;

  final String houseNumber;

  final String houseNumberAddition;

  final String addressExtra;

  final String postalCode;

  final String city;

  /**
   * Stored as the Country enum, but written and read as its raw string at index 10.
   */
  final Country country;

  final Location location;

  final String label;

  final String fullAddress;

  /**
   * Built on the first toString() call and reused afterwards. If two threads race, each builds an
   * equal string, because every field it reads is final.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is written, so a thread that sees true through this volatile flag
   * also sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public AddressFragment(@NotNull String __typename, @NotNull String id, boolean isDefault,
      @NotNull String name, @NotNull String streetName, @NotNull String houseNumber,
      @Nullable String houseNumberAddition, @Nullable String addressExtra,
      @NotNull String postalCode, @NotNull String city, @NotNull Country country,
      @Nullable Location location, @NotNull String label, @NotNull String fullAddress) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.isDefault = isDefault;
    this.name = Utils.checkNotNull(name, "name == null");
    this.streetName = Utils.checkNotNull(streetName, "streetName == null");
    this.houseNumber = Utils.checkNotNull(houseNumber, "houseNumber == null");
    this.houseNumberAddition = houseNumberAddition;
    this.addressExtra = addressExtra;
    this.postalCode = Utils.checkNotNull(postalCode, "postalCode == null");
    this.city = Utils.checkNotNull(city, "city == null");
    this.country = Utils.checkNotNull(country, "country == null");
    this.location = location;
    this.label = Utils.checkNotNull(label, "label == null");
    this.fullAddress = Utils.checkNotNull(fullAddress, "fullAddress == null");
  }

  @NotNull
  public String __typename() {
    return this.__typename;
  }

  @NotNull
  public String id() {
    return this.id;
  }

  public boolean isDefault() {
    return this.isDefault;
  }

  @NotNull
  public String name() {
    return this.name;
  }

  @NotNull
  public String streetName() {
    return this.streetName;
  }

  @NotNull
  public String houseNumber() {
    return this.houseNumber;
  }

  @Nullable
  public String houseNumberAddition() {
    return this.houseNumberAddition;
  }

  @Nullable
  public String addressExtra() {
    return this.addressExtra;
  }

  @NotNull
  public String postalCode() {
    return this.postalCode;
  }

  @NotNull
  public String city() {
    return this.city;
  }

  @NotNull
  public Country country() {
    return this.country;
  }

  @Nullable
  public Location location() {
    return this.location;
  }

  @NotNull
  public String label() {
    return this.label;
  }

  @NotNull
  public String fullAddress() {
    return this.fullAddress;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Each call returns a new marshaller that reads this instance's fields when marshal runs.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], AddressFragment.this.__typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], AddressFragment.this.id);
        writer.writeBoolean($responseFields[2], AddressFragment.this.isDefault);
        writer.writeString($responseFields[3], AddressFragment.this.name);
        writer.writeString($responseFields[4], AddressFragment.this.streetName);
        writer.writeString($responseFields[5], AddressFragment.this.houseNumber);
        writer.writeString($responseFields[6], AddressFragment.this.houseNumberAddition);
        writer.writeString($responseFields[7], AddressFragment.this.addressExtra);
        writer.writeString($responseFields[8], AddressFragment.this.postalCode);
        writer.writeString($responseFields[9], AddressFragment.this.city);
        // Written as the enum's raw string value, which matches the string type declared at index
        // 10.
        writer.writeString($responseFields[10], AddressFragment.this.country.rawValue());
        // A missing location is written as a null object instead of being marshalled.
        writer.writeObject($responseFields[11], AddressFragment.this.location != null ? AddressFragment.this.location.marshaller() : null);
        writer.writeString($responseFields[12], AddressFragment.this.label);
        writer.writeString($responseFields[13], AddressFragment.this.fullAddress);
      }
    };
  }

  @Override
  public String toString() {
    // Computed at most once per thread that sees null; later calls return the cached string.
    if ($toString == null) {
      $toString = "AddressFragment{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "isDefault=" + isDefault + ", "
        + "name=" + name + ", "
        + "streetName=" + streetName + ", "
        + "houseNumber=" + houseNumber + ", "
        + "houseNumberAddition=" + houseNumberAddition + ", "
        + "addressExtra=" + addressExtra + ", "
        + "postalCode=" + postalCode + ", "
        + "city=" + city + ", "
        + "country=" + country + ", "
        + "location=" + location + ", "
        + "label=" + label + ", "
        + "fullAddress=" + fullAddress
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddressFragment) {
      AddressFragment that = (AddressFragment) o;
      // Nullable fields use a null-aware test, so two instances that both lack a location, an
      // addition or an extra can still be equal.
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && this.isDefault == that.isDefault
       && this.name.equals(that.name)
       && this.streetName.equals(that.streetName)
       && this.houseNumber.equals(that.houseNumber)
       && (this.houseNumberAddition == null ? that.houseNumberAddition == null : this.houseNumberAddition.equals(that.houseNumberAddition))
       && (this.addressExtra == null ? that.addressExtra == null : this.addressExtra.equals(that.addressExtra))
       && this.postalCode.equals(that.postalCode)
       && this.city.equals(that.city)
       && this.country.equals(that.country)
       && (this.location == null ? that.location == null : this.location.equals(that.location))
       && this.label.equals(that.label)
       && this.fullAddress.equals(that.fullAddress);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
      // wrapping on int overflow. The first step gives 1000003 ^ __typename.hashCode(). Null
      // optional fields contribute 0, which keeps the result consistent with equals.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      // Boolean.hashCode gives 1231 for true and 1237 for false, so isDefault always changes the
      // hash.
      h ^= Boolean.valueOf(isDefault).hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= streetName.hashCode();
      h *= 1000003;
      h ^= houseNumber.hashCode();
      h *= 1000003;
      h ^= (houseNumberAddition == null) ? 0 : houseNumberAddition.hashCode();
      h *= 1000003;
      h ^= (addressExtra == null) ? 0 : addressExtra.hashCode();
      h *= 1000003;
      h ^= postalCode.hashCode();
      h *= 1000003;
      h ^= city.hashCode();
      h *= 1000003;
      h ^= country.hashCode();
      h *= 1000003;
      h ^= (location == null) ? 0 : location.hashCode();
      h *= 1000003;
      h ^= label.hashCode();
      h *= 1000003;
      h ^= fullAddress.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Reads fields in the same index order that marshaller() writes them, then passes them all to
   * the constructor.
   */
  public static final class Mapper implements ResponseFieldMapper<AddressFragment> {
    /**
     * Created once per Mapper and reused for every nested location this Mapper reads.
     */
    final Location.Mapper locationFieldMapper = new Location.Mapper();

    @Override
    public AddressFragment map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final boolean isDefault = reader.readBoolean($responseFields[2]);
      final String name = reader.readString($responseFields[3]);
      final String streetName = reader.readString($responseFields[4]);
      final String houseNumber = reader.readString($responseFields[5]);
      final String houseNumberAddition = reader.readString($responseFields[6]);
      final String addressExtra = reader.readString($responseFields[7]);
      final String postalCode = reader.readString($responseFields[8]);
      final String city = reader.readString($responseFields[9]);
      // Read as a raw string and converted with Country.safeValueOf at construction. A null string
      // becomes a null country, which the constructor rejects.
      final String country = reader.readString($responseFields[10]);
      // Location is optional in the schema. The nested reader hands the location sub-object to
      // locationFieldMapper.
      final Location location = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<Location>() {
        @Override
        public Location read(ResponseReader reader) {
          return locationFieldMapper.map(reader);
        }
      });
      final String label = reader.readString($responseFields[12]);
      final String fullAddress = reader.readString($responseFields[13]);
      return new AddressFragment(__typename, id, isDefault, name, streetName, houseNumber, houseNumberAddition, addressExtra, postalCode, city, country != null ? Country.safeValueOf(country) : null, location, label, fullAddress);
    }
  }

  /**
   * Latitude and longitude of an address, with its own three-entry field array indexed 0 to 2 by
   * both its marshaller and its Mapper.
   */
  public static class Location {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forDouble("latitude", "latitude", null, false, Collections.emptyList()),
        ResponseField.forDouble("longitude", "longitude", null, false, Collections.emptyList())
    };

    final String __typename;

    final double latitude;

    final double longitude;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Location(@NotNull String __typename, double latitude, double longitude) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.latitude = latitude;
      this.longitude = longitude;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public double latitude() {
      return this.latitude;
    }

    public double longitude() {
      return this.longitude;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Location.this.__typename);
          writer.writeDouble($responseFields[1], Location.this.latitude);
          writer.writeDouble($responseFields[2], Location.this.longitude);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "latitude=" + latitude + ", "
          + "longitude=" + longitude
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location) {
        Location that = (Location) o;
        // Comparing doubleToLongBits treats NaN as equal to NaN and 0.0 as different from -0.0.
        // This agrees with Double.hashCode, which hashCode() uses.
        return this.__typename.equals(that.__typename)
         && Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.latitude)
         && Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.longitude);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-by-1000003-then-XOR scheme as the outer class, over the three fields and
      // starting from 1.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(latitude).hashCode();
        h *= 1000003;
        h ^= Double.valueOf(longitude).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, latitude and longitude at indices 0, 1 and 2, matching the order the
     * marshaller writes them.
     */
    public static final class Mapper implements ResponseFieldMapper<Location> {
      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final double latitude = reader.readDouble($responseFields[1]);
        final double longitude = reader.readDouble($responseFields[2]);
        return new Location(__typename, latitude, longitude);
      }
    }
  }
}
