/*
 * Defines a GraphQL query operation for the Apollo client that sends one FormatUserAddressInput
 * and reads back a formatted address. A query is built through the constructor or the Builder. Its
 * Variables object holds the input and marshals it under the variable name "input". To parse a
 * response, responseFieldMapper() hands back Data.Mapper, which reads the nullable
 * formatUserAddress object through FormatUserAddress.Mapper. The marshallers write the same shape
 * back out, using the same field descriptors by index. Data and FormatUserAddress have only final
 * fields and cache their toString and hashCode results after the first call.
 */
package com.fenneto.app;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.fenneto.app.type.Country;
import com.fenneto.app.type.FormatUserAddressInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FormatUserAddressQuery implements Query<FormatUserAddressQuery.Data, FormatUserAddressQuery.Data, FormatUserAddressQuery.Variables> {
  /**
   * Returned as-is by operationId(); because it is a static constant, every instance of this query
   * reports the same identifier whatever its input.
   */
  public static final String OPERATION_ID = "81fbbdda44acaac70114ca29401ea9de8b30afef83f99c49e8d123c226f134a4";

  /**
   * Minified once when the class loads. The selection set must stay in step with
   * FormatUserAddress.$responseFields, since the mapper reads only the fields described there.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query FormatUserAddress($input: FormatUserAddressInput!) {\n"
        + "  formatUserAddress(input: $input) {\n"
        + "    __typename\n"
        + "    streetName\n"
        + "    houseNumber\n"
        + "    houseNumberAddition\n"
        + "    postalCode\n"
        + "    city\n"
        + "    country\n"
        + "    formattedAddress\n"
        + "  }\n"
        + "}"
  );

  /**
   * The name returned here matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FormatUserAddress";
    }
  };

  private final FormatUserAddressQuery.Variables variables;

  /**
   * Fails fast on a null input. The Variables are built once and the same instance is returned by
   * every variables() call.
   */
  public FormatUserAddressQuery(@NotNull FormatUserAddressInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new FormatUserAddressQuery.Variables(input);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public FormatUserAddressQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FormatUserAddressQuery.Data> responseFieldMapper() {
    // A fresh mapper on each call; it holds only a child mapper and keeps no per-response state.
    return new FormatUserAddressQuery.Data.Mapper();
  }

  @Override
  public FormatUserAddressQuery.Data wrapData(FormatUserAddressQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The input() setter stores whatever it is given without checking, so build() repeats the null
   * check before delegating to the constructor.
   */
  public static final class Builder {
    private FormatUserAddressInput input;

    Builder() {
    }

    public Builder input(@NotNull FormatUserAddressInput input) {
      this.input = input;
      return this;
    }

    public FormatUserAddressQuery build() {
      Utils.checkNotNull(input, "input == null");
      return new FormatUserAddressQuery(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull FormatUserAddressInput input;

    /**
     * Transient, so it is left out of Java serialization. It is keyed by the GraphQL variable
     * name, which must equal $input in QUERY_DOCUMENT.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull FormatUserAddressInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @NotNull FormatUserAddressInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Hands out a read-only view on each call. The backing map is filled only in the
      // constructor, so the view never changes afterwards.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the input object under the key "input" by delegating to the input type's own
      // marshaller. The key has to match the variable name the document declares.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class FormatUserAddress {
    /**
     * The array indices are shared by marshaller() and Mapper.map(), so reordering entries here
     * means updating both. Only houseNumberAddition, at index 3, is marked optional. Country is
     * described as a plain string and converted to and from the enum in code.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("streetName", "streetName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("houseNumber", "houseNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("houseNumberAddition", "houseNumberAddition", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("postalCode", "postalCode", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("city", "city", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("country", "country", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("formattedAddress", "formattedAddress", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String streetName;

    final @NotNull String houseNumber;

    final @Nullable String houseNumberAddition;

    final @NotNull String postalCode;

    final @NotNull String city;

    final @NotNull Country country;

    final @NotNull String formattedAddress;

    /**
     * The volatile caches make a computed value visible to other threads. If two threads race,
     * both compute the same result, which does no harm.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is kept because a real hash of 0 cannot be told apart from "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every argument except houseNumberAddition is null-checked. A response that omits a required
     * field therefore fails here, when Mapper builds the object.
     */
    public FormatUserAddress(@NotNull String __typename, @NotNull String streetName,
        @NotNull String houseNumber, @Nullable String houseNumberAddition,
        @NotNull String postalCode, @NotNull String city, @NotNull Country country,
        @NotNull String formattedAddress) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.streetName = Utils.checkNotNull(streetName, "streetName == null");
      this.houseNumber = Utils.checkNotNull(houseNumber, "houseNumber == null");
      this.houseNumberAddition = houseNumberAddition;
      this.postalCode = Utils.checkNotNull(postalCode, "postalCode == null");
      this.city = Utils.checkNotNull(city, "city == null");
      this.country = Utils.checkNotNull(country, "country == null");
      this.formattedAddress = Utils.checkNotNull(formattedAddress, "formattedAddress == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String streetName() {
      return this.streetName;
    }

    public @NotNull String houseNumber() {
      return this.houseNumber;
    }

    public @Nullable String houseNumberAddition() {
      return this.houseNumberAddition;
    }

    public @NotNull String postalCode() {
      return this.postalCode;
    }

    public @NotNull String city() {
      return this.city;
    }

    public @NotNull Country country() {
      return this.country;
    }

    public @NotNull String formattedAddress() {
      return this.formattedAddress;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], streetName);
          writer.writeString($responseFields[2], houseNumber);
          writer.writeString($responseFields[3], houseNumberAddition);
          writer.writeString($responseFields[4], postalCode);
          writer.writeString($responseFields[5], city);
          // The enum is written back through rawValue(), so marshalled output uses the server's
          // string form rather than the Java constant name.
          writer.writeString($responseFields[6], country.rawValue());
          writer.writeString($responseFields[7], formattedAddress);
        }
      };
    }

    @Override
    public String toString() {
      // Caching is sound because every field is final, so the string can never go stale.
      if ($toString == null) {
        $toString = "FormatUserAddress{"
          + "__typename=" + __typename + ", "
          + "streetName=" + streetName + ", "
          + "houseNumber=" + houseNumber + ", "
          + "houseNumberAddition=" + houseNumberAddition + ", "
          + "postalCode=" + postalCode + ", "
          + "city=" + city + ", "
          + "country=" + country + ", "
          + "formattedAddress=" + formattedAddress
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FormatUserAddress) {
        FormatUserAddress that = (FormatUserAddress) o;
        // Compares all eight fields. Only houseNumberAddition needs a null guard, because the
        // constructor has already rejected null for the others.
        return this.__typename.equals(that.__typename)
         && this.streetName.equals(that.streetName)
         && this.houseNumber.equals(that.houseNumber)
         && ((this.houseNumberAddition == null) ? (that.houseNumberAddition == null) : this.houseNumberAddition.equals(that.houseNumberAddition))
         && this.postalCode.equals(that.postalCode)
         && this.city.equals(that.city)
         && this.country.equals(that.country)
         && this.formattedAddress.equals(that.formattedAddress);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash.
        // For example, after the first multiply h is 1000003, which is then XORed with
        // __typename.hashCode(). A null houseNumberAddition contributes 0, and int overflow simply
        // wraps.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= streetName.hashCode();
        h *= 1000003;
        h ^= houseNumber.hashCode();
        h *= 1000003;
        h ^= (houseNumberAddition == null) ? 0 : houseNumberAddition.hashCode();
        h *= 1000003;
        h ^= postalCode.hashCode();
        h *= 1000003;
        h ^= city.hashCode();
        h *= 1000003;
        h ^= country.hashCode();
        h *= 1000003;
        h ^= formattedAddress.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FormatUserAddress> {
      @Override
      public FormatUserAddress map(ResponseReader reader) {
        // Reads fields by descriptor index, in the same order as $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final String streetName = reader.readString($responseFields[1]);
        final String houseNumber = reader.readString($responseFields[2]);
        final String houseNumberAddition = reader.readString($responseFields[3]);
        final String postalCode = reader.readString($responseFields[4]);
        final String city = reader.readString($responseFields[5]);
        final Country country;
        String country$value = reader.readString($responseFields[6]);
        // A non-null string goes through Country.safeValueOf. A null value stays null, and the
        // constructor then rejects it, since country is required.
        country = country$value != null ? Country.safeValueOf(country$value) : null;
        final String formattedAddress = reader.readString($responseFields[7]);
        return new FormatUserAddress(__typename, streetName, houseNumber, houseNumberAddition, postalCode, city, country, formattedAddress);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Requests formatUserAddress with its input argument bound to the operation variable named
     * "input". The trailing true marks the field as optional, so the whole result may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("formatUserAddress", "formatUserAddress", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable FormatUserAddress formatUserAddress;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable FormatUserAddress formatUserAddress) {
      this.formatUserAddress = formatUserAddress;
    }

    public @Nullable FormatUserAddress formatUserAddress() {
      return this.formatUserAddress;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object rather than calling a marshaller on it.
          writer.writeObject($responseFields[0], formatUserAddress != null ? formatUserAddress.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "formatUserAddress=" + formatUserAddress
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both results are null or the results are equal field by
        // field.
        return (this.formatUserAddress == null) ? (that.formatUserAddress == null) : this.formatUserAddress.equals(that.formatUserAddress);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null result contributes 0, so an empty Data hashes to 1000003.
        h ^= (formatUserAddress == null) ? 0 : formatUserAddress.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper is created per Data.Mapper and reused for each map() call.
       */
      final FormatUserAddress.Mapper formatUserAddressFieldMapper = new FormatUserAddress.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Parsing of the nested object is delegated to the FormatUserAddress mapper. The value may
        // be null, because the field is declared optional.
        final FormatUserAddress formatUserAddress = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<FormatUserAddress>() {
          @Override
          public FormatUserAddress read(ResponseReader reader) {
            return formatUserAddressFieldMapper.map(reader);
          }
        });
        return new Data(formatUserAddress);
      }
    }
  }
}
