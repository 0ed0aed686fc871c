/*
 * Holds the arguments of a product-update request and turns them into named fields through the
 * GraphQL client's input-writing interface. Callers fill in a Builder and call build(), which
 * rejects a null productId. Every other field is wrapped in an Input, which records both whether
 * the field was set at all and the value it was set to. The marshaller reads those wrappers and
 * writes only the set fields, so unset fields are left out of the request. equals and a cached
 * hashCode compare the wrappers themselves, so an unset field and a field set to null count as
 * different.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Immutable value object: every field is final and assigned once, and instances are built only
 * through the package-private constructor, normally from Builder.build().
 */
public final class UpdateProductInput implements InputType {
  /**
   * Each Input field carries a defined flag and a value; defined is false when the caller never
   * touched the field, and true with a possibly null value when the caller set it.
   */
  private final Input<String> clientMutationId;

  /**
   * The only field not wrapped in Input, because the marshaller always writes it; build()
   * guarantees it is non-null.
   */
  private final String productId;

  private final Input<String> brand;

  private final Input<Boolean> biddingEnabled;

  private final Input<String> subcategoryId;

  /**
   * Like colorIds, sizes and sizeIds, each element of this list is written as an ID custom scalar
   * rather than as a plain string.
   */
  private final Input<List<String>> colors;

  private final Input<List<String>> colorIds;

  private final Input<List<String>> sizes;

  private final Input<List<String>> sizeIds;

  private final Input<List<String>> tags;

  /**
   * Enum fields such as this one, simpleLetterSize and gender are written as the enum's rawValue()
   * string, not its Java name.
   */
  private final Input<ProductCondition> condition;

  private final Input<Integer> price;

  private final Input<Integer> originalPrice;

  private final Input<List<String>> imageFileNames;

  private final Input<String> parcelTypeId;

  private final Input<Integer> priceExcludingShipping;

  private final Input<String> description;

  private final Input<String> departmentId;

  private final Input<String> department;

  private final Input<Boolean> isUnisex;

  private final Input<String> categoryId;

  private final Input<SimpleLetterSize> simpleLetterSize;

  private final Input<Double> simpleShoeSize;

  private final Input<ProductGender> gender;

  /**
   * Set once hashCode has stored its result in $hashCode; volatile so another thread that sees
   * true also sees the stored value.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Cached result of hashCode, valid only when $hashCodeMemoized is true.
   */
  private transient volatile int $hashCode;

  /**
   * Takes the wrappers as given without null checks; marshal, hashCode and equals dereference
   * every field, so each Input passed here must be non-null, which the Builder's absent() defaults
   * and checkNotNull setters ensure.
   */
  UpdateProductInput(Input<String> clientMutationId, String productId, Input<String> brand,
      Input<Boolean> biddingEnabled, Input<String> subcategoryId, Input<List<String>> colors,
      Input<List<String>> colorIds, Input<List<String>> sizes, Input<List<String>> sizeIds,
      Input<List<String>> tags, Input<ProductCondition> condition, Input<Integer> price,
      Input<Integer> originalPrice, Input<List<String>> imageFileNames,
      Input<String> parcelTypeId, Input<Integer> priceExcludingShipping,
      Input<String> description, Input<String> departmentId, Input<String> department,
      Input<Boolean> isUnisex, Input<String> categoryId, Input<SimpleLetterSize> simpleLetterSize,
      Input<Double> simpleShoeSize, Input<ProductGender> gender) {
    this.clientMutationId = clientMutationId;
    this.productId = productId;
    this.brand = brand;
    this.biddingEnabled = biddingEnabled;
    this.subcategoryId = subcategoryId;
    this.colors = colors;
    this.colorIds = colorIds;
    this.sizes = sizes;
    this.sizeIds = sizeIds;
    this.tags = tags;
    this.condition = condition;
    this.price = price;
    this.originalPrice = originalPrice;
    this.imageFileNames = imageFileNames;
    this.parcelTypeId = parcelTypeId;
    this.priceExcludingShipping = priceExcludingShipping;
    this.description = description;
    this.departmentId = departmentId;
    this.department = department;
    this.isUnisex = isUnisex;
    this.categoryId = categoryId;
    this.simpleLetterSize = simpleLetterSize;
    this.simpleShoeSize = simpleShoeSize;
    this.gender = gender;
  }

