/*
 * Describes one GraphQL query that finds service points for a shipper by country and postal code,
 * with an optional address, and turns the response into immutable Java objects. The query object
 * holds a Variables instance, built once from the constructor or the Builder, which exposes the
 * inputs both as a name-to-value map and as a marshaller that writes them out. Data.Mapper reads
 * the top-level list and hands each item to SearchServicePoint.Mapper, which hands its two nested
 * objects to ServicePoint.Mapper and Distance.Mapper. Each value class also has a marshaller that
 * writes its fields back in the same order its $responseFields array lists them.
 */
package com.fenneto.app;

import com.apollographql.apollo.api.Input;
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
import com.fenneto.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SearchServicePointsQuery implements Query<SearchServicePointsQuery.Data, SearchServicePointsQuery.Data, SearchServicePointsQuery.Variables> {
  /**
   * Constant returned by operationId() for every instance; it does not depend on the variable
   * values passed in.
   */
  public static final String OPERATION_ID = "d8b4d6cd35a84d5f5bf0646f620d198c6b5766bb63c62e4c59aaa179e97a8f59";

  /**
   * Minified once when the class loads; shipperId, country and postalCode are declared non-null in
   * the query while address is not, which is why only address travels as an Input.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query searchServicePoints($shipperId: ID!, $country: Country!, $postalCode: String!, $address: String) {\n"
        + "  searchServicePoints(shipperId: $shipperId, country: $country, postalCode: $postalCode, address: $address) {\n"
        + "    __typename\n"
        + "    servicePoint {\n"
        + "      __typename\n"
        + "      id\n"
        + "      name\n"
        + "      address(compact: true)\n"
        + "    }\n"
        + "    distance {\n"
        + "      __typename\n"
        + "      amount\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(); the string matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    public String name() {
      return "searchServicePoints";
    }
  };

  /**
   * Set once in the constructor, so a query instance always sends the same inputs.
   */
  private final SearchServicePointsQuery.Variables variables;

  /**
   * All four arguments must be non-null, address included: an omitted address is expressed as
   * Input.absent(), not as null, and a null reference here throws at once.
   */
  public SearchServicePointsQuery(String shipperId, Country country,
      String postalCode, Input<String> address) {
    Utils.checkNotNull(shipperId, "shipperId == null");
    Utils.checkNotNull(country, "country == null");
    Utils.checkNotNull(postalCode, "postalCode == null");
    Utils.checkNotNull(address, "address == null");
    variables = new SearchServicePointsQuery.Variables(shipperId, country, postalCode, address);
  }

  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  public SearchServicePointsQuery.Variables variables() {
    return variables;
  }

  public ResponseFieldMapper<SearchServicePointsQuery.Data> responseFieldMapper() {
    return new SearchServicePointsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  public OperationName name() {
    return OPERATION_NAME;
  }

  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is both the raw and the wrapped result type here, so the parsed data is handed back
   * unchanged.
   */
  public SearchServicePointsQuery.Data wrapData(SearchServicePointsQuery.Data data) {
    return data;
  }

  /**
   * Holds the inputs in two forms that must agree: the typed fields and an ordered map, plus a
   * marshaller that writes the same values.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps the insertion order shipperId, country, postalCode, address; transient
     * keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String shipperId;

    private final Country country;

    private final String postalCode;

    private final Input<String> address;

    Variables(String shipperId, Country country, String postalCode,
        Input<String> address) {
      this.shipperId = shipperId;
      this.country = country;
      this.postalCode = postalCode;
      this.address = address;
      valueMap.put("shipperId", shipperId);
      valueMap.put("country", country);
      valueMap.put("postalCode", postalCode);
      // An undefined address leaves the key out of the map entirely, so "not sent" differs from
      // "sent as null", which a defined Input with a null value produces.
      if (address.defined) {
        valueMap.put("address", address.value);
      }
    }

    public String shipperId() {
      return shipperId;
    }

    public Country country() {
      return country;
    }

    public String postalCode() {
      return postalCode;
    }

    public Input<String> address() {
      return address;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the stored map cannot be changed through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          // shipperId goes through the ID custom-type adapter, and country is written as its raw
          // string rather than as the enum constant.
          writer.writeCustom("shipperId", CustomType.ID, shipperId);
          writer.writeString("country", country.rawValue());
          writer.writeString("postalCode", postalCode);
          // Mirrors the check in the constructor so the written fields and valueMap() omit or
          // include address in the same cases.
          if (address.defined) {
            writer.writeString("address", (String) address.value);
          }
        }
      };
    }
  }

  /**
   * Collects inputs in any order; the three required fields stay null until set, and build()
   * rejects them if still null.
   */
  public static final class Builder {
    private String shipperId;

    private Country country;

    private String postalCode;

    /**
     * Defaults to absent so a query built without calling address() or addressInput() omits the
     * variable.
     */
    private Input<String> address = Input.absent();

    Builder() {
    }

    public Builder shipperId(String shipperId) {
      this.shipperId = shipperId;
      return this;
    }

    public Builder country(Country country) {
      this.country = country;
      return this;
    }

    public Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    /**
     * Wraps with Input.fromNullable, so address(null) yields a defined Input holding null and the
     * variable is sent as explicit null, unlike never calling this method.
     */
    public Builder address(String address) {
      this.address = Input.fromNullable(address);
      return this;
    }

    /**
     * For callers who need to pass absent or defined explicitly; the Input itself may not be null,
     * though its value may be.
     */
    public Builder addressInput(Input<String> address) {
      this.address = Utils.checkNotNull(address, "address == null");
      return this;
    }

    /**
     * Only three checks are needed because address starts as absent and neither setter can leave
     * it null.
     */
    public SearchServicePointsQuery build() {
      Utils.checkNotNull(shipperId, "shipperId == null");
      Utils.checkNotNull(country, "country == null");
      Utils.checkNotNull(postalCode, "postalCode == null");
      return new SearchServicePointsQuery(shipperId, country, postalCode, address);
    }
  }

  /**
   * Root of the response: one possibly null list of search results.
   */
  public static class Data implements Operation.Data {
    /**
     * One list field whose four arguments refer to query variables by name rather than holding
     * literal values; the true argument marks the list as optional, so it may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("searchServicePoints", "searchServicePoints", new UnmodifiableMapBuilder<String, Object>(4)
        .put("shipperId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "shipperId")
        .build())
        .put("country", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "country")
        .build())
        .put("postalCode", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "postalCode")
        .build())
        .put("address", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "address")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null, since the field is optional and the constructor does no null check.
     */
    final List<SearchServicePoint> searchServicePoints;

    /**
     * Cached on first use; if two threads race both compute the same string, so the repeat is
     * harmless.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<SearchServicePoint> searchServicePoints) {
      this.searchServicePoints = searchServicePoints;
    }

    public List<SearchServicePoint> searchServicePoints() {
      return this.searchServicePoints;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          // Each element is cast to SearchServicePoint and written with its own marshaller, so the
          // list must hold only that type.
          writer.writeList($responseFields[0], searchServicePoints, new ResponseWriter.ListWriter() {
            public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item:list) {
                listItemWriter.writeObject(((SearchServicePoint) item).marshaller());
              }
            }
          });
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "searchServicePoints=" + searchServicePoints
          + "}";
      }
      return $toString;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-aware because the list may be null; two Data objects with null lists are equal.
        return ((this.searchServicePoints == null) ? (that.searchServicePoints == null) : this.searchServicePoints.equals(that.searchServicePoints));
      }
      return false;
    }

    public int hashCode() {
      // The value is stored before the volatile flag is set, so a thread that sees the flag also
      // sees the value. With a null list the result is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (searchServicePoints == null) ? 0 : searchServicePoints.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One item mapper is created per Data.Mapper and reused for every list element.
       */
      final SearchServicePoint.Mapper searchServicePointFieldMapper = new SearchServicePoint.Mapper();

      public Data map(ResponseReader reader) {
        // Reads the list, then each element as a nested object through the item mapper; the list
        // reader is given the same field definition the marshaller writes with.
        final List<SearchServicePoint> searchServicePoints = reader.readList($responseFields[0], new ResponseReader.ListReader<SearchServicePoint>() {
          public SearchServicePoint read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SearchServicePoint>() {
              public SearchServicePoint read(ResponseReader reader) {
                return searchServicePointFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(searchServicePoints);
      }
    }
  }

  /**
   * One search result pairing a service point with its distance; all three fields are required.
   */
  public static class SearchServicePoint {
    /**
     * The marshaller and mapper refer to these entries by index, so their order is tied to the
     * index used in both places.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("servicePoint", "servicePoint", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("distance", "distance", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final ServicePoint servicePoint;

    final Distance distance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SearchServicePoint(String __typename, ServicePoint servicePoint,
        Distance distance) {
      // Any missing field in the response makes construction throw instead of yielding a partial
      // object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.servicePoint = Utils.checkNotNull(servicePoint, "servicePoint == null");
      this.distance = Utils.checkNotNull(distance, "distance == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public ServicePoint servicePoint() {
      return this.servicePoint;
    }

    public Distance distance() {
      return this.distance;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], servicePoint.marshaller());
          writer.writeObject($responseFields[2], distance.marshaller());
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "SearchServicePoint{"
          + "__typename=" + __typename + ", "
          + "servicePoint=" + servicePoint + ", "
          + "distance=" + distance
          + "}";
      }
      return $toString;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SearchServicePoint) {
        SearchServicePoint that = (SearchServicePoint) o;
        // No null checks are needed because the constructor rejects null for every field.
        return this.__typename.equals(that.__typename)
         && this.servicePoint.equals(that.servicePoint)
         && this.distance.equals(that.distance);
      }
      return false;
    }

    /**
     * Folds each field in turn: multiply the running value by 1000003, then XOR in the field's
     * hash, so field order changes the result.
     */
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= servicePoint.hashCode();
        h *= 1000003;
        h ^= distance.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SearchServicePoint> {
      final ServicePoint.Mapper servicePointFieldMapper = new ServicePoint.Mapper();

      final Distance.Mapper distanceFieldMapper = new Distance.Mapper();

      /**
       * Reads the fields in $responseFields order and builds the result only after all three are
       * read, so a missing value fails in the constructor.
       */
      public SearchServicePoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final ServicePoint servicePoint = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<ServicePoint>() {
          public ServicePoint read(ResponseReader reader) {
            return servicePointFieldMapper.map(reader);
          }
        });
        final Distance distance = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Distance>() {
          public Distance read(ResponseReader reader) {
            return distanceFieldMapper.map(reader);
          }
        });
        return new SearchServicePoint(__typename, servicePoint, distance);
      }
    }
  }

  /**
   * A service point with an ID-typed identifier, a name and an address string; every field is
   * required.
   */
  public static class ServicePoint {
    /**
     * The address entry carries the compact: true argument to match address(compact: true) in
     * QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", new UnmodifiableMapBuilder<String, Object>(1)
        .put("compact", true)
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String name;

    final String address;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ServicePoint(String __typename, String id, String name,
        String address) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.address = Utils.checkNotNull(address, "address == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public String address() {
      return this.address;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is valid because entry 1 was made with forCustomType, which lets the writer
          // apply the ID adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], address);
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "ServicePoint{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "address=" + address
          + "}";
      }
      return $toString;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ServicePoint) {
        ServicePoint that = (ServicePoint) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.address.equals(that.address);
      }
      return false;
    }

    /**
     * Same multiply-and-XOR folding as the other classes, over four fields in declaration order.
     */
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= address.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ServicePoint> {
      public ServicePoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType returns Object via the ID adapter; the cast assumes that adapter yields a
        // String and fails with ClassCastException otherwise.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String address = reader.readString($responseFields[3]);
        return new ServicePoint(__typename, id, name, address);
      }
    }
  }

  /**
   * Distance to a service point as a single numeric amount.
   */
  public static class Distance {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("amount", "amount", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A primitive, so it cannot be null and needs no check in the constructor.
     */
    final double amount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Distance(String __typename, double amount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
    }

    public String __typename() {
      return this.__typename;
    }

    public double amount() {
      return this.amount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], amount);
        }
      };
    }

    public String toString() {
      if ($toString == null) {
        $toString = "Distance{"
          + "__typename=" + __typename + ", "
          + "amount=" + amount
          + "}";
      }
      return $toString;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Distance) {
        Distance that = (Distance) o;
        // Comparing bit patterns makes NaN equal NaN and keeps 0.0 and -0.0 apart, which matches
        // Double.hashCode and keeps equals and hashCode consistent.
        return this.__typename.equals(that.__typename)
         && Double.doubleToLongBits(this.amount) == Double.doubleToLongBits(that.amount);
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Boxing to Double uses the same bit-based hash that the equals comparison relies on.
        h ^= Double.valueOf(amount).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Distance> {
      public Distance map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readDouble returns the value for a primitive field, so the field is expected to be
        // present.
        final double amount = reader.readDouble($responseFields[1]);
        return new Distance(__typename, amount);
      }
    }
  }
}
