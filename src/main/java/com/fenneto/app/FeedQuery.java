/*
 * Defines one GraphQL query that fetches a page of product nodes with its paging info and, when a
 * boolean variable allows it, a list of positioned feed items, then turns the JSON response into
 * immutable value objects. FeedQuery holds the query text, an operation id and a Variables object
 * built once in the constructor, usually through Builder. The client serializes Variables through
 * its marshaller, then parses the response through responseFieldMapper(), whose Data.Mapper walks
 * down through the nested Mapper classes. Each nested Mapper reads its own $responseFields in
 * index order. Every value class can write itself back through marshaller() and caches its
 * toString and hashCode lazily in volatile fields.
 */
package com.fenneto.app;

import android.net.Uri;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.Condition;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.ResponseWriter.ListItemWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.fenneto.app.type.BuyerPickupRange;
import com.fenneto.app.type.CustomType;
import com.fenneto.app.type.FeedItemStyle;
import com.fenneto.app.type.ProductFilters;
import com.fenneto.app.type.ProductsOrder;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the client's Query contract, in which the client reads operationId, queryDocument,
 * variables, name and responseFieldMapper from an instance. No field of a FeedQuery changes after
 * construction, so one instance can be executed repeatedly with the same variables.
 */
public final class FeedQuery implements Query<FeedQuery.Data, FeedQuery.Data, FeedQuery.Variables> {
  /**
   * Opaque identifier handed out by operationId(), kept as a constant next to the document it goes
   * with; it is returned as is and never computed at run time.
   */
  public static final String OPERATION_ID =
      "d9df2f1e139392827a624dc657307d2bc9142c1692962f71b059e3f691a52f73";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Feed($first: Int!, $after: String, $filterBy: ProductFilters, $orderBy: ProductsOrder, $includeAlternatingContent: Boolean!) {\n"
        + "  productsConnection(first: $first, after: $after, filterBy: $filterBy, orderBy: $orderBy) {\n"
        + "    __typename\n"
        + "    nodes {\n"
        + "      __typename\n"
        + "      sourceVariantId\n"
        + "      id\n"
        + "      image(variant: LEGACY_LARGE) {\n"
        + "        __typename\n"
        + "        url\n"
        + "      }\n"
        + "      price {\n"
        + "        __typename\n"
        + "        amount\n"
        + "      }\n"
        + "      size {\n"
        + "        __typename\n"
        + "        label\n"
        + "      }\n"
        + "      outletDiscount {\n"
        + "        __typename\n"
        + "        preOutletPrice {\n"
        + "          __typename\n"
        + "          amount\n"
        + "        }\n"
        + "        discountPercentage\n"
        + "      }\n"
        + "      buyerPickup {\n"
        + "        __typename\n"
        + "        range\n"
        + "      }\n"
        + "    }\n"
        + "    pageInfo {\n"
        + "      __typename\n"
        + "      endCursor\n"
        + "      hasNextPage\n"
        + "    }\n"
        + "  }\n"
        + "  alternatingContent @include(if: $includeAlternatingContent) {\n"
        + "    __typename\n"
        + "    position\n"
        + "    item {\n"
        + "      __typename\n"
        + "      id\n"
        + "      style\n"
        + "      ... on HTMLFeedItem {\n"
        + "        html\n"
        + "        campaignId\n"
        + "      }\n"
        + "      ... on RecommendedSellersFeedItem {\n"
        + "        recommendedSellers {\n"
        + "          __typename\n"
        + "          id\n"
        + "          profileImage {\n"
        + "            __typename\n"
        + "            url\n"
        + "          }\n"
        + "          viewerIsFollowing\n"
        + "          displayName\n"
        + "          badge {\n"
        + "            __typename\n"
        + "            icon(variant: CLOSET) {\n"
        + "              __typename\n"
        + "              url\n"
        + "            }\n"
        + "          }\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}");

  /**
   * Returned by name(); the string matches the operation name declared after the query keyword in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Feed";
    }
  };

  /**
   * Built once in the constructor and never replaced, so valueMap() and marshaller() reflect
   * exactly the arguments given at construction.
   */
  private final FeedQuery.Variables variables;

