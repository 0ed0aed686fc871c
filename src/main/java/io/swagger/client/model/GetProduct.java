/*
 * Holds one product record as Gson maps it to and from JSON. Each instance field carries a
 * @SerializedName key, and six nested enums each bring their own TypeAdapter, which writes the
 * constant's string value and reads it back through fromValue. Callers fill an instance either
 * with chained fluent methods that assign and return this, or with plain setters, and the getters
 * return the stored reference itself. Lists are handled two ways: colors, tags and mediaIds start
 * empty and their add methods append directly, while favoritedProfilePictures and media start null
 * and their add methods create the list on first use. equals, hashCode and toString all cover the
 * same set of fields.
 */
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Mutable value holder with the implicit no-argument constructor, so every field begins at its
 * initializer value. Java serialization of an instance also needs the User, MediaObject and
 * MediaId objects it refers to to be serializable, otherwise writeObject throws
 * NotSerializableException.
 */
public class GetProduct implements Serializable {
    /**
     * Pinned stream version: adding or removing fields keeps older serialized forms readable, and
     * changing the number makes readObject reject them with InvalidClassException. Fields absent
     * from the stream come back null, not at their initializer values, because deserialization
     * skips this class's constructor.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Whether the product is for male, female or both.
     */
    @JsonAdapter(GenderEnum.Adapter.class)
    public enum GenderEnum {
        /**
         * Each constant stores a wire string identical to its name, so getValue(), toString() and
         * name() all give the same text; for example, FEMALE gives "FEMALE".
         */
        MALE("MALE"),
        FEMALE("FEMALE"),
        UNISEX("UNISEX");

        /**
         * Set once by the constructor from a literal, so it is non-null for every constant;
         * fromValue and the adapter both depend on it.
         */
        private String value;

        GenderEnum(String value) {
            this.value = value;
        }
        
        /**
         * Wire string used by the adapter when writing JSON and matched by fromValue when reading
         * it back.
         */
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Returns the wire string, which is what toIndentedString prints for the gender line
            // of GetProduct.toString.
            return String.valueOf(value);
        }
        
        /**
         * Linear scan over all constants comparing wire strings with String.equals, so the match
         * is exact and case-sensitive: "MALE" gives MALE, while "male", " MALE" or null give null.
         */
        public static GenderEnum fromValue(String text) {
            for (GenderEnum b : GenderEnum.values()) {
                if (String.valueOf(b.value).equals(text))
                    return b;
            }
            // A missing match is reported as null instead of an exception, so an unknown value in
            // JSON becomes a null field rather than a parse failure.
            return null;
        }
        
        public static class Adapter extends TypeAdapter<GenderEnum> {
            public void write(final JsonWriter jsonWriter, final GenderEnum enumeration) throws IOException {
                // Calls getValue() on the constant and writes the result as a JSON string value;
                // for example, UNISEX becomes "UNISEX".
                jsonWriter.value(enumeration.getValue());
            }

            public GenderEnum read(final JsonReader jsonReader) throws IOException {
                // Consumes the next token as a string and maps it through fromValue; a value that
                // matches no constant, such as "OTHER", yields null.
                return GenderEnum.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
    }
  
    /**
     * Starts null and stays null when the JSON has no "gender" key, since Gson only assigns the
     * keys it finds.
     */
    @SerializedName("gender")
    private GenderEnum gender = null;

    /**
     * Same string-backed pattern as GenderEnum: each constant's wire string equals its name, and
     * its Adapter maps JSON strings through fromValue.
     */
    @JsonAdapter(TypeEnum.Adapter.class)
    public enum TypeEnum {
        CLOTHING("CLOTHING"),
        SHOES("SHOES"),
        ACCESSORY("ACCESSORY");

        private String value;

        TypeEnum(String value) {
            this.value = value;
        }
        
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
        
        /**
         * Exact, case-sensitive match on the wire string; "Shoes" does not match SHOES and returns
         * null.
         */
        public static TypeEnum fromValue(String text) {
            for (TypeEnum b : TypeEnum.values()) {
                if (String.valueOf(b.value).equals(text))
                    return b;
            }
            return null;
        }
        
        public static class Adapter extends TypeAdapter<TypeEnum> {
            public void write(final JsonWriter jsonWriter, final TypeEnum enumeration) throws IOException {
                // Writes the wire string of the given constant; for example, ACCESSORY is written
                // as "ACCESSORY".
                jsonWriter.value(enumeration.getValue());
            }