  /**
   * Returns the wrapped value. This gives null both when the field was never set and when it was
   * set to null; read the Input's defined flag to tell the two apart.
   */
  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  /**
   * Returned directly, with no Input wrapper to unwrap.
   */
  public String productId() {
    return this.productId;
  }

  public String brand() {
    return this.brand.value;
  }

  public Boolean biddingEnabled() {
    return this.biddingEnabled.value;
  }

  public String subcategoryId() {
    return this.subcategoryId.value;
  }

  public List<String> colors() {
    return this.colors.value;
  }

  public List<String> colorIds() {
    return this.colorIds.value;
  }

  public List<String> sizes() {
    return this.sizes.value;
  }

  public List<String> sizeIds() {
    return this.sizeIds.value;
  }

  public List<String> tags() {
    return this.tags.value;
  }

  public ProductCondition condition() {
    return this.condition.value;
  }

  public Integer price() {
    return this.price.value;
  }

  public Integer originalPrice() {
    return this.originalPrice.value;
  }

  public List<String> imageFileNames() {
    return this.imageFileNames.value;
  }

  public String parcelTypeId() {
    return this.parcelTypeId.value;
  }

  public Integer priceExcludingShipping() {
    return this.priceExcludingShipping.value;
  }

  public String description() {
    return this.description.value;
  }

  public String departmentId() {
    return this.departmentId.value;
  }

  public String department() {
    return this.department.value;
  }

  public Boolean isUnisex() {
    return this.isUnisex.value;
  }

  public String categoryId() {
    return this.categoryId.value;
  }

  public SimpleLetterSize simpleLetterSize() {
    return this.simpleLetterSize.value;
  }

  public Double simpleShoeSize() {
    return this.simpleShoeSize.value;
  }

  public ProductGender gender() {
    return this.gender.value;
  }