  /**
   * Only the three Input wrappers are null-checked; first and includeAlternatingContent are
   * primitives and cannot be null. An absent Input is legal here and makes its variable drop out
   * of both the value map and the marshalled request.
   */
  public FeedQuery(int first, @NotNull Input<String> after,
      @NotNull Input<ProductFilters> filterBy, @NotNull Input<ProductsOrder> orderBy,
      boolean includeAlternatingContent) {
    Utils.checkNotNull(after, "after == null");
    Utils.checkNotNull(filterBy, "filterBy == null");
    Utils.checkNotNull(orderBy, "orderBy == null");
    // The null checks have to come first because Variables reads the defined flag of each Input in
    // its own constructor and would throw on a null wrapper.
    variables = new FeedQuery.Variables(first, after, filterBy, orderBy, includeAlternatingContent);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * The query uses Data for both the raw and the wrapped result type, so the parsed result is
   * passed through unchanged.
   */
  @Override
  public FeedQuery.Data wrapData(FeedQuery.Data data) {
    return data;
  }

  @Override
  public FeedQuery.Variables variables() {
    return variables;
  }

  /**
   * A fresh mapper tree is built on each call; the nested mappers hold nothing but their child
   * mappers, so creating them again only costs allocation.
   */
  @Override
  public ResponseFieldMapper<FeedQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starting point for most callers: optional variables left unset stay absent instead of being
   * sent as null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector of variable values. Each setter returns this so calls can be chained, and
   * build() can be called more than once, each time producing a separate FeedQuery from the
   * current values; the builder is not reset afterwards.
   */
  public static final class Builder {
    /**
     * Defaults to 0 when first(int) is never called, since a primitive cannot be absent; the
     * request then sends first = 0 to productsConnection.
     */
    private int first;

    /**
     * Starts absent, so unless a setter is called the after variable is left out of the value map
     * and of the marshalled variables.
     */
    private Input<String> after = Input.absent();

    private Input<ProductFilters> filterBy = Input.absent();

    private Input<ProductsOrder> orderBy = Input.absent();

    private boolean includeAlternatingContent;

    Builder() {
    }

    public Builder first(int first) {
      this.first = first;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so after(null) sends an
     * explicit null rather than leaving the variable out. To remove the variable again, pass
     * Input.absent() to afterInput.
     */
    public Builder after(@Nullable String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    /**
     * Same rule as after: a null filter becomes an explicit null variable, not an absent one.
     */
    public Builder filterBy(@Nullable ProductFilters filterBy) {
      this.filterBy = Input.fromNullable(filterBy);
      return this;
    }

    /**
     * A null order becomes an explicit null variable; a non-null order reaches the request as its
     * raw string, see Variables.marshaller.
     */
    public Builder orderBy(@Nullable ProductsOrder orderBy) {
      this.orderBy = Input.fromNullable(orderBy);
      return this;
    }

    public Builder includeAlternatingContent(boolean includeAlternatingContent) {
      this.includeAlternatingContent = includeAlternatingContent;
      return this;
    }

    /**
     * Stores the Input as given, so the caller chooses between absent, explicit null and a value.
     * Only a null wrapper is rejected, and it is rejected here rather than later in build().
     */
    public Builder afterInput(@NotNull Input<String> after) {
      this.after = Utils.checkNotNull(after, "after == null");
      return this;
    }

    /**
     * Same contract as afterInput, for the filter: absent, explicit null or a value, with a null
     * wrapper rejected at once.
     */
    public Builder filterByInput(@NotNull Input<ProductFilters> filterBy) {
      this.filterBy = Utils.checkNotNull(filterBy, "filterBy == null");
      return this;
    }

    /**
     * Same contract as afterInput, for the order enum.
     */
    public Builder orderByInput(@NotNull Input<ProductsOrder> orderBy) {
      this.orderBy = Utils.checkNotNull(orderBy, "orderBy == null");
      return this;
    }

    /**
     * Passes the current fields to the public constructor, which repeats the Input null checks
     * before building Variables.
     */
    public FeedQuery build() {
      return new FeedQuery(first, after, filterBy, orderBy, includeAlternatingContent);
    }
  }

  /**
   * Immutable snapshot of the five variables, offered in two forms: an ordered map through
   * valueMap() and a sequence of typed writes through marshaller(). Both forms apply the same rule
   * to the three optional inputs: a defined input is included, even with a null value, and an
   * absent one is skipped.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so entries appear as first, after, filterBy, orderBy,
     * includeAlternatingContent, minus any absent ones. The transient modifier keeps it out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final int first;

    private final Input<String> after;

    private final Input<ProductFilters> filterBy;

    private final Input<ProductsOrder> orderBy;

    private final boolean includeAlternatingContent;

    /**
     * Package-private, so instances come from FeedQuery's constructor, which has already rejected
     * null Input wrappers; that is why the defined flags below are read without further checks.
     */
    Variables(int first, Input<String> after, Input<ProductFilters> filterBy,
        Input<ProductsOrder> orderBy, boolean includeAlternatingContent) {
      this.first = first;
      this.after = after;
      this.filterBy = filterBy;
      this.orderBy = orderBy;
      this.includeAlternatingContent = includeAlternatingContent;
      // first and includeAlternatingContent are put unconditionally, because primitives have no
      // absent state.
      this.valueMap.put("first", first);
      // Only defined inputs get an entry, and a defined null is stored as a key with a null value.
      // Example: builder().first(20).after(null).build() produces the keys first (20), after
      // (null) and includeAlternatingContent (false), with no filterBy or orderBy key.
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
      if (filterBy.defined) {
        this.valueMap.put("filterBy", filterBy.value);
      }
      if (orderBy.defined) {
        this.valueMap.put("orderBy", orderBy.value);
      }
      this.valueMap.put("includeAlternatingContent", includeAlternatingContent);
    }

    public int first() {
      return first;
    }

    public Input<String> after() {
      return after;
    }

    public Input<ProductFilters> filterBy() {
      return filterBy;
    }

    public Input<ProductsOrder> orderBy() {
      return orderBy;
    }

    public boolean includeAlternatingContent() {
      return includeAlternatingContent;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over a map that is filled only in the constructor, so the view does not
      // change afterwards and callers cannot alter the variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same variables in the same order and under the same defined checks as the
      // constructor, but converts complex values for the wire: filterBy through its own marshaller
      // as a nested object and orderBy as its raw string. The anonymous class reads only final
      // fields of this Variables, so it can be run any number of times with the same output.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("first", first);
          if (after.defined) {
            writer.writeString("after", after.value);
          }
          if (filterBy.defined) {
            // A defined null filter writes an explicit null object instead of calling marshaller()
            // on null.
            writer.writeObject("filterBy", filterBy.value != null ? filterBy.value.marshaller() : null);
          }
          if (orderBy.defined) {
            // The enum goes out as its schema raw value, not the Java constant name, and a defined
            // null stays null.
            writer.writeString("orderBy", orderBy.value != null ? orderBy.value.rawValue() : null);
          }
          writer.writeBoolean("includeAlternatingContent", includeAlternatingContent);
        }
      };
    }
  }

  /**
   * Root of the parsed response: the required products connection and the optional alternating
   * content list. Data.Mapper reads it and marshaller() writes it back, both indexing
   * $responseFields by position, so the order of that array is part of their contract.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("productsConnection", "productsConnection", new UnmodifiableMapBuilder<String, Object>(4)
        .put("first", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
        .put("filterBy", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filterBy")
        .build())
        .put("orderBy", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orderBy")
        .build())
      .build(), false, Collections.<Condition>emptyList()),
      ResponseField.forList("alternatingContent", "alternatingContent", null, true, Arrays.<Condition>asList(Condition.booleanCondition("includeAlternatingContent", false)))
    };

    @NotNull
    final ProductsConnection productsConnection;

    /**
     * Null when the condition skipped the field or the server returned no list; otherwise the
     * items in server order.
     */
    @Nullable
    final List<AlternatingContent> alternatingContent;

    /**
     * Cached by toString(); volatile so a value written by one thread is seen by others. Two
     * threads can both build it on first use, which only costs extra work because both produce the
     * same string.
     */
    private transient volatile String $toString;

    /**
     * Holds the cached hash once $hashCodeMemoized is true; its zero default is not used as a
     * signal, so a real hash of 0 is still cached correctly.
     */
    private transient volatile int $hashCode;

