/*
 * Describes one GraphQL query for the Apollo client and turns its response into immutable value
 * objects. Callers build the query with the six-argument constructor or the Builder, and both
 * reject a null reference argument. The Variables object keeps the inputs for the request. The
 * mapper from responseFieldMapper() reads the JSON through Data.Mapper, which hands the nested
 * object to ProductPriceRecommendation.Mapper and then to the three price mappers. Each value
 * class reads and writes its fields in the order of its static $responseFields array. Each value
 * class also caches its toString and hashCode in transient volatile fields.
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
import com.fenneto.app.type.CustomType;
import com.fenneto.app.type.ProductCondition;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PriceRecommendationsQuery implements Query<PriceRecommendationsQuery.Data, PriceRecommendationsQuery.Data, PriceRecommendationsQuery.Variables> {
  /**
   * Returned unchanged by operationId(); nothing in this class derives it or checks it against the
   * query text.
   */
  public static final String OPERATION_ID = "cd92bc8551378b95ecdc11657f09eb88408f19a563e08bb666bb04c5add61816";

  /**
   * The text is minified once, when the class loads, and queryDocument() returns that result. The
   * selected fields must match the names in the $responseFields arrays below, or mapping reads
   * keys the server never sent. The argument order in the selection differs from the variable
   * order, which does no harm because GraphQL matches arguments by name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query priceRecommendations($brandName: String!, $departmentId: ID!, $categoryId: ID!, $isUnisex: Boolean!, $condition: ProductCondition!, $originalPrice: Int!) {\n"
        + "  productPriceRecommendation(brandName: $brandName, departmentId: $departmentId, isUnisex: $isUnisex, categoryId: $categoryId, condition: $condition, originalPrice: $originalPrice) {\n"
        + "    __typename\n"
        + "    fairPrice {\n"
        + "      __typename\n"
        + "      amount\n"
        + "    }\n"
        + "    highPrice {\n"
        + "      __typename\n"
        + "      amount\n"
        + "    }\n"
        + "    lowPrice {\n"
        + "      __typename\n"
        + "      amount\n"
        + "    }\n"
        + "    fairPriceProductCount\n"
        + "  }\n"
        + "}");

  /**
   * A single shared instance returned by name(); its string matches the operation name inside the
   * query text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "priceRecommendations";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() always returns the same object.
   */
  private final PriceRecommendationsQuery.Variables variables;

  /**
   * Rejects a null brandName, departmentId, categoryId or condition before anything is stored.
   * isUnisex and originalPrice are primitives, so they cannot be null. originalPrice has no range
   * check, so zero or negative values go into the request unchanged.
   */
  public PriceRecommendationsQuery(String brandName, String departmentId, String categoryId,
      boolean isUnisex, ProductCondition condition, int originalPrice) {
    Utils.checkNotNull(brandName, "brandName == null");
    Utils.checkNotNull(departmentId, "departmentId == null");
    Utils.checkNotNull(categoryId, "categoryId == null");
    Utils.checkNotNull(condition, "condition == null");
    variables = new PriceRecommendationsQuery.Variables(brandName, departmentId, categoryId, isUnisex, condition, originalPrice);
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
  public PriceRecommendationsQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call builds a new Data.Mapper, and that mapper builds its own nested mappers, so no
   * mapper state is shared between calls.
   */
  @Override
  public ResponseFieldMapper<PriceRecommendationsQuery.Data> responseFieldMapper() {
    return new PriceRecommendationsQuery.Data.Mapper();
  }

  /**
   * Data serves as both the raw and the wrapped type, so wrapping is the identity.
   */
  @Override
  public PriceRecommendationsQuery.Data wrapData(PriceRecommendationsQuery.Data data) {
    return data;
  }

  /**
   * Another way to construct the query. Primitive fields that are never set keep their Java
   * defaults, false and 0, while an unset reference field fails in build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The setters may be called in any order and any number of times; the last value set wins.
   */
  public static final class Builder {
    private String brandName;

    private String departmentId;

    private String categoryId;

    private boolean isUnisex;

    private ProductCondition condition;

    private int originalPrice;

    Builder() {
    }

    public Builder brandName(String brandName) {
      this.brandName = brandName;
      return this;
    }

    public Builder departmentId(String departmentId) {
      this.departmentId = departmentId;
      return this;
    }

    public Builder categoryId(String categoryId) {
      this.categoryId = categoryId;
      return this;
    }

    public Builder isUnisex(boolean isUnisex) {
      this.isUnisex = isUnisex;
      return this;
    }

    public Builder condition(ProductCondition condition) {
      this.condition = condition;
      return this;
    }

    public Builder originalPrice(int originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    /**
     * Fails on the first missing reference field in the order checked. For example, a builder
     * given brandName, departmentId and categoryId but no condition fails on the condition check.
     * An unset isUnisex is accepted silently as false, and an unset originalPrice as 0.
     */
    public PriceRecommendationsQuery build() {
      Utils.checkNotNull(brandName, "brandName == null");
      Utils.checkNotNull(departmentId, "departmentId == null");
      Utils.checkNotNull(categoryId, "categoryId == null");
      Utils.checkNotNull(condition, "condition == null");
      return new PriceRecommendationsQuery(brandName, departmentId, categoryId, isUnisex, condition, originalPrice);
    }
  }

  /**
   * Holds the inputs in two forms, both filled in the constructor and never changed afterwards.
   * The typed final fields feed marshaller(), and an insertion-ordered map feeds valueMap().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists the variables in the order they are
     * put in the constructor. Because the field is transient, Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String brandName;

    private final String departmentId;

    private final String categoryId;

    private final boolean isUnisex;

    private final ProductCondition condition;

    private final int originalPrice;

    /**
     * Package-private, so only the enclosing query's constructor creates instances; the null
     * checks happen there, not here. The two primitives are autoboxed into Boolean and Integer
     * when they are put in the map.
     */
    Variables(String brandName, String departmentId, String categoryId, boolean isUnisex,
        ProductCondition condition, int originalPrice) {
      this.brandName = brandName;
      this.departmentId = departmentId;
      this.categoryId = categoryId;
      this.isUnisex = isUnisex;
      this.condition = condition;
      this.originalPrice = originalPrice;
      valueMap.put("brandName", brandName);
      valueMap.put("departmentId", departmentId);
      valueMap.put("categoryId", categoryId);
      valueMap.put("isUnisex", isUnisex);
      valueMap.put("condition", condition);
      valueMap.put("originalPrice", originalPrice);
    }

    public String brandName() {
      return brandName;
    }

    public String departmentId() {
      return departmentId;
    }

    public String categoryId() {
      return categoryId;
    }

    public boolean isUnisex() {
      return isUnisex;
    }

    public ProductCondition condition() {
      return condition;
    }

    public int originalPrice() {
      return originalPrice;
    }

    /**
     * A read-only view over the internal map: callers cannot change it through this view.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the six variables in a fixed order. The two ID variables go through writeCustom
     * tagged with CustomType.ID rather than writeString. The condition is sent as the string its
     * rawValue() returns.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("brandName", brandName);
          writer.writeCustom("departmentId", CustomType.ID, departmentId);
          writer.writeCustom("categoryId", CustomType.ID, categoryId);
          writer.writeBoolean("isUnisex", isUnisex);
          // condition is never null here, because both ways of building the query reject null.
          writer.writeString("condition", condition.rawValue());
          writer.writeInt("originalPrice", originalPrice);
        }
      };
    }
  }

  /**
   * Root of the response; it holds the single recommendation object, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * One descriptor for the root field. Its argument map binds each of the six field arguments to
     * the variable of the same name (kind "Variable"). The true flag marks the field optional,
     * unlike the nested fields below, which pass false.
     */
    static final ResponseField[] $responseFields = {
          ResponseField.forObject("productPriceRecommendation", "productPriceRecommendation", new UnmodifiableMapBuilder<String, Object>(6)
            .put("brandName", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "brandName")
            .build())
            .put("departmentId", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "departmentId")
            .build())
            .put("isUnisex", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "isUnisex")
            .build())
            .put("categoryId", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "categoryId")
            .build())
            .put("condition", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "condition")
            .build())
            .put("originalPrice", new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(2)
              .put("kind", "Variable")
              .put("variableName", "originalPrice")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no recommendation; marshaller, toString, equals and hashCode
     * all handle that case.
     */
    final ProductPriceRecommendation productPriceRecommendation;

    /**
     * Cached string. Because the field is volatile, a value stored by one thread is visible to
     * others. Two racing threads may both build the string, but they produce equal results.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written. Because both fields are volatile, a thread that sees
     * true also sees the computed hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(ProductPriceRecommendation productPriceRecommendation) {
      this.productPriceRecommendation = productPriceRecommendation;
    }

    public ProductPriceRecommendation productPriceRecommendation() {
      return this.productPriceRecommendation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null to the writer when there is no recommendation, instead of calling
          // marshaller() on a missing object.
          writer.writeObject($responseFields[0], productPriceRecommendation != null ? productPriceRecommendation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily on first use; every field it reads is final, so the cached string never goes
      // stale.
      if ($toString == null) {
        $toString = "Data{"
          + "productPriceRecommendation=" + productPriceRecommendation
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
        // Null-safe comparison: two Data objects whose recommendations are both null are equal.
        return ((this.productPriceRecommendation == null) ? (that.productPriceRecommendation == null) : this.productPriceRecommendation.equals(that.productPriceRecommendation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once, then memoized. With a null recommendation the result is 1 * 1000003 ^ 0 =
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (productPriceRecommendation == null) ? 0 : productPriceRecommendation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one ProductPriceRecommendation.Mapper in a field and reuses it on every map call. The
     * result of readObject, which may be null, goes straight into Data.
     */
    public static final class Mapper implements ResponseFieldMapper<PriceRecommendationsQuery.Data> {
      final ProductPriceRecommendation.Mapper productPriceRecommendationFieldMapper = new ProductPriceRecommendation.Mapper();

      @Override
      public PriceRecommendationsQuery.Data map(ResponseReader reader) {
        final ProductPriceRecommendation productPriceRecommendation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ProductPriceRecommendation>() {
          @Override
          public ProductPriceRecommendation read(ResponseReader reader) {
            return productPriceRecommendationFieldMapper.map(reader);
          }
        });
        return new PriceRecommendationsQuery.Data(productPriceRecommendation);
      }
    }
  }

  /**
   * The constructor rejects a null __typename or a null price object. A response missing any of
   * them therefore fails during mapping instead of yielding a partial object.
   */
  public static class ProductPriceRecommendation {
    /**
     * Mapper and marshaller() use indices 0 to 4 into this array directly. Adding or reordering a
     * field means updating both of them together with this array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("fairPrice", "fairPrice", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("highPrice", "highPrice", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("lowPrice", "lowPrice", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("fairPriceProductCount", "fairPriceProductCount", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final FairPrice fairPrice;

    final HighPrice highPrice;

    final LowPrice lowPrice;

    final int fairPriceProductCount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ProductPriceRecommendation(String __typename, FairPrice fairPrice, HighPrice highPrice,
        LowPrice lowPrice, int fairPriceProductCount) {
      // checkNotNull returns its argument, so the check and the assignment happen in one step.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fairPrice = Utils.checkNotNull(fairPrice, "fairPrice == null");
      this.highPrice = Utils.checkNotNull(highPrice, "highPrice == null");
      this.lowPrice = Utils.checkNotNull(lowPrice, "lowPrice == null");
      this.fairPriceProductCount = fairPriceProductCount;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * Returns the fair price
     */
    public FairPrice fairPrice() {
      return this.fairPrice;
    }

    /**
     * Returns the high price
     */
    public HighPrice highPrice() {
      return this.highPrice;
    }

    /**
     * Returns the low price
     */
    public LowPrice lowPrice() {
      return this.lowPrice;
    }

    /**
     * Returns the number of products at the fair price
     */
    public int fairPriceProductCount() {
      return this.fairPriceProductCount;
    }

    /**
     * Writes every field in array order, recursing into each price's marshaller. No null guards
     * are needed, because the constructor forbids nulls.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], fairPrice.marshaller());
          writer.writeObject($responseFields[2], highPrice.marshaller());
          writer.writeObject($responseFields[3], lowPrice.marshaller());
          writer.writeInt($responseFields[4], fairPriceProductCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ProductPriceRecommendation{"
          + "__typename=" + __typename + ", "
          + "fairPrice=" + fairPrice + ", "
          + "highPrice=" + highPrice + ", "
          + "lowPrice=" + lowPrice + ", "
          + "fairPriceProductCount=" + fairPriceProductCount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProductPriceRecommendation) {
        ProductPriceRecommendation that = (ProductPriceRecommendation) o;
        // Compares all five fields, including __typename. The reference fields are non-null by
        // construction, so equals is called on them directly.
        return ((this.__typename.equals(that.__typename)))
         && ((this.fairPrice.equals(that.fairPrice)))
         && ((this.highPrice.equals(that.highPrice)))
         && ((this.lowPrice.equals(that.lowPrice)))
         && ((this.fairPriceProductCount == that.fairPriceProductCount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies the running value by 1000003, letting int overflow wrap, before
      // XOR-ing in the next field, so the field order changes the result. The count is XOR-ed in
      // as a raw int.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fairPrice.hashCode();
        h *= 1000003;
        h ^= highPrice.hashCode();
        h *= 1000003;
        h ^= lowPrice.hashCode();
        h *= 1000003;
        h ^= fairPriceProductCount;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The three price mappers are created once per Mapper instance and reused on every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<ProductPriceRecommendation> {
      final FairPrice.Mapper fairPriceFieldMapper = new FairPrice.Mapper();

      final HighPrice.Mapper highPriceFieldMapper = new HighPrice.Mapper();

      final LowPrice.Mapper lowPriceFieldMapper = new LowPrice.Mapper();

      @Override
      public ProductPriceRecommendation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final FairPrice fairPrice = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<FairPrice>() {
          @Override
          public FairPrice read(ResponseReader reader) {
            return fairPriceFieldMapper.map(reader);
          }
        });
        final HighPrice highPrice = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<HighPrice>() {
          @Override
          public HighPrice read(ResponseReader reader) {
            return highPriceFieldMapper.map(reader);
          }
        });
        final LowPrice lowPrice = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<LowPrice>() {
          @Override
          public LowPrice read(ResponseReader reader) {
            return lowPriceFieldMapper.map(reader);
          }
        });
        final int fairPriceProductCount = reader.readInt($responseFields[4]);
        return new ProductPriceRecommendation(__typename, fairPrice, highPrice, lowPrice, fairPriceProductCount);
      }
    }
  }

  /**
   * HighPrice and LowPrice have the same shape as this class. Their equals methods test the exact
   * class, so a FairPrice never equals a HighPrice or LowPrice with the same typename and amount.
   */
  public static class FairPrice {
    /**
     * Both fields are required; __typename is read and written before amount.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("amount", "amount", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int amount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stores amount as given, with no sign or range check.
     */
    public FairPrice(String __typename, int amount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * Returns the amount
     */
    public int amount() {
      return this.amount;
    }

    /**
     * Writes __typename and then amount, the same order the Mapper reads them.
     */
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
        $toString = "FairPrice{"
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
      if (o instanceof FairPrice) {
        FairPrice that = (FairPrice) o;
        return ((this.__typename.equals(that.__typename)))
         && ((this.amount == that.amount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For a given __typename hash t and amount a, the result is ((1 * 1000003) ^ t) * 1000003 ^
      // a, with int overflow wrapping.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= amount;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless, so one instance may serve every FairPrice in the response.
     */
    public static final class Mapper implements ResponseFieldMapper<FairPrice> {
      @Override
      public FairPrice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int amount = reader.readInt($responseFields[1]);
        return new FairPrice(__typename, amount);
      }
    }
  }

  /**
   * Same layout and rules as FairPrice, holding the amount read from highPrice.
   */
  public static class HighPrice {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("amount", "amount", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int amount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null __typename is rejected; amount is stored as given.
     */
    public HighPrice(String __typename, int amount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * Returns the amount
     */
    public int amount() {
      return this.amount;
    }

    /**
     * Writes __typename and then amount, the same order the Mapper reads them.
     */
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
        $toString = "HighPrice{"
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
      // The exact class is required here, so a FairPrice or LowPrice with equal fields is not
      // equal.
      if (o instanceof HighPrice) {
        HighPrice that = (HighPrice) o;
        return ((this.__typename.equals(that.__typename)))
         && ((this.amount == that.amount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= amount;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless; reads __typename and then amount, and the constructor applies the null check.
     */
    public static final class Mapper implements ResponseFieldMapper<HighPrice> {
      @Override
      public HighPrice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int amount = reader.readInt($responseFields[1]);
        return new HighPrice(__typename, amount);
      }
    }
  }

  /**
   * Same layout and rules as FairPrice, holding the amount read from lowPrice.
   */
  public static class LowPrice {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("amount", "amount", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int amount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null __typename is rejected; amount is stored as given.
     */
    public LowPrice(String __typename, int amount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.amount = amount;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * Returns the amount
     */
    public int amount() {
      return this.amount;
    }

    /**
     * Writes __typename and then amount, the same order the Mapper reads them.
     */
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
        $toString = "LowPrice{"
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
      // The exact class is required here, so a FairPrice or HighPrice with equal fields is not
      // equal.
      if (o instanceof LowPrice) {
        LowPrice that = (LowPrice) o;
        return ((this.__typename.equals(that.__typename)))
         && ((this.amount == that.amount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same memoized scheme as FairPrice, so equal typename and amount give equal hashes across
      // the three price classes, even though equals tells them apart.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= amount;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless; reads __typename and then amount, and the constructor applies the null check.
     */
    public static final class Mapper implements ResponseFieldMapper<LowPrice> {
      @Override
      public LowPrice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int amount = reader.readInt($responseFields[1]);
        return new LowPrice(__typename, amount);
      }
    }
  }
}