  /**
   * Starts a fresh Builder whose optional fields are all absent and whose productId is unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new marshaller on each call; it reads this object's final fields, so repeated
   * marshalling of one instance writes the same fields.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(final InputFieldWriter writer) throws IOException {
        // Skipping undefined fields is what keeps an unset field out of the request entirely.
        // Passing null to the builder instead makes defined true, so the field is written with a
        // null value.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
        // Written unconditionally as an ID; build() has already rejected a null productId.
        writer.writeCustom("productId", CustomType.ID, productId);
        if (brand.defined) {
          writer.writeString("brand", brand.value);
        }
        if (biddingEnabled.defined) {
          writer.writeBoolean("biddingEnabled", biddingEnabled.value);
        }
        if (subcategoryId.defined) {
          // The ternary yields the same value either way, so a null that was set explicitly is
          // passed straight through to writeCustom.
          writer.writeCustom("subcategoryId", CustomType.ID, subcategoryId.value != null ? subcategoryId.value : null);
        }
        if (colors.defined) {
          // An explicitly null list is written as a null ListWriter. A non-null list gets an
          // anonymous writer that walks its items when the writer calls back; an empty list
          // produces an empty list with no items.
          writer.writeList("colors", colors.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // The anonymous class captures the outer field, so the list is read at write time
              // rather than when the marshaller is created.
              final List<String> $list = (List<String>) colors.value;
              for (final String $item : $list) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (colorIds.defined) {
          writer.writeList("colorIds", colorIds.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              final List<String> $list = (List<String>) colorIds.value;
              for (final String $item : $list) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (sizes.defined) {
          writer.writeList("sizes", sizes.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              final List<String> $list = (List<String>) sizes.value;
              for (final String $item : $list) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (sizeIds.defined) {
          writer.writeList("sizeIds", sizeIds.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              final List<String> $list = (List<String>) sizeIds.value;
              for (final String $item : $list) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (tags.defined) {
          // Unlike the ID lists above, tags and imageFileNames write each item with writeString.
          writer.writeList("tags", tags.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              final List<String> $list = (List<String>) tags.value;
              for (final String $item : $list) {
                listItemWriter.writeString( $item);
              }
            }
          } : null);
        }
        if (condition.defined) {
          // rawValue() is called only on a non-null enum. An explicit null is written as a null
          // string instead of throwing.
          writer.writeString("condition", condition.value != null ? condition.value.rawValue() : null);
        }
        if (price.defined) {
          // Passes the boxed Integer through, so an explicitly set null reaches the writer as
          // null; the same holds for the other Integer, Boolean and Double fields.
          writer.writeInt("price", price.value);
        }
        if (originalPrice.defined) {
          writer.writeInt("originalPrice", originalPrice.value);
        }
        if (imageFileNames.defined) {
          writer.writeList("imageFileNames", imageFileNames.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              final List<String> $list = (List<String>) imageFileNames.value;
              for (final String $item : $list) {
                listItemWriter.writeString( $item);
              }
            }
          } : null);
        }
        if (parcelTypeId.defined) {
          writer.writeCustom("parcelTypeId", CustomType.ID, parcelTypeId.value != null ? parcelTypeId.value : null);
        }
        if (priceExcludingShipping.defined) {
          writer.writeInt("priceExcludingShipping", priceExcludingShipping.value);
        }
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        if (departmentId.defined) {
          writer.writeCustom("departmentId", CustomType.ID, departmentId.value != null ? departmentId.value : null);
        }
        if (department.defined) {
          // Despite its name not ending in Id, department is written as an ID custom scalar, just
          // like departmentId.
          writer.writeCustom("department", CustomType.ID, department.value != null ? department.value : null);
        }
        if (isUnisex.defined) {
          writer.writeBoolean("isUnisex", isUnisex.value);
        }
        if (categoryId.defined) {
          writer.writeCustom("categoryId", CustomType.ID, categoryId.value != null ? categoryId.value : null);
        }
        if (simpleLetterSize.defined) {
          // Same null guard as condition: the enum is reduced to its raw string only when present.
          writer.writeString("simpleLetterSize", simpleLetterSize.value != null ? simpleLetterSize.value.rawValue() : null);
        }
        if (simpleShoeSize.defined) {
          // The shoe size is written as a floating-point Double, not as an ID or string.
          writer.writeDouble("simpleShoeSize", simpleShoeSize.value);
        }
        if (gender.defined) {
          writer.writeString("gender", gender.value != null ? gender.value.rawValue() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computes the hash only on the first call and reuses it afterwards. Two threads racing here
    // both produce the same number, because every field is final.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies the running value by 1000003 and XORs in the next field's hash,
      // wrapping on int overflow. For example, h goes 1, then 1000003, then 1000003 ^
      // clientMutationId.hashCode(), so both field order and field values affect the result.
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= productId.hashCode();
      h *= 1000003;
      h ^= brand.hashCode();
      h *= 1000003;
      h ^= biddingEnabled.hashCode();
      h *= 1000003;
      h ^= subcategoryId.hashCode();
      h *= 1000003;
      h ^= colors.hashCode();
      h *= 1000003;
      h ^= colorIds.hashCode();
      h *= 1000003;
      h ^= sizes.hashCode();
      h *= 1000003;
      h ^= sizeIds.hashCode();
      h *= 1000003;
      h ^= tags.hashCode();
      h *= 1000003;
      h ^= condition.hashCode();
      h *= 1000003;
      h ^= price.hashCode();
      h *= 1000003;
      h ^= originalPrice.hashCode();
      h *= 1000003;
      h ^= imageFileNames.hashCode();
      h *= 1000003;
      h ^= parcelTypeId.hashCode();
      h *= 1000003;
      h ^= priceExcludingShipping.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      h ^= departmentId.hashCode();
      h *= 1000003;
      h ^= department.hashCode();
      h *= 1000003;
      h ^= isUnisex.hashCode();
      h *= 1000003;
      h ^= categoryId.hashCode();
      h *= 1000003;
      h ^= simpleLetterSize.hashCode();
      h *= 1000003;
      h ^= simpleShoeSize.hashCode();
      h *= 1000003;
      h ^= gender.hashCode();
      // The value is stored before the flag is set, so a reader that sees $hashCodeMemoized as
      // true never reads a stale $hashCode.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    // The identity check is a shortcut that skips the 24 field comparisons.
    if ( o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) falls through and returns false.
    if ( o instanceof UpdateProductInput) {
      UpdateProductInput that = (UpdateProductInput) o;
      // Compares the Input wrappers rather than the bare values. Two instances where one field is
      // absent in the first and explicitly null in the second are therefore unequal, which matches
      // hashCode using the same wrappers.
      return (this.clientMutationId.equals(that.clientMutationId)) && (this.productId.equals(that.productId)) && (this.brand.equals(that.brand)) && (this.biddingEnabled.equals(that.biddingEnabled)) && (this.subcategoryId.equals(that.subcategoryId)) && (this.colors.equals(that.colors)) && (this.colorIds.equals(that.colorIds)) && (this.sizes.equals(that.sizes)) && (this.sizeIds.equals(that.sizeIds)) && (this.tags.equals(that.tags)) && (this.condition.equals(that.condition)) && (this.price.equals(that.price)) && (this.originalPrice.equals(that.originalPrice)) && (this.imageFileNames.equals(that.imageFileNames)) && (this.parcelTypeId.equals(that.parcelTypeId)) && (this.priceExcludingShipping.equals(that.priceExcludingShipping)) && (this.description.equals(that.description)) && (this.departmentId.equals(that.departmentId)) && (this.department.equals(that.department)) && (this.isUnisex.equals(that.isUnisex)) && (this.categoryId.equals(that.categoryId)) && (this.simpleLetterSize.equals(that.simpleLetterSize)) && (this.simpleShoeSize.equals(that.simpleShoeSize)) && (this.gender.equals(that.gender));
    }
    return false;
  }

  /**
   * Mutable and reusable: each setter overwrites one field and returns this for chaining. build()
   * copies the current wrappers into a new immutable instance.
   */
  public static final class Builder {
    /**
     * Starts as absent(), so a field the caller never sets is omitted when marshalled and is never
     * a null reference.
     */
    private Input<String> clientMutationId = Input.absent();

