/*
 * Defines a GraphQL mutation for the Apollo Android client that enables service points for one
 * shipper, given its ID. A non-null shipperId, set directly or through Builder, is kept in
 * Variables, which supplies both the value map and the marshaller that writes the ID as the ID
 * custom scalar. The client sends QUERY_DOCUMENT or OPERATION_ID. Data.Mapper turns the response
 * into immutable value objects and hands the nested object to EnableShipperServicePoints.Mapper.
 * The marshallers write the same objects back out in the same field order.
 */
package com.fenneto.app;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.fenneto.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EnableServicePointMutation implements Mutation<EnableServicePointMutation.Data, EnableServicePointMutation.Data, EnableServicePointMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(); it identifies the operation without its full
   * document text.
   */
  public static final String OPERATION_ID = "b01694538750c13afae3b00ba0ca4491205a6cfe821c02b403bb3f955413578f";

  /**
   * Minified once at class load. The selection set asks only for __typename and clientMutationId,
   * exactly the two fields EnableShipperServicePoints reads and writes, so changing the document
   * means changing that class too.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation enableServicePoint($shipperId: ID!) {\n"
        + "  enableShipperServicePoints(input: {shipperId: $shipperId}) {\n"
        + "    __typename\n"
        + "    clientMutationId\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(); it matches the operation name written in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "enableServicePoint";
    }
  };

  private final EnableServicePointMutation.Variables variables;

  /**
   * Rejects a null id at once, so Variables never holds null for a variable the document declares
   * as the non-null ID!.
   */
  public EnableServicePointMutation(String shipperId) {
    Utils.checkNotNull(shipperId, "shipperId == null");
    variables = new EnableServicePointMutation.Variables(shipperId);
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
  public EnableServicePointMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<EnableServicePointMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call; it keeps no per-response state, so this costs only the
    // allocation.
    return new EnableServicePointMutation.Data.Mapper();
  }

  @Override
  public EnableServicePointMutation.Data wrapData(EnableServicePointMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Fields may be set in any order; build() repeats the null check, so a missing id fails there
   * with the same message as the constructor.
   */
  public static final class Builder {
    private String shipperId;

    Builder() {
    }

    public Builder shipperId(String shipperId) {
      this.shipperId = shipperId;
      return this;
    }

    public EnableServicePointMutation build() {
      Utils.checkNotNull(shipperId, "shipperId == null");
      return new EnableServicePointMutation(shipperId);
    }
  }

  /**
   * Value object for the enableShipperServicePoints selection: __typename must be present, while
   * clientMutationId may be null.
   */
  public static class EnableShipperServicePoints {
    /**
     * The order matters, because the marshaller and Mapper address fields by index 0 and 1, and
     * reordering would swap values. The fourth forString argument marks whether the field may be
     * null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("clientMutationId", "clientMutationId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String clientMutationId;

    public EnableShipperServicePoints(String __typename, String clientMutationId) {
      // Fails fast when a response lacks __typename, which equals() and hashCode() then rely on
      // being non-null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.clientMutationId = clientMutationId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String clientMutationId() {
      return this.clientMutationId;
    }

    /**
     * Writes the fields in the array's order, the mirror of what Mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], clientMutationId);
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily and cached. The fields are final, so the cached text can't go stale, and a
      // race at worst builds the same string twice.
      if ($toString == null) {
        $toString = "EnableShipperServicePoints{"
          + "__typename=" + __typename + ", "
          + "clientMutationId=" + clientMutationId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EnableShipperServicePoints) {
        EnableShipperServicePoints that = (EnableShipperServicePoints) o;
        // __typename is compared directly because the constructor forbids null; clientMutationId
        // needs a null-safe comparison.
        return this.__typename.equals(that.__typename)
         && ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. $hashCode is written before the volatile flag, so a thread that sees the
      // flag set also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null clientMutationId adds 0, so objects that differ only in having a null id still
        // hash consistently.
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The caches are transient, so they are not serialized and are rebuilt on first use.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<EnableShipperServicePoints> {
      @Override
      public EnableShipperServicePoints map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String clientMutationId = reader.readString($responseFields[1]);
        return new EnableShipperServicePoints(__typename, clientMutationId);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single field carries its argument as nested maps: input, then shipperId, then a
     * reference to the variable named shipperId rather than a literal value. The true marks the
     * object as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("enableShipperServicePoints", "enableShipperServicePoints", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(1)
          .put("shipperId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "shipperId")
          .build()).build())
       .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final EnableShipperServicePoints enableShipperServicePoints;

    public Data(EnableShipperServicePoints enableShipperServicePoints) {
      // There is no null check, because the result field is declared nullable.
      this.enableShipperServicePoints = enableShipperServicePoints;
    }

    public EnableShipperServicePoints enableShipperServicePoints() {
      return this.enableShipperServicePoints;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null instead of calling marshaller() on a missing object, so a null result is
          // written as null.
          writer.writeObject($responseFields[0], enableShipperServicePoints != null ? enableShipperServicePoints.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "enableShipperServicePoints=" + enableShipperServicePoints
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
        return ((this.enableShipperServicePoints == null) ? (that.enableShipperServicePoints == null) : this.enableShipperServicePoints.equals(that.enableShipperServicePoints));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: with a null result, h = 1 × 1000003 ^ 0 = 1000003.
        h ^= (enableShipperServicePoints == null) ? 0 : enableShipperServicePoints.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper is reused for every map call, since it holds no state.
       */
      final EnableShipperServicePoints.Mapper enableShipperServicePointsFieldMapper = new EnableShipperServicePoints.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader hands the nested reader to the child mapper, which builds
        // EnableShipperServicePoints from its two fields.
        final EnableShipperServicePoints enableShipperServicePoints = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<EnableShipperServicePoints>() {
          @Override
          public EnableShipperServicePoints read(ResponseReader reader) {
            return enableShipperServicePointsFieldMapper.map(reader);
          }
        });
        return new Data(enableShipperServicePoints);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String shipperId;

    /**
     * LinkedHashMap keeps insertion order. The map is transient and not serialized, while the
     * shipperId field holds the same value.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String shipperId) {
      this.shipperId = shipperId;
      this.valueMap.put("shipperId", shipperId);
    }

    public String shipperId() {
      return shipperId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns an unmodifiable view, so callers can't change the variables that are sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written through CustomType.ID to match the $shipperId: ID! declaration, so the
          // client's custom-scalar handling for ID applies.
          writer.writeCustom("shipperId", CustomType.ID, shipperId);
        }
      };
    }
  }
}