    /**
     * Written after $hashCode; with both fields volatile, a thread that sees true also sees the
     * stored hash, so these two writes must keep this order.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull ProductsConnection productsConnection,
        @Nullable List<AlternatingContent> alternatingContent) {
      // Only productsConnection is checked; a null throws from Utils.checkNotNull with the given
      // message, which is how a response missing this required field fails.
      this.productsConnection = Utils.checkNotNull(productsConnection, "productsConnection == null");
      this.alternatingContent = alternatingContent;
    }

    public @NotNull ProductsConnection productsConnection() {
      return this.productsConnection;
    }

    public @Nullable List<AlternatingContent> alternatingContent() {
      return this.alternatingContent;
    }

    /**
     * Writes fields in $responseFields order. The list writer casts the raw list back to
     * AlternatingContent items and writes each through its own marshaller; a null
     * alternatingContent is passed to writeList as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], productsConnection.marshaller());
          writer.writeList($responseFields[1], alternatingContent, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ListItemWriter listItemWriter) {
              for (AlternatingContent $item : (List<AlternatingContent>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * The concatenation calls toString on the nested objects, which cache their own strings, so
     * the first call walks the whole tree and later calls return the stored string.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "productsConnection=" + productsConnection + ", "
          + "alternatingContent=" + alternatingContent
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Null-aware comparison for the optional list; List.equals compares element by element in
      // order, so the same items in a different order make two Data unequal.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.productsConnection.equals(that.productsConnection)
         && ((this.alternatingContent == null) ? (that.alternatingContent == null) : this.alternatingContent.equals(that.alternatingContent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1 and, for each field in declaration order, multiplies by the prime 1000003
      // and XORs in the field's hash, with null counting as 0. The multiplication overflows and
      // wraps in int arithmetic, which is harmless for hashing. Example: with a productsConnection
      // hash P and a null list, h = (((1 * 1000003) ^ P) * 1000003) ^ 0.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= productsConnection.hashCode();
        h$ *= 1000003;
        h$ ^= (alternatingContent == null) ? 0 : alternatingContent.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper per nested object type, so they are allocated once per mapper rather
     * than once per element; map reads productsConnection first, then the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ProductsConnection.Mapper productsConnectionFieldMapper = new ProductsConnection.Mapper();

      final AlternatingContent.Mapper alternatingContentFieldMapper = new AlternatingContent.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands a reader positioned on the nested JSON object to the child mapper,
        // which reads only that object's fields.
        final ProductsConnection productsConnection = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ProductsConnection>() {
          @Override
          public ProductsConnection read(ResponseReader reader) {
            return productsConnectionFieldMapper.map(reader);
          }
        });
        // Each list element is read as an object through the shared alternatingContentFieldMapper;
        // when the field was skipped by its condition or is null in the response, the list itself
        // comes back null.
        final List<AlternatingContent> alternatingContent = reader.readList($responseFields[1], new ResponseReader.ListReader<AlternatingContent>() {
          @Override
          public AlternatingContent read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<AlternatingContent>() {
              @Override
              public AlternatingContent read(ResponseReader reader) {
                return alternatingContentFieldMapper.map(reader);
              }
            });
          }
        });
        // A response that lacked productsConnection reaches this constructor with null and fails
        // its check here.
        return new Data(productsConnection, alternatingContent);
      }
    }
  }

  /**
   * One page of the products query: typename, node list and page info, all required. Its Mapper
   * reads them in $responseFields order and its marshaller writes them in the same order.
   */
  public static class ProductsConnection {
    /**
     * Index 0 is __typename, 1 nodes, 2 pageInfo; both marshaller() and Mapper use these
     * positions, so the array order must not change without changing both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forList("nodes", "nodes", null, false, Collections.<Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final List<Node> nodes;

    @NotNull
    final PageInfo pageInfo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ProductsConnection(@NotNull String __typename, @NotNull List<Node> nodes,
        @NotNull PageInfo pageInfo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // nodes must be a list but may be empty; an empty page is still a valid ProductsConnection
      // and still carries pageInfo.
      this.nodes = Utils.checkNotNull(nodes, "nodes == null");
      this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Node> nodes() {
      return this.nodes;
    }

    public @NotNull PageInfo pageInfo() {
      return this.pageInfo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Nodes are written one by one through each Node's marshaller, keeping list order.
          writer.writeList($responseFields[1], nodes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ListItemWriter listItemWriter) {
              for (Node $item : (List<Node>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[2], pageInfo.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ProductsConnection{"
          + "__typename=" + __typename + ", "
          + "nodes=" + nodes + ", "
          + "pageInfo=" + pageInfo
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProductsConnection) {
        ProductsConnection that = (ProductsConnection) o;
        // __typename takes part in equality and hashing like any other field, so two objects with
        // equal data but different typenames are unequal.
        return this.__typename.equals(that.__typename)
         && this.nodes.equals(that.nodes)
         && this.pageInfo.equals(that.pageInfo);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR scheme over three fields, so the multiplier is applied three times
      // before the last XOR with the pageInfo hash.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= nodes.hashCode();
        h$ *= 1000003;
        h$ ^= pageInfo.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The Node and PageInfo mappers are created once per ProductsConnection.Mapper and reused for
     * every node in the list.
     */
    public static final class Mapper implements ResponseFieldMapper<ProductsConnection> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      @Override
      public ProductsConnection map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each node element is read as an object and handed to the shared nodeFieldMapper; the
        // resulting list keeps the response order.
        final List<Node> nodes = reader.readList($responseFields[1], new ResponseReader.ListReader<Node>() {
          @Override
          public Node read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Node>() {
              @Override
              public Node read(ResponseReader reader) {
                return nodeFieldMapper.map(reader);
              }
            });
          }
        });
        final PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        return new ProductsConnection(__typename, nodes, pageInfo);
      }
    }
  }

  /**
   * One product entry. id, image and price are required and checked in the constructor;
   * sourceVariantId, size, outletDiscount and buyerPickup may be null.
   */
  public static class Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("sourceVariantId", "sourceVariantId", null, true, CustomType.UUID, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<Condition>emptyList()),
      ResponseField.forObject("image", "image", new UnmodifiableMapBuilder<String, Object>(1)
        .put("variant", "LEGACY_LARGE")
      .build(), false, Collections.<Condition>emptyList()),
      ResponseField.forObject("price", "price", null, false, Collections.<Condition>emptyList()),
      ResponseField.forObject("size", "size", null, true, Collections.<Condition>emptyList()),
      ResponseField.forObject("outletDiscount", "outletDiscount", null, true, Collections.<Condition>emptyList()),
      ResponseField.forObject("buyerPickup", "buyerPickup", null, true, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String sourceVariantId;

    @NotNull
    final String id;

    @NotNull
    final Image image;

    @NotNull
    final Price price;

    @Nullable
    final Size size;

    @Nullable
    final OutletDiscount outletDiscount;

    @Nullable
    final BuyerPickup buyerPickup;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @Nullable String sourceVariantId, @NotNull String id,
        @NotNull Image image, @NotNull Price price, @Nullable Size size,
        @Nullable OutletDiscount outletDiscount, @Nullable BuyerPickup buyerPickup) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.sourceVariantId = sourceVariantId;
      this.id = Utils.checkNotNull(id, "id == null");
      this.image = Utils.checkNotNull(image, "image == null");
      this.price = Utils.checkNotNull(price, "price == null");
      this.size = size;
      this.outletDiscount = outletDiscount;
      this.buyerPickup = buyerPickup;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String sourceVariantId() {
      return this.sourceVariantId;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull Image image() {
      return this.image;
    }

    public @NotNull Price price() {
      return this.price;
    }

    public @Nullable Size size() {
      return this.size;
    }

    public @Nullable OutletDiscount outletDiscount() {
      return this.outletDiscount;
    }

    public @Nullable BuyerPickup buyerPickup() {
      return this.buyerPickup;
    }

    /**
     * Optional nested objects write null instead of calling marshaller() on null; required ones
     * are dereferenced directly because the constructor guarantees them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The casts are needed because the array's static type is ResponseField, while
          // writeCustom takes the custom type subclass created by forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], sourceVariantId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          writer.writeObject($responseFields[3], image.marshaller());
          writer.writeObject($responseFields[4], price.marshaller());
          writer.writeObject($responseFields[5], size != null ? size.marshaller() : null);
          writer.writeObject($responseFields[6], outletDiscount != null ? outletDiscount.marshaller() : null);
          writer.writeObject($responseFields[7], buyerPickup != null ? buyerPickup.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "sourceVariantId=" + sourceVariantId + ", "
          + "id=" + id + ", "
          + "image=" + image + ", "
          + "price=" + price + ", "
          + "size=" + size + ", "
          + "outletDiscount=" + outletDiscount + ", "
          + "buyerPickup=" + buyerPickup
        + "}";
      }
      return $toString;
    }

    /**
     * Optional fields use the null-aware ternary, so two nulls compare equal and a null field
     * never has equals called on it.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        return this.__typename.equals(that.__typename)
         && ((this.sourceVariantId == null) ? (that.sourceVariantId == null) : this.sourceVariantId.equals(that.sourceVariantId))
         && this.id.equals(that.id)
         && this.image.equals(that.image)
         && this.price.equals(that.price)
         && ((this.size == null) ? (that.size == null) : this.size.equals(that.size))
         && ((this.outletDiscount == null) ? (that.outletDiscount == null) : this.outletDiscount.equals(that.outletDiscount))
         && ((this.buyerPickup == null) ? (that.buyerPickup == null) : this.buyerPickup.equals(that.buyerPickup));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Eight fields, each folded in with the same multiply-then-XOR step. A null optional field
      // contributes 0 after its multiply, so its position still affects the result even though its
      // value does not.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= (sourceVariantId == null) ? 0 : sourceVariantId.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= image.hashCode();
        h$ *= 1000003;
        h$ ^= price.hashCode();
        h$ *= 1000003;
        h$ ^= (size == null) ? 0 : size.hashCode();
        h$ *= 1000003;
        h$ ^= (outletDiscount == null) ? 0 : outletDiscount.hashCode();
        h$ *= 1000003;
        h$ ^= (buyerPickup == null) ? 0 : buyerPickup.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Five child mappers, one per nested object type, allocated once and reused for every node
     * read by the same instance.
     */
    public static final class Mapper implements ResponseFieldMapper<Node> {
      final Image.Mapper imageFieldMapper = new Image.Mapper();

      final Price.Mapper priceFieldMapper = new Price.Mapper();

      final Size.Mapper sizeFieldMapper = new Size.Mapper();

      final OutletDiscount.Mapper outletDiscountFieldMapper = new OutletDiscount.Mapper();

      final BuyerPickup.Mapper buyerPickupFieldMapper = new BuyerPickup.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType goes through the client's custom type adapters, and the result is
        // assigned to String, so the UUID scalar has to decode to a String or this assignment
        // throws ClassCastException.
        final String sourceVariantId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Image image = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Image>() {
          @Override
          public Image read(ResponseReader reader) {
            return imageFieldMapper.map(reader);
          }
        });
        final Price price = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Price>() {
          @Override
          public Price read(ResponseReader reader) {
            return priceFieldMapper.map(reader);
          }
        });
        // The three optional objects are read the same way as the required ones; a null in the
        // response yields null here, and only the required image and price are then checked by the
        // constructor.
        final Size size = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Size>() {
          @Override
          public Size read(ResponseReader reader) {
            return sizeFieldMapper.map(reader);
          }
        });
        final OutletDiscount outletDiscount = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<OutletDiscount>() {
          @Override
          public OutletDiscount read(ResponseReader reader) {
            return outletDiscountFieldMapper.map(reader);
          }
        });
        final BuyerPickup buyerPickup = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<BuyerPickup>() {
          @Override
          public BuyerPickup read(ResponseReader reader) {
            return buyerPickupFieldMapper.map(reader);
          }
        });
        // Any required field read as null fails in the constructor's checks, which stops the whole
        // response from mapping.
        return new Node(__typename, sourceVariantId, id, image, price, size, outletDiscount, buyerPickup);
      }
    }
  }

  /**
   * Image reference whose URL custom scalar is held as an android Uri; Node uses it for the
   * product image.
   */
  public static class Image {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, false, CustomType.URL, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Uri url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Image(@NotNull String __typename, @NotNull Uri url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Uri url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Image{"
          + "__typename=" + __typename + ", "
          + "url=" + url
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Image) {
        Image that = (Image) o;
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= url.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Image> {
      @Override
      public Image map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The explicit cast assumes the client's adapter decodes the URL scalar to a Uri; any
        // other type throws ClassCastException here.
        final Uri url = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Image(__typename, url);
      }
    }
  }

  /**
   * Price with an int amount. PreOutletPrice has the same shape but is a separate class, and
   * equals checks instanceof Price, so a Price never equals a PreOutletPrice even with identical
   * values.
   */
  public static class Price {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forInt("amount", "amount", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Primitive int, so the value is always present; it is stored, compared and hashed exactly as
     * received.
     */
    final int amount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Price(@NotNull String __typename, int amount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int amount() {
      return this.amount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], amount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Price{"
          + "__typename=" + __typename + ", "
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
        return this.__typename.equals(that.__typename)
         && this.amount == that.amount;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The amount is XORed in as is, with no hashCode call. Example: two prices with the same
      // typename and amounts 250 and 251 end with X ^ 250 and X ^ 251, so their hashes differ by
      // exactly 1.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= amount;
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Price> {
      @Override
      public Price map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int amount = reader.readInt($responseFields[1]);
        return new Price(__typename, amount);
      }
    }
  }

  /**
   * Node size carried as a required label string; the whole object is optional on Node, so a node
   * can have no size but never a size without a label.
   */
  public static class Size {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("label", "label", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String label;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Size(@NotNull String __typename, @NotNull String label) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.label = Utils.checkNotNull(label, "label == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String label() {
      return this.label;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], label);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Size{"
          + "__typename=" + __typename + ", "
          + "label=" + label
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Size) {
        Size that = (Size) o;
        return this.__typename.equals(that.__typename)
         && this.label.equals(that.label);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= label.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Size> {
      @Override
      public Size map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String label = reader.readString($responseFields[1]);
        return new Size(__typename, label);
      }
    }
  }

  /**
   * Discount data for a node: the price before the discount as its own object plus an int
   * percentage. Nothing here checks that the percentage and the two prices agree; values are kept
   * as received.
   */
  public static class OutletDiscount {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forObject("preOutletPrice", "preOutletPrice", null, false, Collections.<Condition>emptyList()),
      ResponseField.forInt("discountPercentage", "discountPercentage", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final PreOutletPrice preOutletPrice;

    final int discountPercentage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public OutletDiscount(@NotNull String __typename, @NotNull PreOutletPrice preOutletPrice,
        int discountPercentage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.preOutletPrice = Utils.checkNotNull(preOutletPrice, "preOutletPrice == null");
      this.discountPercentage = discountPercentage;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull PreOutletPrice preOutletPrice() {
      return this.preOutletPrice;
    }

    public int discountPercentage() {
      return this.discountPercentage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], preOutletPrice.marshaller());
          // Written after the nested price object, in $responseFields order.
          writer.writeInt($responseFields[2], discountPercentage);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OutletDiscount{"
          + "__typename=" + __typename + ", "
          + "preOutletPrice=" + preOutletPrice + ", "
          + "discountPercentage=" + discountPercentage
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OutletDiscount) {
        OutletDiscount that = (OutletDiscount) o;
        return this.__typename.equals(that.__typename)
         && this.preOutletPrice.equals(that.preOutletPrice)
         && this.discountPercentage == that.discountPercentage;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= preOutletPrice.hashCode();
        h$ *= 1000003;
        h$ ^= discountPercentage;
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, then the nested pre-discount price through its child mapper, then the
     * percentage, following the field array order.
     */
    public static final class Mapper implements ResponseFieldMapper<OutletDiscount> {
      final PreOutletPrice.Mapper preOutletPriceFieldMapper = new PreOutletPrice.Mapper();

      @Override
      public OutletDiscount map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final PreOutletPrice preOutletPrice = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<PreOutletPrice>() {
          @Override
          public PreOutletPrice read(ResponseReader reader) {
            return preOutletPriceFieldMapper.map(reader);
          }
        });
        final int discountPercentage = reader.readInt($responseFields[2]);
        return new OutletDiscount(__typename, preOutletPrice, discountPercentage);
      }
    }
  }

  /**
   * Price before the outlet discount, with the same two-field layout and hash scheme as Price but
   * a distinct type for equality.
   */
  public static class PreOutletPrice {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forInt("amount", "amount", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    final int amount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PreOutletPrice(@NotNull String __typename, int amount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int amount() {
      return this.amount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], amount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PreOutletPrice{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof PreOutletPrice) {
        PreOutletPrice that = (PreOutletPrice) o;
        return this.__typename.equals(that.__typename)
         && this.amount == that.amount;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= amount;
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PreOutletPrice> {
      @Override
      public PreOutletPrice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int amount = reader.readInt($responseFields[1]);
        return new PreOutletPrice(__typename, amount);
      }
    }
  }

  /**
   * Pickup information for a node; the range is a schema enum, turned into BuyerPickupRange when
   * read and back into its raw string when written.
   */
  public static class BuyerPickup {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("range", "range", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final BuyerPickupRange range;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public BuyerPickup(@NotNull String __typename, @NotNull BuyerPickupRange range) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.range = Utils.checkNotNull(range, "range == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull BuyerPickupRange range() {
      return this.range;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The enum is written as its raw string, the same form the Mapper reads.
          writer.writeString($responseFields[1], range.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "BuyerPickup{"
          + "__typename=" + __typename + ", "
          + "range=" + range
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof BuyerPickup) {
        BuyerPickup that = (BuyerPickup) o;
        return this.__typename.equals(that.__typename)
         && this.range.equals(that.range);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= range.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<BuyerPickup> {
      @Override
      public BuyerPickup map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String rangeStr = reader.readString($responseFields[1]);
        // Enum fields arrive as strings. A null string maps to a null range, which the constructor
        // then rejects, so a missing range throws instead of producing a BuyerPickup.
        final BuyerPickupRange range = rangeStr != null ? BuyerPickupRange.safeValueOf(rangeStr) : null;
        return new BuyerPickup(__typename, range);
      }
    }
  }

  /**
   * One entry of the optional alternatingContent list: an int position and an optional item whose
   * concrete class depends on the item's __typename.
   */
  public static class AlternatingContent {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forInt("position", "position", null, false, Collections.<Condition>emptyList()),
      ResponseField.forObject("item", "item", null, true, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Primitive, so always present; compared with == and XORed straight into the hash.
     */
    final int position;

    @Nullable
    final Item item;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AlternatingContent(@NotNull String __typename, int position, @Nullable Item item) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.position = position;
      this.item = item;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int position() {
      return this.position;
    }

    public @Nullable Item item() {
      return this.item;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], position);
          // item may be null, in which case null is written instead of dereferencing it.
          writer.writeObject($responseFields[2], item != null ? item.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AlternatingContent{"
          + "__typename=" + __typename + ", "
          + "position=" + position + ", "
          + "item=" + item
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AlternatingContent) {
        AlternatingContent that = (AlternatingContent) o;
        return this.__typename.equals(that.__typename)
         && this.position == that.position
         && ((this.item == null) ? (that.item == null) : this.item.equals(that.item));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= position;
        h$ *= 1000003;
        h$ ^= (item == null) ? 0 : item.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Hands the item object to Item.Mapper, which picks the concrete Item class; position is read
     * before item, following the field array.
     */
    public static final class Mapper implements ResponseFieldMapper<AlternatingContent> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public AlternatingContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int position = reader.readInt($responseFields[1]);
        final Item item = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Item>() {
          @Override
          public Item read(ResponseReader reader) {
            return itemFieldMapper.map(reader);
          }
        });
        return new AlternatingContent(__typename, position, item);
      }
    }
  }

  /**
   * Common view of a feed item: every concrete class exposes __typename, id and style and can
   * marshal itself. The type-specific fields of AsHTMLFeedItem and AsRecommendedSellersFeedItem
   * are reachable only after a type check and cast; AsFeedItem is the fallback with just the
   * common fields.
   */
  public interface Item {
    @NotNull String __typename();

    @NotNull String id();

    @NotNull FeedItemStyle style();

    ResponseFieldMarshaller marshaller();

    /**
     * Chooses the concrete class from __typename through inline fragment fields: readConditional
     * runs its reader only when the typename is in the listed names and otherwise returns null.
     * Checks run in order and the first match wins; each list names one distinct type, so at most
     * one can match. Example: RecommendedSellersFeedItem fails the first check, passes the second
     * and never reaches AsFeedItem.
     */
    final class Mapper implements ResponseFieldMapper<Item> {
      /**
       * Three child mappers, one per possible concrete class, created once per Item.Mapper and
       * reused across items.
       */
      final AsHTMLFeedItem.Mapper asHTMLFeedItemFieldMapper = new AsHTMLFeedItem.Mapper();

      final AsRecommendedSellersFeedItem.Mapper asRecommendedSellersFeedItemFieldMapper = new AsRecommendedSellersFeedItem.Mapper();

      final AsFeedItem.Mapper asFeedItemFieldMapper = new AsFeedItem.Mapper();

      @Override
      public Item map(ResponseReader reader) {
        // The fragment field is built on each call; its type list holds just HTMLFeedItem.
        AsHTMLFeedItem asHTMLFeedItem = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("HTMLFeedItem")), new ResponseReader.ConditionalTypeReader<AsHTMLFeedItem>() {
          @Override
          public AsHTMLFeedItem read(String conditionalType, ResponseReader reader) {
            return asHTMLFeedItemFieldMapper.map(reader);
          }
        });
        // A non-null result means the typename matched, so no further types are tried.
        if (asHTMLFeedItem != null) {
          return asHTMLFeedItem;
        }
        // Reached only when the typename was not HTMLFeedItem.
        AsRecommendedSellersFeedItem asRecommendedSellersFeedItem = reader.readConditional(ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("RecommendedSellersFeedItem")), new ResponseReader.ConditionalTypeReader<AsRecommendedSellersFeedItem>() {
          @Override
          public AsRecommendedSellersFeedItem read(String conditionalType, ResponseReader reader) {
            return asRecommendedSellersFeedItemFieldMapper.map(reader);
          }
        });
        if (asRecommendedSellersFeedItem != null) {
          return asRecommendedSellersFeedItem;
        }
        // No known fragment type matched: read as a plain feed item.
        return asFeedItemFieldMapper.map(reader);
      }
    }
  }

  /**
   * Item whose typename matched HTMLFeedItem: the common id and style plus an html string and a
   * campaign id, all required.
   */
  public static class AsHTMLFeedItem implements Item {
    /**
     * style is declared as a string field because enums travel as strings; the Mapper converts it
     * to FeedItemStyle after reading.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<Condition>emptyList()),
      ResponseField.forString("style", "style", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("html", "html", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("campaignId", "campaignId", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final FeedItemStyle style;

    @NotNull
    final String html;

    @NotNull
    final String campaignId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsHTMLFeedItem(@NotNull String __typename, @NotNull String id,
        @NotNull FeedItemStyle style, @NotNull String html, @NotNull String campaignId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.style = Utils.checkNotNull(style, "style == null");
      this.html = Utils.checkNotNull(html, "html == null");
      this.campaignId = Utils.checkNotNull(campaignId, "campaignId == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull FeedItemStyle style() {
      return this.style;
    }

    public @NotNull String html() {
      return this.html;
    }

    public @NotNull String campaignId() {
      return this.campaignId;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // style goes out as its raw string, the same form the Mapper reads it in.
          writer.writeString($responseFields[2], style.rawValue());
          writer.writeString($responseFields[3], html);
          writer.writeString($responseFields[4], campaignId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsHTMLFeedItem{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "style=" + style + ", "
          + "html=" + html + ", "
          + "campaignId=" + campaignId
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsHTMLFeedItem) {
        AsHTMLFeedItem that = (AsHTMLFeedItem) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.style.equals(that.style)
         && this.html.equals(that.html)
         && this.campaignId.equals(that.campaignId);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= style.hashCode();
        h$ *= 1000003;
        h$ ^= html.hashCode();
        h$ *= 1000003;
        h$ ^= campaignId.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsHTMLFeedItem> {
      @Override
      public AsHTMLFeedItem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String styleStr = reader.readString($responseFields[2]);
        // A null style string becomes null and is rejected by the constructor; otherwise
        // FeedItemStyle.safeValueOf converts the string.
        final FeedItemStyle style = styleStr != null ? FeedItemStyle.safeValueOf(styleStr) : null;
        final String html = reader.readString($responseFields[3]);
        final String campaignId = reader.readString($responseFields[4]);
        return new AsHTMLFeedItem(__typename, id, style, html, campaignId);
      }
    }
  }

  /**
   * Item whose typename matched RecommendedSellersFeedItem, carrying a required list of sellers,
   * possibly empty, in server order.
   */
  public static class AsRecommendedSellersFeedItem implements Item {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<Condition>emptyList()),
      ResponseField.forString("style", "style", null, false, Collections.<Condition>emptyList()),
      ResponseField.forList("recommendedSellers", "recommendedSellers", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final FeedItemStyle style;

    @NotNull
    final List<RecommendedSeller> recommendedSellers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsRecommendedSellersFeedItem(@NotNull String __typename, @NotNull String id,
        @NotNull FeedItemStyle style, @NotNull List<RecommendedSeller> recommendedSellers) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.style = Utils.checkNotNull(style, "style == null");
      this.recommendedSellers = Utils.checkNotNull(recommendedSellers, "recommendedSellers == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull FeedItemStyle style() {
      return this.style;
    }

    public @NotNull List<RecommendedSeller> recommendedSellers() {
      return this.recommendedSellers;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], style.rawValue());
          // Each seller writes itself through its own marshaller, in list order.
          writer.writeList($responseFields[3], recommendedSellers, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ListItemWriter listItemWriter) {
              for (RecommendedSeller $item : (List<RecommendedSeller>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsRecommendedSellersFeedItem{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "style=" + style + ", "
          + "recommendedSellers=" + recommendedSellers
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsRecommendedSellersFeedItem) {
        AsRecommendedSellersFeedItem that = (AsRecommendedSellersFeedItem) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.style.equals(that.style)
         && this.recommendedSellers.equals(that.recommendedSellers);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= style.hashCode();
        h$ *= 1000003;
        h$ ^= recommendedSellers.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One RecommendedSeller mapper is shared by all elements of the sellers list.
     */
    public static final class Mapper implements ResponseFieldMapper<AsRecommendedSellersFeedItem> {
      final RecommendedSeller.Mapper recommendedSellerFieldMapper = new RecommendedSeller.Mapper();

      @Override
      public AsRecommendedSellersFeedItem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String styleStr = reader.readString($responseFields[2]);
        final FeedItemStyle style = styleStr != null ? FeedItemStyle.safeValueOf(styleStr) : null;
        // Elements are read as objects one by one; the list itself is required, so a null here
        // fails the constructor check.
        final List<RecommendedSeller> recommendedSellers = reader.readList($responseFields[3], new ResponseReader.ListReader<RecommendedSeller>() {
          @Override
          public RecommendedSeller read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<RecommendedSeller>() {
              @Override
              public RecommendedSeller read(ResponseReader reader) {
                return recommendedSellerFieldMapper.map(reader);
              }
            });
          }
        });
        return new AsRecommendedSellersFeedItem(__typename, id, style, recommendedSellers);
      }
    }
  }

  /**
   * Fallback Item for any typename other than the two fragment types, holding only the fields
   * common to all items; __typename keeps the type name the server sent.
   */
  public static class AsFeedItem implements Item {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<Condition>emptyList()),
      ResponseField.forString("style", "style", null, false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @NotNull
    final FeedItemStyle style;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsFeedItem(@NotNull String __typename, @NotNull String id,
        @NotNull FeedItemStyle style) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.style = Utils.checkNotNull(style, "style == null");
    }

    @Override
    public @NotNull String __typename() {
      return this.__typename;
    }

    @Override
    public @NotNull String id() {
      return this.id;
    }

    @Override
    public @NotNull FeedItemStyle style() {
      return this.style;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], style.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsFeedItem{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "style=" + style
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsFeedItem) {
        AsFeedItem that = (AsFeedItem) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.style.equals(that.style);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= style.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsFeedItem> {
      @Override
      public AsFeedItem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String styleStr = reader.readString($responseFields[2]);
        // Same null-to-null conversion as the other item mappers, so a missing style fails in the
        // constructor.
        final FeedItemStyle style = styleStr != null ? FeedItemStyle.safeValueOf(styleStr) : null;
        return new AsFeedItem(__typename, id, style);
      }
    }
  }

  /**
   * A seller shown inside a recommendation item: id, display name and follow flag are required,
   * while profile image and badge may be null.
   */
  public static class RecommendedSeller {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<Condition>emptyList()),
      ResponseField.forObject("profileImage", "profileImage", null, true, Collections.<Condition>emptyList()),
      ResponseField.forBoolean("viewerIsFollowing", "viewerIsFollowing", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("displayName", "displayName", null, false, Collections.<Condition>emptyList()),
      ResponseField.forObject("badge", "badge", null, true, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @Nullable
    final ProfileImage profileImage;

    /**
     * Primitive boolean, so the follow state is true or false and never unknown.
     */
    final boolean viewerIsFollowing;

    @NotNull
    final String displayName;

    @Nullable
    final Badge badge;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public RecommendedSeller(@NotNull String __typename, @NotNull String id,
        @Nullable ProfileImage profileImage, boolean viewerIsFollowing,
        @NotNull String displayName, @Nullable Badge badge) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.profileImage = profileImage;
      this.viewerIsFollowing = viewerIsFollowing;
      this.displayName = Utils.checkNotNull(displayName, "displayName == null");
      this.badge = badge;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @Nullable ProfileImage profileImage() {
      return this.profileImage;
    }

    public boolean viewerIsFollowing() {
      return this.viewerIsFollowing;
    }

    public @NotNull String displayName() {
      return this.displayName;
    }

    public @Nullable Badge badge() {
      return this.badge;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // Both optional objects write null instead of calling marshaller() on null.
          writer.writeObject($responseFields[2], profileImage != null ? profileImage.marshaller() : null);
          writer.writeBoolean($responseFields[3], viewerIsFollowing);
          writer.writeString($responseFields[4], displayName);
          writer.writeObject($responseFields[5], badge != null ? badge.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RecommendedSeller{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "profileImage=" + profileImage + ", "
          + "viewerIsFollowing=" + viewerIsFollowing + ", "
          + "displayName=" + displayName + ", "
          + "badge=" + badge
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RecommendedSeller) {
        RecommendedSeller that = (RecommendedSeller) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.profileImage == null) ? (that.profileImage == null) : this.profileImage.equals(that.profileImage))
         && this.viewerIsFollowing == that.viewerIsFollowing
         && this.displayName.equals(that.displayName)
         && ((this.badge == null) ? (that.badge == null) : this.badge.equals(that.badge));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= (profileImage == null) ? 0 : profileImage.hashCode();
        h$ *= 1000003;
        // Booleans are hashed through Boolean.hashCode, which is 1231 for true and 1237 for false,
        // so following and not following contribute different values.
        h$ ^= Boolean.valueOf(viewerIsFollowing).hashCode();
        h$ *= 1000003;
        h$ ^= displayName.hashCode();
        h$ *= 1000003;
        h$ ^= (badge == null) ? 0 : badge.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The ProfileImage and Badge mappers are created once per seller mapper and reused for every
     * seller in a list.
     */
    public static final class Mapper implements ResponseFieldMapper<RecommendedSeller> {
      final ProfileImage.Mapper profileImageFieldMapper = new ProfileImage.Mapper();

      final Badge.Mapper badgeFieldMapper = new Badge.Mapper();

      @Override
      public RecommendedSeller map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final ProfileImage profileImage = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<ProfileImage>() {
          @Override
          public ProfileImage read(ResponseReader reader) {
            return profileImageFieldMapper.map(reader);
          }
        });
        // Read into a primitive, matching the field being declared non-optional in
        // $responseFields.
        final boolean viewerIsFollowing = reader.readBoolean($responseFields[3]);
        final String displayName = reader.readString($responseFields[4]);
        final Badge badge = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Badge>() {
          @Override
          public Badge read(ResponseReader reader) {
            return badgeFieldMapper.map(reader);
          }
        });
        return new RecommendedSeller(__typename, id, profileImage, viewerIsFollowing, displayName, badge);
      }
    }
  }

  /**
   * Seller profile picture as a single required URL decoded to a Uri; the object itself is
   * optional on RecommendedSeller.
   */
  public static class ProfileImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, false, CustomType.URL, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Uri url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ProfileImage(@NotNull String __typename, @NotNull Uri url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Uri url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ProfileImage{"
          + "__typename=" + __typename + ", "
          + "url=" + url
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProfileImage) {
        ProfileImage that = (ProfileImage) o;
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= url.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProfileImage> {
      @Override
      public ProfileImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Like Image.Mapper, relies on the URL scalar decoding to a Uri; any other type throws
        // ClassCastException.
        final Uri url = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new ProfileImage(__typename, url);
      }
    }
  }

  /**
   * Seller badge wrapping a required icon; the icon field carries a fixed variant argument that
   * has to stay in step with the document.
   */
  public static class Badge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forObject("icon", "icon", new UnmodifiableMapBuilder<String, Object>(1)
        .put("variant", "CLOSET")
      .build(), false, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Icon icon;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Badge(@NotNull String __typename, @NotNull Icon icon) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.icon = Utils.checkNotNull(icon, "icon == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Icon icon() {
      return this.icon;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // icon is required, so it is dereferenced directly.
          writer.writeObject($responseFields[1], icon.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Badge{"
          + "__typename=" + __typename + ", "
          + "icon=" + icon
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Badge) {
        Badge that = (Badge) o;
        return this.__typename.equals(that.__typename)
         && this.icon.equals(that.icon);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= icon.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Badge> {
      final Icon.Mapper iconFieldMapper = new Icon.Mapper();

      @Override
      public Badge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Icon icon = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Icon>() {
          @Override
          public Icon read(ResponseReader reader) {
            return iconFieldMapper.map(reader);
          }
        });
        return new Badge(__typename, icon);
      }
    }
  }

  /**
   * Badge icon URL as a Uri. It has the same layout, equality and hashing as Image and
   * ProfileImage, but each class is distinct, so instances of different classes never compare
   * equal.
   */
  public static class Icon {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, false, CustomType.URL, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Uri url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Icon(@NotNull String __typename, @NotNull Uri url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Uri url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Icon{"
          + "__typename=" + __typename + ", "
          + "url=" + url
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Icon) {
        Icon that = (Icon) o;
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= url.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Icon> {
      @Override
      public Icon map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Same Uri cast as the other image mappers.
        final Uri url = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Icon(__typename, url);
      }
    }
  }

  /**
   * Paging state for the products page. Both data fields are optional: endCursor is a nullable
   * string and hasNextPage a boxed Boolean, so a missing value stays apart from false.
   */
  public static class PageInfo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, true, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Has the same type as the after variable, so it can be handed to Builder.after for a
     * following request; a null passed there is sent as an explicit null.
     */
    @Nullable
    final String endCursor;

    /**
     * Boxed so a missing value stays null; unboxing it without a null check throws
     * NullPointerException.
     */
    @Nullable
    final Boolean hasNextPage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PageInfo(@NotNull String __typename, @Nullable String endCursor,
        @Nullable Boolean hasNextPage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.endCursor = endCursor;
      this.hasNextPage = hasNextPage;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String endCursor() {
      return this.endCursor;
    }

    public @Nullable Boolean hasNextPage() {
      return this.hasNextPage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], endCursor);
          // writeBoolean receives the boxed value, so a null hasNextPage is written as null.
          writer.writeBoolean($responseFields[2], hasNextPage);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PageInfo{"
          + "__typename=" + __typename + ", "
          + "endCursor=" + endCursor + ", "
          + "hasNextPage=" + hasNextPage
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        return this.__typename.equals(that.__typename)
         && ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor))
         && ((this.hasNextPage == null) ? (that.hasNextPage == null) : this.hasNextPage.equals(that.hasNextPage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        // endCursor and hasNextPage each add 0 when null; otherwise hasNextPage contributes 1231
        // for true or 1237 for false.
        h$ ^= (endCursor == null) ? 0 : endCursor.hashCode();
        h$ *= 1000003;
        h$ ^= (hasNextPage == null) ? 0 : hasNextPage.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PageInfo> {
      @Override
      public PageInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String endCursor = reader.readString($responseFields[1]);
        // Read into a Boolean, not a primitive, so a null from the response stays null.
        final Boolean hasNextPage = reader.readBoolean($responseFields[2]);
        return new PageInfo(__typename, endCursor, hasNextPage);
      }
    }
  }
}