    /**
     * Left null until productId(...) is called; build() fails if it is still null.
     */
    private String productId;

    private Input<String> brand = Input.absent();

    private Input<Boolean> biddingEnabled = Input.absent();

    private Input<String> subcategoryId = Input.absent();

    private Input<List<String>> colors = Input.absent();

    private Input<List<String>> colorIds = Input.absent();

    private Input<List<String>> sizes = Input.absent();

    private Input<List<String>> sizeIds = Input.absent();

    private Input<List<String>> tags = Input.absent();

    private Input<ProductCondition> condition = Input.absent();

    private Input<Integer> price = Input.absent();

    private Input<Integer> originalPrice = Input.absent();

    private Input<List<String>> imageFileNames = Input.absent();

    private Input<String> parcelTypeId = Input.absent();

    private Input<Integer> priceExcludingShipping = Input.absent();

    private Input<String> description = Input.absent();

    private Input<String> departmentId = Input.absent();

    private Input<String> department = Input.absent();

    private Input<Boolean> isUnisex = Input.absent();

    private Input<String> categoryId = Input.absent();

    private Input<SimpleLetterSize> simpleLetterSize = Input.absent();

    private Input<Double> simpleShoeSize = Input.absent();

    private Input<ProductGender> gender = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the field as defined even for a null argument, so calling brand(null) or
     * similar sends an explicit null rather than leaving the field out.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * Stores the raw string with no null check; a null is only rejected later by build().
     */
    public Builder productId(String productId) {
      this.productId = productId;
      return this;
    }

