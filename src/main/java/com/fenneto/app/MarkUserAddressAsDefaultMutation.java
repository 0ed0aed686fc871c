/*
 * Represents one GraphQL mutation that marks a user address as the default: it carries the address
 * id as its only variable, the fixed query text, and the mappers that turn a response into Data. A
 * caller builds it either directly or through Builder, and both reject a null id. Variables
 * exposes that id as a read-only map and also through a marshaller that writes it as an ID scalar.
 * When a response arrives, Data.Mapper reads the updateUserAddress object and hands its fields to
 * UpdateUserAddress.Mapper. Data and UpdateUserAddress are immutable and cache their toString and
 * hashCode after first use.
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

/**
 * GraphQL mutation
 * 'mutation markUserAddressAsDefault($id: ID!) {  updateUserAddress(input: {addressId: $id,
 * isDefault: true}) {    __typename    clientMutationId  }}'
 */
public final class MarkUserAddressAsDefaultMutation
        implements Mutation<MarkUserAddressAsDefaultMutation.Data, MarkUserAddressAsDefaultMutation.Data,
                MarkUserAddressAsDefaultMutation.Variables> {
    /**
     * Fixed identifier returned by operationId(); it does not depend on the variables, so every
     * instance of this mutation reports the same value.
     */
    public static final String OPERATION_ID = "35b1244020cf960a5026e861f8c84d48e56b2f0cafc0da12dd41d35e45674533";

    /**
     * Minified once when the class loads, so queryDocument() returns the same string on every call
     * instead of re-minifying.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation markUserAddressAsDefault($id: ID!) {\n"
                    + "  updateUserAddress(input: {addressId: $id, isDefault: true}) {\n"
                    + "    __typename\n"
                    + "    clientMutationId\n"
                    + "  }\n"
                    + "}");

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "markUserAddressAsDefault";
        }
    };

    /**
     * Built once in the constructor and returned by every variables() call, so the id cannot
     * change after construction.
     */
    private final MarkUserAddressAsDefaultMutation.Variables variables;

    public MarkUserAddressAsDefaultMutation(String id) {
        // The Variables constructor does no null check of its own, so this check is what keeps a
        // null id out of the variable map and the marshaller.
        Utils.checkNotNull(id, "id == null");
        variables = new MarkUserAddressAsDefaultMutation.Variables(id);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public MarkUserAddressAsDefaultMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<MarkUserAddressAsDefaultMutation.Data> responseFieldMapper() {
        // A fresh mapper is returned on each call; it holds no per-response state beyond its
        // nested field mapper.
        return new MarkUserAddressAsDefaultMutation.Data.Mapper();
    }

    public static MarkUserAddressAsDefaultMutation.Builder builder() {
        return new MarkUserAddressAsDefaultMutation.Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public MarkUserAddressAsDefaultMutation.Data wrapData(MarkUserAddressAsDefaultMutation.Data data) {
        return data;
    }

    public static class UpdateUserAddress {
        /**
         * The field order fixes the indices used by marshaller() and Mapper: index 0 is __typename
         * with optional set to false, and index 1 is clientMutationId with optional set to true.
         * Reordering this array without updating those indices would swap the fields.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("clientMutationId", "clientMutationId", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String clientMutationId;

        /**
         * These caches are transient and volatile. Two threads may both compute the same value,
         * which is harmless because the fields they derive from are final.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public UpdateUserAddress(String __typename, String clientMutationId) {
            // __typename is required. A response without it makes construction throw here, and
            // equals and hashCode rely on this by calling it without a null check.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.clientMutationId = clientMutationId;
        }

        public String __typename() {
            return this.__typename;
        }

        public String clientMutationId() {
            return this.clientMutationId;
        }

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
            // Computed lazily on first call; the result is stable because both fields are final.
            if ($toString == null) {
                $toString = "UpdateUserAddress{"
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
            if (o instanceof UpdateUserAddress) {
                MarkUserAddressAsDefaultMutation.UpdateUserAddress that = (MarkUserAddressAsDefaultMutation.UpdateUserAddress) o;
                // Only clientMutationId needs a null-aware comparison, since the constructor
                // guarantees __typename is non-null.
                return this.__typename.equals(that.__typename)
                        && (this.clientMutationId == null ? that.clientMutationId == null : this.clientMutationId.equals(that.clientMutationId));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash, with
            // null contributing 0. For example, h goes 1 → 1000003 → 1000003 ^ typenameHash.
            // $hashCode is written before the volatile flag is set, so a thread that sees the flag
            // also sees the value.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<MarkUserAddressAsDefaultMutation.UpdateUserAddress> {
            @Override
            public MarkUserAddressAsDefaultMutation.UpdateUserAddress map(ResponseReader reader) {
                // Reads use the same indices as $responseFields. A null __typename in the response
                // fails in the constructor rather than here.
                final String __typename = reader.readString($responseFields[0]);
                final String clientMutationId = reader.readString($responseFields[1]);
                return new MarkUserAddressAsDefaultMutation.UpdateUserAddress(__typename, clientMutationId);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Describes the single root field updateUserAddress and its arguments. addressId is a map
         * with kind "Variable" and variableName "id", so it is resolved from the mutation's id
         * variable at request time. isDefault is the literal "true", matching the query text. The
         * field is optional, so updateUserAddress may be null.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("updateUserAddress", "updateUserAddress", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("addressId", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "id")
                                        .build())
                                .put("isDefault", "true")
                                .build())
                        .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final UpdateUserAddress updateUserAddress;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(UpdateUserAddress updateUserAddress) {
            // No null check here, because the field is declared optional.
            this.updateUserAddress = updateUserAddress;
        }

        public UpdateUserAddress updateUserAddress() {
            return this.updateUserAddress;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null nested object is written as null directly instead of asking it for a
                    // marshaller.
                    writer.writeObject($responseFields[0], updateUserAddress != null ? updateUserAddress.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "updateUserAddress=" + updateUserAddress
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof MarkUserAddressAsDefaultMutation.Data) {
                MarkUserAddressAsDefaultMutation.Data that = (MarkUserAddressAsDefaultMutation.Data) o;
                return (this.updateUserAddress == null ? that.updateUserAddress == null : this.updateUserAddress.equals(that.updateUserAddress));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // With a single field the result is 1000003 ^ updateUserAddressHash, or 1000003
                // itself when updateUserAddress is null.
                h ^= (updateUserAddress == null) ? 0 : updateUserAddress.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<MarkUserAddressAsDefaultMutation.Data> {
            /**
             * One nested mapper is created per Data.Mapper and reused for every map() call.
             */
            final MarkUserAddressAsDefaultMutation.UpdateUserAddress.Mapper updateUserAddressFieldMapper = new MarkUserAddressAsDefaultMutation.UpdateUserAddress.Mapper();

            @Override
            public MarkUserAddressAsDefaultMutation.Data map(ResponseReader reader) {
                // The anonymous ObjectReader passes the nested reader to the shared field mapper,
                // which builds the UpdateUserAddress from it.
                final MarkUserAddressAsDefaultMutation.UpdateUserAddress updateUserAddress = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MarkUserAddressAsDefaultMutation.UpdateUserAddress>() {
                    @Override
                    public MarkUserAddressAsDefaultMutation.UpdateUserAddress read
                            (ResponseReader reader) {
                        return updateUserAddressFieldMapper.map(reader);
                    }
                });
                return new MarkUserAddressAsDefaultMutation.Data(updateUserAddress);
            }
        }
    }

    public static final class Variables extends Operation.Variables {
        /**
         * Holds the single "id" entry in insertion order and is excluded from Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final String id;

        Variables(String id) {
            this.id = id;
            this.valueMap.put("id", id);
        }

        public String id() {
            return id;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Wrapped in a read-only view so callers cannot add entries or replace the id.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the id as the custom ID scalar to match the $id: ID! declaration in
                    // the query.
                    writer.writeCustom("id", CustomType.ID, id);
                }
            };
        }
    }

    public static final class Builder {
        /**
         * May be set any number of times, and the last value wins; build() throws if it is still
         * null.
         */
        private String id;

        Builder() {
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public MarkUserAddressAsDefaultMutation build() {
            // Fails at build time with the same message the constructor uses, which checks the id
            // again.
            Utils.checkNotNull(id, "id == null");
            return new MarkUserAddressAsDefaultMutation(id);
        }
    }
}
