/*
 * Defines the input object sent with an Apollo GraphQL request that adds a product, and the
 * Builder that assembles it. Callers fill a Builder, and build() rejects a null brand,
 * subcategoryId, tags, condition or imageFileNames before calling the package-private constructor.
 * Optional fields are held as Input wrappers whose defined flag decides whether marshal() writes
 * them at all, while required fields are always written. The marshaller streams every field by
 * name into an InputFieldWriter, sending IDs through CustomType.ID and enums through their
 * rawValue(). equals and a cached hashCode compare all twenty-three fields.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class AddProductInput implements InputType {
  /**
   * Optional, so it is wrapped in Input; it stays absent unless the builder sets it, and is then
   * written only when its defined flag is set.
   */
  private final Input<String> clientMutationId;

  /**
   * Required; build() refuses a null brand, so marshal() and hashCode() can call into it without a
   * null check.
   */
  private final String brand;

  /**
   * A primitive, so it is always written and is false when the builder never set it.
   */
  private final boolean biddingEnabled;

  /**
   * ID of the subcategory the added product will reside
   */
  private final String subcategoryId;

  /**
   * IDs of colors the product will reside in
   */
  private final Input<List<String>> colors;

  /**
   * IDs of colors the product will reside in
   */
  private final Input<List<String>> colorIds;

  /**
   * Sizes the product will have
   */
  private final Input<List<String>> sizes;

  /**
   * Sizes the product will have
   */
  private final Input<List<String>> sizeIds;

  /**
   * Tags of the product
   */
  private final List<String> tags;

  /**
   * Required and written as its rawValue() string; build() guarantees it is non-null.
   */
  private final ProductCondition condition;

  /**
   * Price of the product
   */
  private final int price;

  /**
   * The initial price of the product
   */
  private final Input<Integer> originalPrice;

  /**
   * The images of the product identified by name
   */
  private final List<String> imageFileNames;

  /**
   * Id of the parcel type
   */
  private final Input<String> parcelTypeId;

  /**
   * Optional; the remaining Input fields follow the same rule: written only when defined, and the
   * value inside may be null.
   */
  private final Input<Integer> priceExcludingShipping;

  private final Input<String> description;

  private final Input<String> departmentId;

  private final Input<String> department;

  private final Input<Boolean> isUnisex;

  private final Input<String> categoryId;

  /**
   * A standardized simple letter size
   */
  private final Input<SimpleLetterSize> simpleLetterSize;

  /**
   * A standardized simple shoe size
   */
  private final Input<Double> simpleShoeSize;

  /**
   * Written as its rawValue() string only when defined and non-null, otherwise as an explicit
   * null.
   */
  private final Input<ProductGender> gender;

  /**
   * Package-private and unchecked; Builder.build() is the path that enforces non-null required
   * values, and a null Input wrapper passed here would make marshal(), hashCode() and equals()
   * throw on first use.
   */
  AddProductInput(Input<String> clientMutationId, String brand, boolean biddingEnabled,
      String subcategoryId, Input<List<String>> colors, Input<List<String>> colorIds, Input<List<String>> sizes,
      Input<List<String>> sizeIds, List<String> tags, ProductCondition condition, int price,
      Input<Integer> originalPrice, List<String> imageFileNames, Input<String> parcelTypeId,
      Input<Integer> priceExcludingShipping, Input<String> description,
      Input<String> departmentId, Input<String> department, Input<Boolean> isUnisex,
      Input<String> categoryId, Input<SimpleLetterSize> simpleLetterSize, Input<Double> simpleShoeSize,
      Input<ProductGender> gender) {
    this.clientMutationId = clientMutationId;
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
   * Returns the wrapped value, which is null both when the field is absent and when it was set to
   * null; only the marshaller's defined check tells the two apart.
   */
  public String clientMutationId() {
    return clientMutationId.value;
  }

  public String brand() {
    return brand;
  }

  public boolean biddingEnabled() {
    return biddingEnabled;
  }

  /**
   * ID of the subcategory the added product will reside
   */
  public String subcategoryId() {
    return subcategoryId;
  }

  /**
   * IDs of colors the product will reside in
   */
  public List<String> colors() {
    // Same pattern as every Input-backed getter: the wrapper itself is not exposed, only its
    // value.
    return colors.value;
  }

  /**
   * IDs of colors the product will reside in
   */
  public List<String> colorIds() {
    return colorIds.value;
  }

  /**
   * Sizes the product will have
   */
  public List<String> sizes() {
    return sizes.value;
  }

  /**
   * Sizes the product will have
   */
  public List<String> sizeIds() {
    return sizeIds.value;
  }

  /**
   * Tags of the product
   */
  public List<String> tags() {
    return tags;
  }

  public ProductCondition condition() {
    return condition;
  }

  /**
   * Price of the product
   */
  public int price() {
    return price;
  }

  /**
   * The initial price of the product
   */
  public Integer originalPrice() {
    return originalPrice.value;
  }

  /**
   * The images of the product identified by name
   */
  public List<String> imageFileNames() {
    return imageFileNames;
  }

  /**
   * Id of the parcel type
   */
  public String parcelTypeId() {
    return parcelTypeId.value;
  }

  public Integer priceExcludingShipping() {
    return priceExcludingShipping.value;
  }

  public String description() {
    return description.value;
  }

  public String departmentId() {
    return departmentId.value;
  }

  public String department() {
    return department.value;
  }

  public Boolean isUnisex() {
    return isUnisex.value;
  }

  public String categoryId() {
    return categoryId.value;
  }

  /**
   * A standardized simple letter size
   */
  public SimpleLetterSize simpleLetterSize() {
    return simpleLetterSize.value;
  }

  /**
   * A standardized simple shoe size
   */
  public Double simpleShoeSize() {
    return simpleShoeSize.value;
  }

  public ProductGender gender() {
    return gender.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call returns a new marshaller that reads the fields when marshal() runs, so the lists are
   * iterated at write time, not at build time.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent fields are left out of the output entirely, whereas a defined field holding null
        // is written as an explicit null.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
        writer.writeString("brand", brand);
        writer.writeBoolean("biddingEnabled", biddingEnabled);
        // The ID is handed to the writer as the custom scalar CustomType.ID rather than as a plain
        // string.
        writer.writeCustom("subcategoryId", CustomType.ID, subcategoryId);
        if (colors.defined) {
          // When the list was set to null, a null ListWriter is passed, so the field is written as
          // null rather than as an empty list; otherwise each element is written as an ID when the
          // writer calls back.
          writer.writeList("colors", colors.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : colors.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (colorIds.defined) {
          writer.writeList("colorIds", colorIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : colorIds.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (sizes.defined) {
          writer.writeList("sizes", sizes.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : sizes.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (sizeIds.defined) {
          writer.writeList("sizeIds", sizeIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : sizeIds.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        // Required, so there is no defined or null guard; an empty list writes an empty list, and
        // each element is written as a plain string, not as an ID.
        writer.writeList("tags", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : tags) {
              listItemWriter.writeString($item);
            }
          }
        });
        // condition is non-null after build(), so rawValue() can be called directly.
        writer.writeString("condition", condition.rawValue());
        // Always written, even if the builder never set a price, in which case the value is 0.
        writer.writeInt("price", price);
        if (originalPrice.defined) {
          writer.writeInt("originalPrice", originalPrice.value);
        }
        // Required like tags; build() has already rejected a null list, so it is iterated without
        // a guard.
        writer.writeList("imageFileNames", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : imageFileNames) {
              listItemWriter.writeString($item);
            }
          }
        });
        if (parcelTypeId.defined) {
          // Written as a CustomType.ID when defined, with a null value passed through as null.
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
          writer.writeCustom("department", CustomType.ID, department.value != null ? department.value : null);
        }
        if (isUnisex.defined) {
          writer.writeBoolean("isUnisex", isUnisex.value);
        }
        if (categoryId.defined) {
          writer.writeCustom("categoryId", CustomType.ID, categoryId.value != null ? categoryId.value : null);
        }
        if (simpleLetterSize.defined) {
          // rawValue() is only called on a non-null enum; a defined null is sent as a null string.
          writer.writeString("simpleLetterSize", simpleLetterSize.value != null ? simpleLetterSize.value.rawValue() : null);
        }
        if (simpleShoeSize.defined) {
          // The boxed Double is passed through as is, including null when the field was explicitly
          // set to null.
          writer.writeDouble("simpleShoeSize", simpleShoeSize.value);
        }
        if (gender.defined) {
          writer.writeString("gender", gender.value != null ? gender.value.rawValue() : null);
        }
      }
    };
  }

  /**
   * Cached result of hashCode(); only meaningful once $hashCodeMemoized is true.
   */
  private transient volatile int $hashCode;

  /**
   * Flag that the cache is filled; both fields are transient, so a deserialized copy recomputes
   * the hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  @Override
  public int hashCode() {
    // Two threads may both compute the hash before either sets the flag; they get the same value,
    // so the duplicate work is harmless.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies by 1000003 and then XORs in the next field's hash, so field order
      // matters: starting from h = 1, after the first field h = 1000003 ^
      // clientMutationId.hashCode().
      h *= 1000003;
      // The Input wrappers are hashed, not their values, so the defined flag can affect the result
      // as far as Input's own hashCode does.
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= brand.hashCode();
      h *= 1000003;
      // Boolean.valueOf(...).hashCode() gives 1231 for true and 1237 for false, so the primitive
      // flag still changes the hash.
      h ^= Boolean.valueOf(biddingEnabled).hashCode();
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
      // An int is its own hash, so price is XORed in directly.
      h ^= price;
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
      // $hashCode is written before the volatile flag, so a thread that sees $hashCodeMemoized as
      // true also sees the finished hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    // Identity short-cut that skips comparing all twenty-three fields.
    if (o == this) {
      return true;
    }
    if (o instanceof AddProductInput) {
      AddProductInput that = (AddProductInput) o;
      // Compares the Input wrappers rather than their values, and compares primitives with ==; any
      // field that differs ends the chain early.
      return this.clientMutationId.equals(that.clientMutationId)
       && this.brand.equals(that.brand)
       && this.biddingEnabled == that.biddingEnabled
       && this.subcategoryId.equals(that.subcategoryId)
       && this.colors.equals(that.colors)
       && this.colorIds.equals(that.colorIds)
       && this.sizes.equals(that.sizes)
       && this.sizeIds.equals(that.sizeIds)
       && this.tags.equals(that.tags)
       && this.condition.equals(that.condition)
       && this.price == that.price
       && this.originalPrice.equals(that.originalPrice)
       && this.imageFileNames.equals(that.imageFileNames)
       && this.parcelTypeId.equals(that.parcelTypeId)
       && this.priceExcludingShipping.equals(that.priceExcludingShipping)
       && this.description.equals(that.description)
       && this.departmentId.equals(that.departmentId)
       && this.department.equals(that.department)
       && this.isUnisex.equals(that.isUnisex)
       && this.categoryId.equals(that.categoryId)
       && this.simpleLetterSize.equals(that.simpleLetterSize)
       && this.simpleShoeSize.equals(that.simpleShoeSize)
       && this.gender.equals(that.gender);
    }
    // Reached for null and for any object that is not an AddProductInput.
    return false;
  }

  /**
   * Mutable, and not safe to share between threads; each setter returns this so calls can be
   * chained.
   */
  public static final class Builder {
    /**
     * Optional fields start as Input.absent(), so any field the caller never touches is left out
     * of the marshalled output.
     */
    private Input<String> clientMutationId = Input.absent();

    /**
     * Required fields start as null and must be set before build().
     */
    private String brand;

    private boolean biddingEnabled;

    private String subcategoryId;

    private Input<List<String>> colors = Input.absent();

    private Input<List<String>> colorIds = Input.absent();

    private Input<List<String>> sizes = Input.absent();

    private Input<List<String>> sizeIds = Input.absent();

    /**
     * Stored as given; build() fails if it is still null.
     */
    private List<String> tags;

    private ProductCondition condition;

    /**
     * Left at 0 when price(int) is never called, and build() does not check it.
     */
    private int price;

    private Input<Integer> originalPrice = Input.absent();

    private List<String> imageFileNames;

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
     * Input.fromNullable marks the field as defined even for a null argument, so passing null here
     * sends an explicit null instead of omitting the field.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder brand(String brand) {
      this.brand = brand;
      return this;
    }

    public Builder biddingEnabled(boolean biddingEnabled) {
      this.biddingEnabled = biddingEnabled;
      return this;
    }

    /**
     * ID of the subcategory the added product will reside
     */
    public Builder subcategoryId(String subcategoryId) {
      this.subcategoryId = subcategoryId;
      return this;
    }

    /**
     * IDs of colors the product will reside in
     */
    public Builder colors(List<String> colors) {
      // Setting null here makes marshal() write a null list for colors, unlike never calling the
      // setter, which omits it.
      this.colors = Input.fromNullable(colors);
      return this;
    }

    /**
     * IDs of colors the product will reside in
     */
    public Builder colorIds(List<String> colorIds) {
      this.colorIds = Input.fromNullable(colorIds);
      return this;
    }

    /**
     * Sizes the product will have
     */
    public Builder sizes(List<String> sizes) {
      this.sizes = Input.fromNullable(sizes);
      return this;
    }

    /**
     * Sizes the product will have
     */
    public Builder sizeIds(List<String> sizeIds) {
      this.sizeIds = Input.fromNullable(sizeIds);
      return this;
    }

    /**
     * Tags of the product
     */
    public Builder tags(List<String> tags) {
      // No check here; a null tags list is only rejected when build() runs.
      this.tags = tags;
      return this;
    }

    public Builder condition(ProductCondition condition) {
      this.condition = condition;
      return this;
    }

    /**
     * Price of the product
     */
    public Builder price(int price) {
      this.price = price;
      return this;
    }

    /**
     * The initial price of the product
     */
    public Builder originalPrice(Integer originalPrice) {
      this.originalPrice = Input.fromNullable(originalPrice);
      return this;
    }

    /**
     * The images of the product identified by name
     */
    public Builder imageFileNames(List<String> imageFileNames) {
      this.imageFileNames = imageFileNames;
      return this;
    }

    /**
     * Id of the parcel type
     */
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

    /**
     * A standardized simple letter size
     */
    public Builder simpleLetterSize(SimpleLetterSize simpleLetterSize) {
      this.simpleLetterSize = Input.fromNullable(simpleLetterSize);
      return this;
    }

    /**
     * A standardized simple shoe size
     */
    public Builder simpleShoeSize(Double simpleShoeSize) {
      this.simpleShoeSize = Input.fromNullable(simpleShoeSize);
      return this;
    }

    public Builder gender(ProductGender gender) {
      this.gender = Input.fromNullable(gender);
      return this;
    }

    /**
     * Takes a ready-made Input, which lets a caller restore Input.absent() after an earlier setter
     * call; a null wrapper is rejected at once with the given message.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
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

    public Builder originalPriceInput(Input<Integer> originalPrice) {
      this.originalPrice = Utils.checkNotNull(originalPrice, "originalPrice == null");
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
     * Validates only the five reference-typed required fields; biddingEnabled and price are
     * primitives and fall back to false and 0.
     */
    public AddProductInput build() {
      // Each check throws with the message shown on the first null, so later fields are not
      // examined.
      Utils.checkNotNull(brand, "brand == null");
      Utils.checkNotNull(subcategoryId, "subcategoryId == null");
      Utils.checkNotNull(tags, "tags == null");
      Utils.checkNotNull(condition, "condition == null");
      Utils.checkNotNull(imageFileNames, "imageFileNames == null");
      // Passes the builder's current references straight through, so calling build() again yields
      // another instance that shares the same lists and Input wrappers.
      return new AddProductInput(clientMutationId, brand, biddingEnabled, subcategoryId, colors, colorIds, sizes, sizeIds, tags, condition, price, originalPrice, imageFileNames, parcelTypeId, priceExcludingShipping, description, departmentId, department, isUnisex, categoryId, simpleLetterSize, simpleShoeSize, gender);
    }
  }
}