    public Builder brand(String brand) {
      this.brand = Input.fromNullable(brand);
      return this;
    }

    public Builder biddingEnabled(Boolean biddingEnabled) {
      this.biddingEnabled = Input.fromNullable(biddingEnabled);
      return this;
    }

    public Builder subcategoryId(String subcategoryId) {
      this.subcategoryId = Input.fromNullable(subcategoryId);
      return this;
    }

    public Builder colors(List<String> colors) {
      this.colors = Input.fromNullable(colors);
      return this;
    }

    public Builder colorIds(List<String> colorIds) {
      this.colorIds = Input.fromNullable(colorIds);
      return this;
    }

    public Builder sizes(List<String> sizes) {
      this.sizes = Input.fromNullable(sizes);
      return this;
    }

    public Builder sizeIds(List<String> sizeIds) {
      this.sizeIds = Input.fromNullable(sizeIds);
      return this;
    }

    public Builder tags(List<String> tags) {
      this.tags = Input.fromNullable(tags);
      return this;
    }

    public Builder condition(ProductCondition condition) {
      this.condition = Input.fromNullable(condition);
      return this;
    }

    public Builder price(Integer price) {
      this.price = Input.fromNullable(price);
      return this;
    }

    public Builder originalPrice(Integer originalPrice) {
      this.originalPrice = Input.fromNullable(originalPrice);
      return this;
    }

    public Builder imageFileNames(List<String> imageFileNames) {
      this.imageFileNames = Input.fromNullable(imageFileNames);
      return this;
    }

    public Builder parcelTypeId(String parcelTypeId) {
      this.parcelTypeId = Input.fromNullable(parcelTypeId);
      return this;
    }

    public Builder priceExcludingShipping(Integer priceExcludingShipping) {
      this.priceExcludingShipping = Input.fromNullable(priceExcludingShipping);
      return this;
    }

