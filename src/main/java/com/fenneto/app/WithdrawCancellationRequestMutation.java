/*
 * Describes one GraphQL mutation for the Apollo client, which takes a required cancellation
 * request id and reads back the object the server returns. A caller builds it through the
 * constructor or the Builder; both reject a null id, and the id is stored in Variables. Variables
 * exposes the id as a read-only map and writes it as the custom ID scalar under the name "id",
 * which is the $id that QUERY_DOCUMENT declares. Responses go through Data.Mapper, which hands the
 * nested object to WithdrawCancellationRequest.Mapper to read __typename and clientMutationId.
 * Each marshaller writes the same fields back in the same $responseFields order that the mappers
 * read.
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

public final class WithdrawCancellationRequestMutation implements Mutation<WithdrawCancellationRequestMutation.Data,
        WithdrawCancellationRequestMutation.Data, WithdrawCancellationRequestMutation.Variables> {
    /**
     * Fixed identifier returned unchanged by operationId().
     */
    public static final String OPERATION_ID = "0f0062e40b7af1900b917981b74e75c6a0f588cafb336f6dde2ef72e95804555";

    /**
     * Minified once when the class loads; $id is declared ID!, which is why every path that
     * creates the mutation refuses a null id.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation withdrawCancellationRequest($id: ID!) {\n"
                    + "  withdrawCancellationRequest(input: {cancellationRequestId: $id}) {\n"
                    + "    __typename\n"
                    + "    clientMutationId\n"
                    + "  }\n"
                    + "}"
    );

    /**
     * A single shared anonymous instance, returned by name() for every mutation object.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "withdrawCancellationRequest";
        }
    };

    private final WithdrawCancellationRequestMutation.Variables variables;

    /**
     * Fails at construction, so a mutation never exists with a null id.
     */
    public WithdrawCancellationRequestMutation(String id) {
        Utils.checkNotNull(id, "id == null");
        variables = new WithdrawCancellationRequestMutation.Variables(id);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public WithdrawCancellationRequestMutation.Variables variables() {
        return variables;
    }

    /**
     * Returns a new Data.Mapper on each call; the mapper keeps no state from one response to the
     * next.
     */
    @Override
    public ResponseFieldMapper<WithdrawCancellationRequestMutation.Data> responseFieldMapper() {
        return new WithdrawCancellationRequestMutation.Data.Mapper();
    }

    public static WithdrawCancellationRequestMutation.Builder builder() {
        return new WithdrawCancellationRequestMutation.Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    /**
     * Data serves as both the raw and the wrapped data type (the first two type arguments), so the
     * value is returned as is.
     */
    @Override
    public WithdrawCancellationRequestMutation.Data wrapData(WithdrawCancellationRequestMutation.Data data) {
        return data;
    }

    /**
     * Mutable until build(); calling id() again replaces the earlier value.
     */
    public static final class Builder {
        private String id;

        Builder() {
        }

        public WithdrawCancellationRequestMutation.Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Checks here so that a Builder whose id was never set fails at build() with the same
         * message as the constructor.
         */
        public WithdrawCancellationRequestMutation build() {
            Utils.checkNotNull(id, "id == null");
            return new WithdrawCancellationRequestMutation(id);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final String id;

        /**
         * Keyed by the GraphQL variable name, so the key must match $id in QUERY_DOCUMENT;
         * transient leaves it out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String id) {
            this.id = id;
            this.valueMap.put("id", id);
        }

        public String id() {
            return id;
        }

        /**
         * Read-only view, so callers cannot change the variables after construction.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Written as the custom ID scalar rather than a plain string, so whatever
                    // adapter is set up for CustomType.ID decides the wire form.
                    writer.writeCustom("id", CustomType.ID, id);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Holds one field whose argument map encodes input: {cancellationRequestId: $id}, with the
         * id given as a Variable named "id". The field is nullable, with no conditions. Index 0 is
         * shared by the marshaller and Mapper.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("withdrawCancellationRequest", "withdrawCancellationRequest",
                        new UnmodifiableMapBuilder<String, Object>(1)
                                .put("input", new UnmodifiableMapBuilder<String, Object>(1)
                                        .put("cancellationRequestId", new UnmodifiableMapBuilder<String, Object>(2)
                                                .put("kind", "Variable")
                                                .put("variableName", "id")
                                                .build())
                                        .build())
                                .build()
                        , true, Collections.<ResponseField.Condition>emptyList())
        };

        final WithdrawCancellationRequestMutation.WithdrawCancellationRequest withdrawCancellationRequest;

        public Data(WithdrawCancellationRequestMutation.WithdrawCancellationRequest withdrawCancellationRequest) {
            this.withdrawCancellationRequest = withdrawCancellationRequest;
        }

        public WithdrawCancellationRequestMutation.WithdrawCancellationRequest withdrawCancellationRequest() {
            return this.withdrawCancellationRequest;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null nested object is written as null instead of calling marshaller() on
                    // it.
                    writer.writeObject($responseFields[0], withdrawCancellationRequest != null ? withdrawCancellationRequest.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built on first use and cached; the field it prints is final, so a repeated build on
            // another thread yields the same text.
            if ($toString == null) {
                $toString = "Data{"
                        + "withdrawCancellationRequest=" + withdrawCancellationRequest
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof WithdrawCancellationRequestMutation.Data) {
                WithdrawCancellationRequestMutation.Data that = (WithdrawCancellationRequestMutation.Data) o;
                // Null-safe comparison, since the response field is nullable.
                return ((this.withdrawCancellationRequest == null) ? (that.withdrawCancellationRequest == null) : this.withdrawCancellationRequest.equals(that.withdrawCancellationRequest));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Computed once and cached. With a null field, h = 1 * 1000003 ^ 0 = 1000003;
            // otherwise the object's own hash is XORed into 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (withdrawCancellationRequest == null) ? 0 : withdrawCancellationRequest.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * The three cache fields are transient so serialization skips them, and volatile so a
         * value cached by one thread is visible to others.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public static final class Mapper implements ResponseFieldMapper<WithdrawCancellationRequestMutation.Data> {
            /**
             * Created once per Data.Mapper and reused for every nested read.
             */
            final WithdrawCancellationRequestMutation.WithdrawCancellationRequest.Mapper withdrawCancellationRequestFieldMapper = new WithdrawCancellationRequestMutation.WithdrawCancellationRequest.Mapper();

            @Override
            public WithdrawCancellationRequestMutation.Data map(ResponseReader reader) {
                // The object reader only delegates to the nested mapper; a null result is kept
                // because the field is declared nullable.
                final WithdrawCancellationRequestMutation.WithdrawCancellationRequest withdrawCancellationRequest = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<WithdrawCancellationRequestMutation.WithdrawCancellationRequest>() {
                    @Override
                    public WithdrawCancellationRequestMutation.WithdrawCancellationRequest read(ResponseReader reader) {
                        return withdrawCancellationRequestFieldMapper.map(reader);
                    }
                });
                return new WithdrawCancellationRequestMutation.Data(withdrawCancellationRequest);
            }
        }
    }

    public static class WithdrawCancellationRequest {
        /**
         * __typename is non-null (false) and clientMutationId is nullable (true). Indices 0 and 1
         * are read and written in this order by Mapper and marshaller.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("clientMutationId", "clientMutationId", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String clientMutationId;

        public WithdrawCancellationRequest(String __typename, String clientMutationId) {
            // A response missing __typename fails here, which makes the Mapper throw instead of
            // building a partial object.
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
            if ($toString == null) {
                $toString = "WithdrawCancellationRequest{"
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
            if (o instanceof WithdrawCancellationRequestMutation.WithdrawCancellationRequest) {
                WithdrawCancellationRequestMutation.WithdrawCancellationRequest that = (WithdrawCancellationRequestMutation.WithdrawCancellationRequest) o;
                // __typename can be compared directly because the constructor never lets it be
                // null.
                return this.__typename.equals(that.__typename)
                        && ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Folds the two fields in order: h = 1000003 ^ hash(__typename), then h = h *
                // 1000003 ^ (hash(clientMutationId) or 0 when null).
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

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public static final class Mapper implements ResponseFieldMapper<WithdrawCancellationRequestMutation.WithdrawCancellationRequest> {
            @Override
            public WithdrawCancellationRequestMutation.WithdrawCancellationRequest map(ResponseReader reader) {
                // Reads in the same order as $responseFields, then passes both values to the
                // constructor, which checks __typename.
                final String __typename = reader.readString($responseFields[0]);
                final String clientMutationId = reader.readString($responseFields[1]);
                return new WithdrawCancellationRequestMutation.WithdrawCancellationRequest(__typename, clientMutationId);
            }
        }
    }
}