            public TypeEnum read(final JsonReader jsonReader) throws IOException {
                return TypeEnum.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
    }
  
    /**
     * Serialized under the key "type"; holds null until it is set or read from JSON.
     */
    @SerializedName("type")
    private TypeEnum type = null;
    /**
     * Size of the product.
     */
    @JsonAdapter(SizeEnum.Adapter.class)
    public enum SizeEnum {
        /**
         * Declared in the order XXXS to XXXL, so ordinal() and compareTo follow that order: S has
         * ordinal 3 and XL has ordinal 6, so S.compareTo(XL) is 3 - 6 = -3.
         */
        XXXS("XXXS"),
        XXS("XXS"),
        XS("XS"),
        S("S"),
        M("M"),
        L("L"),
        XL("XL"),
        XXL("XXL"),
        XXXL("XXXL");

        private String value;

        SizeEnum(String value) {
            this.value = value;
        }
        
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
        
        /**
         * Matches the wire string exactly, so "XL" returns XL while "xl" or "XL " return null.
         */
        public static SizeEnum fromValue(String text) {
            for (SizeEnum b : SizeEnum.values()) {
                if (String.valueOf(b.value).equals(text))
                    return b;
            }
            return null;
        }
        
        public static class Adapter extends TypeAdapter<SizeEnum> {
            public void write(final JsonWriter jsonWriter, final SizeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            public SizeEnum read(final JsonReader jsonReader) throws IOException {
                return SizeEnum.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
    }
  
    /**
     * Holds one SizeEnum constant; the numeric size lives separately in shoeSize, and nothing in
     * this class ties the two together.
     */
    @SerializedName("size")
    private SizeEnum size = null;
    /**
     * Condition of the product.
     */
    @JsonAdapter(ConditionEnum.Adapter.class)
    public enum ConditionEnum {
        /**
         * Three string-backed constants whose wire strings equal their names.
         */
        NEW("NEW"),
        MINT("MINT"),
        USED("USED");

        private String value;

        ConditionEnum(String value) {
            this.value = value;
        }
        
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
        
        /**
         * Returns the constant whose wire string equals text, or null when none does, including
         * when text is null.
         */
        public static ConditionEnum fromValue(String text) {
            for (ConditionEnum b : ConditionEnum.values()) {
                if (String.valueOf(b.value).equals(text))
                    return b;
            }
            return null;
        }
        
        public static class Adapter extends TypeAdapter<ConditionEnum> {
            public void write(final JsonWriter jsonWriter, final ConditionEnum enumeration) throws IOException {
                // Writes the constant's wire string; for example, MINT is written as "MINT".
                jsonWriter.value(enumeration.getValue());
            }

            public ConditionEnum read(final JsonReader jsonReader) throws IOException {
                return ConditionEnum.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
    }
  
    /**
     * Serialized under "condition" through ConditionEnum.Adapter.
     */
    @SerializedName("condition")
    private ConditionEnum condition = null;

    /**
     * Element type of the colors list. Because the adapter is attached to the enum type, Gson also
     * uses it for each list element, so [BLUE, RED] is written as ["BLUE","RED"].
     */
    @JsonAdapter(ColorsEnum.Adapter.class)
    public enum ColorsEnum {
        WHITE("WHITE"),
        BLACK("BLACK"),
        BLUE("BLUE"),
        BROWN("BROWN"),
        YELLOW("YELLOW"),
        GREEN("GREEN"),
        ORANGE("ORANGE"),
        PURPLE("PURPLE"),
        LILAC("LILAC"),
        PINK("PINK"),
        RED("RED"),
        GREY("GREY"),
        BEIGE("BEIGE"),
        COGNAC("COGNAC"),
        SILVER("SILVER"),
        GOLD("GOLD"),
        DENIM("DENIM"),
        NEON("NEON"),
        TURQUIOSE("TURQUIOSE");

        private String value;

        ColorsEnum(String value) {
            this.value = value;
        }
        
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
        
        /**
         * An unrecognised colour string inside a JSON array is read as a null element in colors
         * rather than being dropped, because the adapter passes the null from this method straight
         * through.
         */
        public static ColorsEnum fromValue(String text) {
            for (ColorsEnum b : ColorsEnum.values()) {
                if (String.valueOf(b.value).equals(text))
                    return b;
            }
            return null;
        }
        
        public static class Adapter extends TypeAdapter<ColorsEnum> {
            public void write(final JsonWriter jsonWriter, final ColorsEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            public ColorsEnum read(final JsonReader jsonReader) throws IOException {
                return ColorsEnum.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
    }

    /**
     * Twelve string-backed constants, used in this class only by the blockReason field; as with
     * the other enums, each wire string equals its name.
     */
    @JsonAdapter(BlockReasonEnum.Adapter.class)
    public enum BlockReasonEnum {
        NO_REASON("NO_REASON"),
        NO_CLOTHING("NO_CLOTHING"),
        POOR_PRODUCT_PRESENTATION("POOR_PRODUCT_PRESENTATION"),
        SELLING_OUTSIDE_PLATFORM("SELLING_OUTSIDE_PLATFORM"),
        NO_OWN_PHOTO("NO_OWN_PHOTO"),
        PHOTO_QUALITY_TOO_LOW("PHOTO_QUALITY_TOO_LOW"),
        NO_FASHION("NO_FASHION"),
        MERCHANT("MERCHANT"),
        NO_PRODUCT("NO_PRODUCT"),
        PLACED_DOUBLE("PLACED_DOUBLE"),
        REPLICA_PRODUCT("REPLICA_PRODUCT"),
        WANTED_AD("WANTED_AD");

        private String value;

        BlockReasonEnum(String value) {
            this.value = value;
        }
        
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
        
        /**
         * Scans in declaration order and returns the first exact match; since the wire strings are
         * distinct, at most one constant can match.
         */
        public static BlockReasonEnum fromValue(String text) {
            for (BlockReasonEnum b : BlockReasonEnum.values()) {
                if (String.valueOf(b.value).equals(text))
                    return b;
            }
            return null;
        }
        
        public static class Adapter extends TypeAdapter<BlockReasonEnum> {
            public void write(final JsonWriter jsonWriter, final BlockReasonEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            public BlockReasonEnum read(final JsonReader jsonReader) throws IOException {
                return BlockReasonEnum.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
    }

  /**
   * ID of the product.
   */
  @SerializedName("id")
  private Integer id = null;

  /**
   * ID of the user who has added the product.
   */
  @SerializedName("userId")
  private Integer userId = null;

  /**
   * Whether the product has been sold or not.
   */
  @SerializedName("sold")
  private Boolean sold = null;

  /**
   * Category ID where the product is attachted to.
   */
  @SerializedName("categoryId")
  private Integer categoryId = null;

  /**
   * Subcategory ID where the product is attached to.
   */
  @SerializedName("subcategoryId")
  private Integer subcategoryId = null;

  /**
   * If this product is a shoe this field will define the size of it.
   */
  @SerializedName("shoeSize")
  private Float shoeSize = null;

  /**
   * Brand of the product.
   */
  @SerializedName("brand")
  private String brand = null;

  /**
   * Starts as an empty list rather than null, so addColorsItem can append right away, and a
   * missing "colors" key in JSON leaves it empty.
   */
  @SerializedName("colors")
  private List<ColorsEnum> colors = new ArrayList<ColorsEnum>();

  /**
   * Words this product is related to.
   */
  @SerializedName("tags")
  private List<String> tags = new ArrayList<String>();

  /**
   * The selling price of the product.
   */
  @SerializedName("price")
  private Float price = null;

  /**
   * The price of the product when it's bought new.
   */
  @SerializedName("originalPrice")
  private Float originalPrice = null;

  /**
   * When bidding this will be the minimum price for selling.
   */
  @SerializedName("minimumPrice")
  private Float minimumPrice = null;

  /**
   * Whether users are able to bid on this product.
   */
  @SerializedName("acceptingBids")
  private Boolean acceptingBids = null;

  /**
   * Whether the seller of this product is on holiday or not.
   */
  @SerializedName("holiday")
  private Boolean holiday = null;

  /**
   * Whether the product is activer or not.
   */
  @SerializedName("active")
  private Boolean active = null;

  /**
   * Holds null when no reason is present; a JSON value outside BlockReasonEnum also ends up null
   * through fromValue.
   */
  @SerializedName("blockReason")
  private BlockReasonEnum blockReason = null;

  /**
   * Amount of views this product had.
   */
  @SerializedName("views")
  private Integer views = null;

  /**
   * Amount of times this product has been favorited.
   */
  @SerializedName("favorited")
  private Integer favorited = null;

  /**
   * Profile picture of users that have favorited this product.
   */
  @SerializedName("favoritedProfilePictures")
  private List<String> favoritedProfilePictures = null;

  /**
   * Whether this product is deleted or not.
   */
  @SerializedName("deleted")
  private Boolean deleted = null;

  /**
   * Whether this product is expired or not.
   */
  @SerializedName("expired")
  private Boolean expired = null;

  /**
   * Costs of shipping this product internationally.
   */
  @SerializedName("internationalShippingCost")
  private Float internationalShippingCost = null;

  /**
   * Highest bid amount that a user has placed for this product.
   */
  @SerializedName("highestBid")
  private Integer highestBid = null;

  /**
   * Whether this product had placed bids or not.
   */
  @SerializedName("hasBid")
  private Boolean hasBid = null;

  /**
   * Title of the category this product is attached to.
   */
  @SerializedName("categoryTitle")
  private String categoryTitle = null;

  /**
   * Title of the subcategory this product is attached to.
   */
  @SerializedName("subcategoryTitle")
  private String subcategoryTitle = null;

  /**
   * Nested user object, serialized under "user"; starts null.
   */
  @SerializedName("user")
  private User user = null;

  /**
   * Starts null, unlike mediaIds, which is why addMediaItem creates the list on demand.
   */
  @SerializedName("media")
  private List<MediaObject> media = null;

  /**
   * Starts empty, so addMediaIdsItem appends without a null check.
   */
  @SerializedName("mediaIds")
  private List<MediaId> mediaIds = new ArrayList<MediaId>();

  /**
   * Fluent form of setId: it assigns and returns this so calls chain; for example, new
   * GetProduct().id(7).userId(3) leaves id at 7 and userId at 3.
   */
  public GetProduct id(Integer id) {
    this.id = id;
    return this;
  }

  
  /**
   * The annotation only feeds API documentation; it adds no validation.
   */
  @ApiModelProperty(value = "ID of the product.")
  public Integer getId() {
    return id;
  }
  /**
   * Same assignment as id(...) but returns nothing, for bean-style callers.
   */
  public void setId(Integer id) {
    this.id = id;
  }

    /**
   * ID of the user who has added the product.
   **/
  public GetProduct userId(Integer userId) {
    this.userId = userId;
    return this;
  }

  
  /**
   * required = true only documents the field; nothing in this class rejects a null userId.
   */
  @ApiModelProperty(required = true, value = "ID of the user who has added the product.")
  public Integer getUserId() {
    return userId;
  }
  public void setUserId(Integer userId) {
    this.userId = userId;
  }

    /**
   * Whether the product has been sold or not.
   **/
  public GetProduct sold(Boolean sold) {
    this.sold = sold;
    return this;
  }

  
  /**
   * The is-prefixed getter returns the Boolean wrapper, so it can be null; unboxing it into a
   * boolean throws NullPointerException when the field is unset.
   */
  @ApiModelProperty(value = "Whether the product has been sold or not.")
  public Boolean isSold() {
    return sold;
  }
  public void setSold(Boolean sold) {
    this.sold = sold;
  }

    /**
   * Whether the product is for male, female or both.
   **/
  public GetProduct gender(GenderEnum gender) {
    this.gender = gender;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "Whether the product is for male, female or both.")
  public GenderEnum getGender() {
    return gender;
  }
  public void setGender(GenderEnum gender) {
    this.gender = gender;
  }

    /**
   * Category ID where the product is attachted to.
   **/
  public GetProduct categoryId(Integer categoryId) {
    this.categoryId = categoryId;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "Category ID where the product is attachted to.")
  public Integer getCategoryId() {
    return categoryId;
  }
  public void setCategoryId(Integer categoryId) {
    this.categoryId = categoryId;
  }

    /**
   * Subcategory ID where the product is attached to.
   **/
  public GetProduct subcategoryId(Integer subcategoryId) {
    this.subcategoryId = subcategoryId;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "Subcategory ID where the product is attached to.")
  public Integer getSubcategoryId() {
    return subcategoryId;
  }
  public void setSubcategoryId(Integer subcategoryId) {
    this.subcategoryId = subcategoryId;
  }

  /**
   * Fluent setter for the product type; like the other fluent methods, it changes this instance
   * rather than making a copy.
   */
  public GetProduct type(TypeEnum type) {
    this.type = type;
    return this;
  }

  
  /**
   * Empty description string; the entry is still marked required.
   */
  @ApiModelProperty(required = true, value = "")
  public TypeEnum getType() {
    return type;
  }
  public void setType(TypeEnum type) {
    this.type = type;
  }

    /**
   * Size of the product.
   **/
  public GetProduct size(SizeEnum size) {
    this.size = size;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "Size of the product.")
  public SizeEnum getSize() {
    return size;
  }
  public void setSize(SizeEnum size) {
    this.size = size;
  }

    /**
   * If this product is a shoe this field will define the size of it.
   **/
  public GetProduct shoeSize(Float shoeSize) {
    this.shoeSize = shoeSize;
    return this;
  }

  
  /**
   * Float wrapper, so an unset shoe size is null rather than 0.
   */
  @ApiModelProperty(required = true, value = "If this product is a shoe this field will define the size of it.")
  public Float getShoeSize() {
    return shoeSize;
  }
  public void setShoeSize(Float shoeSize) {
    this.shoeSize = shoeSize;
  }

    /**
   * Condition of the product.
   **/
  public GetProduct condition(ConditionEnum condition) {
    this.condition = condition;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "Condition of the product.")
  public ConditionEnum getCondition() {
    return condition;
  }
  public void setCondition(ConditionEnum condition) {
    this.condition = condition;
  }

    /**
   * Brand of the product.
   **/
  public GetProduct brand(String brand) {
    this.brand = brand;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "Brand of the product.")
  public String getBrand() {
    return brand;
  }
  public void setBrand(String brand) {
    this.brand = brand;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show up in this
   * object.
   */
  public GetProduct colors(List<ColorsEnum> colors) {
    this.colors = colors;
    return this;
  }

  /**
   * Appends to whatever list colors currently holds, so colors must be non-null; after
   * colors(null) or setColors(null), the add call throws NullPointerException.
   */
  public GetProduct addColorsItem(ColorsEnum colorsItem) {
    this.colors.add(colorsItem);
    return this;
  }

  
  @ApiModelProperty(required = true, value = "Colors of the product.")
  public List<ColorsEnum> getColors() {
    // Returns the stored list itself, not a copy, so adding to the result changes this object and
    // its equals and hashCode.
    return colors;
  }
  public void setColors(List<ColorsEnum> colors) {
    this.colors = colors;
  }

    /**
   * Words this product is related to.
   **/
  public GetProduct tags(List<String> tags) {
    this.tags = tags;
    return this;
  }

  /**
   * Works like addColorsItem: it appends in call order, keeps duplicates in the default ArrayList,
   * and needs tags to be non-null.
   */
  public GetProduct addTagsItem(String tagsItem) {
    this.tags.add(tagsItem);
    return this;
  }

  
  @ApiModelProperty(required = true, value = "Words this product is related to.")
  public List<String> getTags() {
    return tags;
  }
  public void setTags(List<String> tags) {
    this.tags = tags;
  }

    /**
   * The selling price of the product.
   **/
  public GetProduct price(Float price) {
    this.price = price;
    return this;
  }

  
  /**
   * Float wrapper: null means unset, and prices are held as binary floats, so a value such as
   * 19.99 is stored only approximately.
   */
  @ApiModelProperty(required = true, value = "The selling price of the product.")
  public Float getPrice() {
    return price;
  }
  public void setPrice(Float price) {
    this.price = price;
  }

    /**
   * The price of the product when it's bought new.
   **/
  public GetProduct originalPrice(Float originalPrice) {
    this.originalPrice = originalPrice;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "The price of the product when it's bought new.")
  public Float getOriginalPrice() {
    return originalPrice;
  }
  public void setOriginalPrice(Float originalPrice) {
    this.originalPrice = originalPrice;
  }

    /**
   * When bidding this will be the minimum price for selling.
   **/
  public GetProduct minimumPrice(Float minimumPrice) {
    this.minimumPrice = minimumPrice;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "When bidding this will be the minimum price for selling.")
  public Float getMinimumPrice() {
    return minimumPrice;
  }
  public void setMinimumPrice(Float minimumPrice) {
    this.minimumPrice = minimumPrice;
  }

    /**
   * Whether users are able to bid on this product.
   **/
  public GetProduct acceptingBids(Boolean acceptingBids) {
    this.acceptingBids = acceptingBids;
    return this;
  }

  
  /**
   * Like isSold, this may return null when no value was set or read.
   */
  @ApiModelProperty(required = true, value = "Whether users are able to bid on this product.")
  public Boolean isAcceptingBids() {
    return acceptingBids;
  }
  public void setAcceptingBids(Boolean acceptingBids) {
    this.acceptingBids = acceptingBids;
  }

    /**
   * Whether the seller of this product is on holiday or not.
   **/
  public GetProduct holiday(Boolean holiday) {
    this.holiday = holiday;
    return this;
  }

  
  @ApiModelProperty(value = "Whether the seller of this product is on holiday or not.")
  public Boolean isHoliday() {
    return holiday;
  }
  public void setHoliday(Boolean holiday) {
    this.holiday = holiday;
  }

    /**
   * Whether the product is activer or not.
   **/
  public GetProduct active(Boolean active) {
    this.active = active;
    return this;
  }

  
  @ApiModelProperty(value = "Whether the product is activer or not.")
  public Boolean isActive() {
    return active;
  }
  public void setActive(Boolean active) {
    this.active = active;
  }

  public GetProduct blockReason(BlockReasonEnum blockReason) {
    this.blockReason = blockReason;
    return this;
  }

  
  /**
   * No description text, and unlike the fields marked required above, blockReason is documented as
   * optional.
   */
  @ApiModelProperty(value = "")
  public BlockReasonEnum getBlockReason() {
    return blockReason;
  }
  public void setBlockReason(BlockReasonEnum blockReason) {
    this.blockReason = blockReason;
  }

    /**
   * Amount of views this product had.
   **/
  public GetProduct views(Integer views) {
    this.views = views;
    return this;
  }

  
  @ApiModelProperty(value = "Amount of views this product had.")
  public Integer getViews() {
    return views;
  }
  public void setViews(Integer views) {
    this.views = views;
  }

    /**
   * Amount of times this product has been favorited.
   **/
  public GetProduct favorited(Integer favorited) {
    this.favorited = favorited;
    return this;
  }

  
  @ApiModelProperty(value = "Amount of times this product has been favorited.")
  public Integer getFavorited() {
    return favorited;
  }
  public void setFavorited(Integer favorited) {
    this.favorited = favorited;
  }

    /**
   * Profile picture of users that have favorited this product.
   **/
  public GetProduct favoritedProfilePictures(List<String> favoritedProfilePictures) {
    this.favoritedProfilePictures = favoritedProfilePictures;
    return this;
  }

  /**
   * Creates the list on first use because favoritedProfilePictures starts null; for example, two
   * calls on a fresh object leave a two-element ArrayList.
   */
  public GetProduct addFavoritedProfilePicturesItem(String favoritedProfilePicturesItem) {
    if (this.favoritedProfilePictures == null) {
      this.favoritedProfilePictures = new ArrayList<String>();
    }
    this.favoritedProfilePictures.add(favoritedProfilePicturesItem);
    return this;
  }

  
  @ApiModelProperty(value = "Profile picture of users that have favorited this product.")
  public List<String> getFavoritedProfilePictures() {
    // May return null when no pictures were set or added, unlike getTags, whose list starts empty.
    return favoritedProfilePictures;
  }
  public void setFavoritedProfilePictures(List<String> favoritedProfilePictures) {
    this.favoritedProfilePictures = favoritedProfilePictures;
  }

    /**
   * Whether this product is deleted or not.
   **/
  public GetProduct deleted(Boolean deleted) {
    this.deleted = deleted;
    return this;
  }

  
  @ApiModelProperty(value = "Whether this product is deleted or not.")
  public Boolean isDeleted() {
    return deleted;
  }
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

    /**
   * Whether this product is expired or not.
   **/
  public GetProduct expired(Boolean expired) {
    this.expired = expired;
    return this;
  }

  
  @ApiModelProperty(value = "Whether this product is expired or not.")
  public Boolean isExpired() {
    return expired;
  }
  public void setExpired(Boolean expired) {
    this.expired = expired;
  }

    /**
   * Costs of shipping this product internationally.
   **/
  public GetProduct internationalShippingCost(Float internationalShippingCost) {
    this.internationalShippingCost = internationalShippingCost;
    return this;
  }

  
  @ApiModelProperty(value = "Costs of shipping this product internationally.")
  public Float getInternationalShippingCost() {
    return internationalShippingCost;
  }
  public void setInternationalShippingCost(Float internationalShippingCost) {
    this.internationalShippingCost = internationalShippingCost;
  }

    /**
   * Highest bid amount that a user has placed for this product.
   **/
  public GetProduct highestBid(Integer highestBid) {
    this.highestBid = highestBid;
    return this;
  }

  
  @ApiModelProperty(value = "Highest bid amount that a user has placed for this product.")
  public Integer getHighestBid() {
    return highestBid;
  }
  public void setHighestBid(Integer highestBid) {
    this.highestBid = highestBid;
  }

    /**
   * Whether this product had placed bids or not.
   **/
  public GetProduct hasBid(Boolean hasBid) {
    this.hasBid = hasBid;
    return this;
  }

  
  @ApiModelProperty(value = "Whether this product had placed bids or not.")
  public Boolean isHasBid() {
    return hasBid;
  }
  public void setHasBid(Boolean hasBid) {
    this.hasBid = hasBid;
  }

    /**
   * Title of the category this product is attached to.
   **/
  public GetProduct categoryTitle(String categoryTitle) {
    this.categoryTitle = categoryTitle;
    return this;
  }

  
  @ApiModelProperty(value = "Title of the category this product is attached to.")
  public String getCategoryTitle() {
    return categoryTitle;
  }
  public void setCategoryTitle(String categoryTitle) {
    this.categoryTitle = categoryTitle;
  }

    /**
   * Title of the subcategory this product is attached to.
   **/
  public GetProduct subcategoryTitle(String subcategoryTitle) {
    this.subcategoryTitle = subcategoryTitle;
    return this;
  }

  
  @ApiModelProperty(value = "Title of the subcategory this product is attached to.")
  public String getSubcategoryTitle() {
    return subcategoryTitle;
  }
  public void setSubcategoryTitle(String subcategoryTitle) {
    this.subcategoryTitle = subcategoryTitle;
  }

  /**
   * Stores the User reference as given, so this product's equals and hashCode then depend on
   * User's own equals and hashCode.
   */
  public GetProduct user(User user) {
    this.user = user;
    return this;
  }

  
  @ApiModelProperty(value = "")
  public User getUser() {
    return user;
  }
  public void setUser(User user) {
    this.user = user;
  }

  public GetProduct media(List<MediaObject> media) {
    this.media = media;
    return this;
  }

  /**
   * Same lazy creation as addFavoritedProfilePicturesItem, needed because media starts null.
   */
  public GetProduct addMediaItem(MediaObject mediaItem) {
    if (this.media == null) {
      this.media = new ArrayList<MediaObject>();
    }
    this.media.add(mediaItem);
    return this;
  }

  
  @ApiModelProperty(value = "")
  public List<MediaObject> getMedia() {
    return media;
  }
  public void setMedia(List<MediaObject> media) {
    this.media = media;
  }

  public GetProduct mediaIds(List<MediaId> mediaIds) {
    this.mediaIds = mediaIds;
    return this;
  }

  /**
   * Appends directly, since mediaIds starts as an empty list; this needs a non-null list if the
   * list was replaced.
   */
  public GetProduct addMediaIdsItem(MediaId mediaIdsItem) {
    this.mediaIds.add(mediaIdsItem);
    return this;
  }

  
  @ApiModelProperty(required = true, value = "")
  public List<MediaId> getMediaIds() {
    // Returns the stored list itself, so changes to the result change this object.
    return mediaIds;
  }
  public void setMediaIds(List<MediaId> mediaIds) {
    this.mediaIds = mediaIds;
  }

  

  /**
   * Value equality over every serialized field: two products are equal only when all fields match,
   * so two instances with the same id but different prices are not equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means an instance of a subclass never
    // equals a plain GetProduct.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetProduct getProduct = (GetProduct) o;
    // Objects.equals treats two nulls as equal. Lists compare element by element in order, so an
    // empty media list and a null one differ. Float fields use Float.equals, where NaN equals NaN
    // and 0.0f differs from -0.0f.
    return Objects.equals(id, getProduct.id) &&
        Objects.equals(userId, getProduct.userId) &&
        Objects.equals(sold, getProduct.sold) &&
        Objects.equals(gender, getProduct.gender) &&
        Objects.equals(categoryId, getProduct.categoryId) &&
        Objects.equals(subcategoryId, getProduct.subcategoryId) &&
        Objects.equals(type, getProduct.type) &&
        Objects.equals(size, getProduct.size) &&
        Objects.equals(shoeSize, getProduct.shoeSize) &&
        Objects.equals(condition, getProduct.condition) &&
        Objects.equals(brand, getProduct.brand) &&
        Objects.equals(colors, getProduct.colors) &&
        Objects.equals(tags, getProduct.tags) &&
        Objects.equals(price, getProduct.price) &&
        Objects.equals(originalPrice, getProduct.originalPrice) &&
        Objects.equals(minimumPrice, getProduct.minimumPrice) &&
        Objects.equals(acceptingBids, getProduct.acceptingBids) &&
        Objects.equals(holiday, getProduct.holiday) &&
        Objects.equals(active, getProduct.active) &&
        Objects.equals(blockReason, getProduct.blockReason) &&
        Objects.equals(views, getProduct.views) &&
        Objects.equals(favorited, getProduct.favorited) &&
        Objects.equals(favoritedProfilePictures, getProduct.favoritedProfilePictures) &&
        Objects.equals(deleted, getProduct.deleted) &&
        Objects.equals(expired, getProduct.expired) &&
        Objects.equals(internationalShippingCost, getProduct.internationalShippingCost) &&
        Objects.equals(highestBid, getProduct.highestBid) &&
        Objects.equals(hasBid, getProduct.hasBid) &&
        Objects.equals(categoryTitle, getProduct.categoryTitle) &&
        Objects.equals(subcategoryTitle, getProduct.subcategoryTitle) &&
        Objects.equals(user, getProduct.user) &&
        Objects.equals(media, getProduct.media) &&
        Objects.equals(mediaIds, getProduct.mediaIds);
  }

  /**
   * Hashes the same fields that equals compares, so equal objects get equal hashes. Every field is
   * mutable, so changing one after the object is put into a HashSet or used as a HashMap key stops
   * lookups from finding it.
   */
  @Override
  public int hashCode() {
    // Objects.hash combines the fields in order as 31 * result + element hash, starting from 1 and
    // counting null as 0, so swapping two field values changes the result.
    return Objects.hash(id, userId, sold, gender, categoryId, subcategoryId, type, size, shoeSize, condition, brand, colors, tags, price, originalPrice, minimumPrice, acceptingBids, holiday, active, blockReason, views, favorited, favoritedProfilePictures, deleted, expired, internationalShippingCost, highestBid, hasBid, categoryTitle, subcategoryTitle, user, media, mediaIds);
  }


  /**
   * Builds a multi-line debug view with one field per line, indented by four spaces; each value
   * passes through toIndentedString so that its own lines line up under the field.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header is a fixed string, so a subclass instance still prints as GetProduct.
    sb.append("class GetProduct {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    sold: ").append(toIndentedString(sold)).append("\n");
    sb.append("    gender: ").append(toIndentedString(gender)).append("\n");
    sb.append("    categoryId: ").append(toIndentedString(categoryId)).append("\n");
    sb.append("    subcategoryId: ").append(toIndentedString(subcategoryId)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    size: ").append(toIndentedString(size)).append("\n");
    sb.append("    shoeSize: ").append(toIndentedString(shoeSize)).append("\n");
    sb.append("    condition: ").append(toIndentedString(condition)).append("\n");
    sb.append("    brand: ").append(toIndentedString(brand)).append("\n");
    sb.append("    colors: ").append(toIndentedString(colors)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    originalPrice: ").append(toIndentedString(originalPrice)).append("\n");
    sb.append("    minimumPrice: ").append(toIndentedString(minimumPrice)).append("\n");
    sb.append("    acceptingBids: ").append(toIndentedString(acceptingBids)).append("\n");
    sb.append("    holiday: ").append(toIndentedString(holiday)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    blockReason: ").append(toIndentedString(blockReason)).append("\n");
    sb.append("    views: ").append(toIndentedString(views)).append("\n");
    sb.append("    favorited: ").append(toIndentedString(favorited)).append("\n");
    sb.append("    favoritedProfilePictures: ").append(toIndentedString(favoritedProfilePictures)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("    expired: ").append(toIndentedString(expired)).append("\n");
    sb.append("    internationalShippingCost: ").append(toIndentedString(internationalShippingCost)).append("\n");
    sb.append("    highestBid: ").append(toIndentedString(highestBid)).append("\n");
    sb.append("    hasBid: ").append(toIndentedString(hasBid)).append("\n");
    sb.append("    categoryTitle: ").append(toIndentedString(categoryTitle)).append("\n");
    sb.append("    subcategoryTitle: ").append(toIndentedString(subcategoryTitle)).append("\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    media: ").append(toIndentedString(media)).append("\n");
    sb.append("    mediaIds: ").append(toIndentedString(mediaIds)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null prints as the word null instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline in the value's text, so a nested value printed as the
    // lines 'A {', '  x', '}' comes out as 'A {', '      x', '    }'.
    return o.toString().replace("\n", "\n    ");
  }
}