    public Builder description(String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder departmentId(String departmentId) {
      this.departmentId = Input.fromNullable(departmentId);
      return this;
    }

    public Builder department(String department) {
      this.department = Input.fromNullable(department);
      return this;
    }

    public Builder isUnisex(Boolean isUnisex) {
      this.isUnisex = Input.fromNullable(isUnisex);
      return this;
    }

    public Builder categoryId(String categoryId) {
      this.categoryId = Input.fromNullable(categoryId);
      return this;
    }

    public Builder simpleLetterSize(SimpleLetterSize simpleLetterSize) {
      this.simpleLetterSize = Input.fromNullable(simpleLetterSize);
      return this;
    }

    public Builder simpleShoeSize(Double simpleShoeSize) {
      this.simpleShoeSize = Input.fromNullable(simpleShoeSize);
      return this;
    }

    public Builder gender(ProductGender gender) {
      this.gender = Input.fromNullable(gender);
      return this;
    }

    /**
     * The ...Input setters accept a ready-made wrapper, which is how a caller puts a field back to
     * absent(). A null wrapper is rejected at once, preserving the rule that no Input field is
     * ever null.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public Builder brandInput(Input<String> brand) {
      this.brand = Utils.checkNotNull(brand, "brand == null");
      return this;
    }

    public Builder biddingEnabledInput(Input<Boolean> biddingEnabled) {
      this.biddingEnabled = Utils.checkNotNull(biddingEnabled, "biddingEnabled == null");
      return this;
    }

    public Builder subcategoryIdInput(Input<String> subcategoryId) {
      this.subcategoryId = Utils.checkNotNull(subcategoryId, "subcategoryId == null");
      return this;
    }

    public Builder colorsInput(Input<List<String>> colors) {
      this.colors = Utils.checkNotNull(colors, "colors == null");
      return this;
    }

    public Builder colorIdsInput(Input<List<String>> colorIds) {
      this.colorIds = Utils.checkNotNull(colorIds, "colorIds == null");
      return this;
    }

    public Builder sizesInput(Input<List<String>> sizes) {
      this.sizes = Utils.checkNotNull(sizes, "sizes == null");
      return this;
    }

    public Builder sizeIdsInput(Input<List<String>> sizeIds) {
      this.sizeIds = Utils.checkNotNull(sizeIds, "sizeIds == null");
      return this;
    }

    public Builder tagsInput(Input<List<String>> tags) {
      this.tags = Utils.checkNotNull(tags, "tags == null");
      return this;
    }

    public Builder conditionInput(Input<ProductCondition> condition) {
      this.condition = Utils.checkNotNull(condition, "condition == null");
      return this;
    }

    public Builder priceInput(Input<Integer> price) {
      this.price = Utils.checkNotNull(price, "price == null");
      return this;
    }

    public Builder originalPriceInput(Input<Integer> originalPrice) {
      this.originalPrice = Utils.checkNotNull(originalPrice, "originalPrice == null");
      return this;
    }

    public Builder imageFileNamesInput(Input<List<String>> imageFileNames) {
      this.imageFileNames = Utils.checkNotNull(imageFileNames, "imageFileNames == null");
      return this;
    }

    public Builder parcelTypeIdInput(Input<String> parcelTypeId) {
      this.parcelTypeId = Utils.checkNotNull(parcelTypeId, "parcelTypeId == null");
      return this;
    }

    public Builder priceExcludingShippingInput(Input<Integer> priceExcludingShipping) {
      this.priceExcludingShipping = Utils.checkNotNull(priceExcludingShipping, "priceExcludingShipping == null");
      return this;
    }

    public Builder descriptionInput(Input<String> description) {
      this.description = Utils.checkNotNull(description, "description == null");
      return this;
    }

    public Builder departmentIdInput(Input<String> departmentId) {
      this.departmentId = Utils.checkNotNull(departmentId, "departmentId == null");
      return this;
    }

    public Builder departmentInput(Input<String> department) {
      this.department = Utils.checkNotNull(department, "department == null");
      return this;
    }

    public Builder isUnisexInput(Input<Boolean> isUnisex) {
      this.isUnisex = Utils.checkNotNull(isUnisex, "isUnisex == null");
      return this;
    }

    public Builder categoryIdInput(Input<String> categoryId) {
      this.categoryId = Utils.checkNotNull(categoryId, "categoryId == null");
      return this;
    }

    public Builder simpleLetterSizeInput(Input<SimpleLetterSize> simpleLetterSize) {
      this.simpleLetterSize = Utils.checkNotNull(simpleLetterSize, "simpleLetterSize == null");
      return this;
    }

    public Builder simpleShoeSizeInput(Input<Double> simpleShoeSize) {
      this.simpleShoeSize = Utils.checkNotNull(simpleShoeSize, "simpleShoeSize == null");
      return this;
    }

    public Builder genderInput(Input<ProductGender> gender) {
      this.gender = Utils.checkNotNull(gender, "gender == null");
      return this;
    }

    /**
     * Builder state is not reset, so calling build() again, or after further setter calls, yields
     * another independent instance. For example, productId("p1").brand(null).price(500).build()
     * marshals productId "p1", brand as null and price 500, and writes no other field.
     */
    public UpdateProductInput build() {
      // Only productId is validated. The Input fields cannot be null at this point because they
      // either keep their absent() defaults or passed checkNotNull in their setters.
      Utils.checkNotNull(productId, "productId == null");
      return new UpdateProductInput(clientMutationId, productId, brand, biddingEnabled, subcategoryId, colors, colorIds, sizes, sizeIds, tags, condition, price, originalPrice, imageFileNames, parcelTypeId, priceExcludingShipping, description, departmentId, department, isUnisex, categoryId, simpleLetterSize, simpleShoeSize, gender);
    }
  }
}
