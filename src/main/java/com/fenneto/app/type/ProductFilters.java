package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Filters for the search of products.
 */
public final class ProductFilters implements InputType {
  /**
   * Every filter is optional. Absent leaves it out of the request, while defined with a null value
   * sends an explicit null, and the server may treat the two differently.
   */
  private final Input<String> query;

  private final Input<String> categoryId;

  private final Input<List<String>> sizeIds;

  /**
   * No check relates minPrice to maxPrice or bounds either one. Both are sent exactly as given.
   */
  private final Input<Integer> minPrice;

  private final Input<Integer> maxPrice;

  private final Input<List<String>> colorIds;

  private final Input<String> departmentId;

  private final Input<Boolean> includeUnisex;

  private final Input<List<Country>> countries;

  private final Input<Boolean> onlyOutlet;

  private final Input<Integer> distance;

  private final Input<Boolean> onlyPickUpPoints;

  /**
   * Both the conditions list and the single condition below exist. Each is marshalled
   * independently, so both may be sent together.
   */
  private final Input<List<ProductCondition>> conditions;

  private final Input<ProductGender> gender;

  private final Input<ProductCondition> condition;

  /**
   * Unlike sizeIds, which are ID strings, these are written as doubles.
   */
  private final Input<List<Double>> simpleShoeSizes;

  private final Input<List<SimpleLetterSize>> simpleLetterSizes;

  private final Input<Country> country;

  private final Input<FeedTab> tab;

  /**
   * All fields are final, so the hash is computed once and then cached. Threads racing on first
   * use compute the same value, so the unsynchronised pair of writes does no harm.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Reached only through Builder, which guarantees every argument is a non-null Input. The
   * marshaller, equals and hashCode dereference each one without a check.
   */
  ProductFilters(Input<String> query, Input<String> categoryId, Input<List<String>> sizeIds,
      Input<Integer> minPrice, Input<Integer> maxPrice, Input<List<String>> colorIds,
      Input<String> departmentId, Input<Boolean> includeUnisex, Input<List<Country>> countries,
      Input<Boolean> onlyOutlet, Input<Integer> distance, Input<Boolean> onlyPickUpPoints,
      Input<List<ProductCondition>> conditions, Input<ProductGender> gender,
      Input<ProductCondition> condition, Input<List<Double>> simpleShoeSizes,
      Input<List<SimpleLetterSize>> simpleLetterSizes, Input<Country> country,
      Input<FeedTab> tab) {
    this.query = query;
    this.categoryId = categoryId;
    this.sizeIds = sizeIds;
    this.minPrice = minPrice;
    this.maxPrice = maxPrice;
    this.colorIds = colorIds;
    this.departmentId = departmentId;
    this.includeUnisex = includeUnisex;
    this.countries = countries;
    this.onlyOutlet = onlyOutlet;
    this.distance = distance;
    this.onlyPickUpPoints = onlyPickUpPoints;
    this.conditions = conditions;
    this.gender = gender;
    this.condition = condition;
    this.simpleShoeSizes = simpleShoeSizes;
    this.simpleLetterSizes = simpleLetterSizes;
    this.country = country;
    this.tab = tab;
  }

  /**
   * Query to filter the products on.
   */
  public String query() {
    // Each accessor unwraps its Input and returns null both for an absent filter and for one set
    // explicitly to null. Read the field's defined flag to tell the two apart.
    return this.query.value;
  }

  /**
   * Category to filter the products on.
   */
  public String categoryId() {
    return this.categoryId.value;
  }

  /**
   * Sizes to filter the products on.
   */
  public List<String> sizeIds() {
    return this.sizeIds.value;
  }

  /**
   * Minimum price to filter the products on.
   */
  public Integer minPrice() {
    return this.minPrice.value;
  }

  /**
   * Maximum price to filter the products on.
   */
  public Integer maxPrice() {
    return this.maxPrice.value;
  }

  /**
   * Colors to filter the products on.
   */
  public List<String> colorIds() {
    return this.colorIds.value;
  }

  /**
   * Department to filter the products on.
   */
  public String departmentId() {
    return this.departmentId.value;
  }

  /**
   * Indicator if the unisex products should be included.
   */
  public Boolean includeUnisex() {
    return this.includeUnisex.value;
  }

  /**
   * Countries to filter the products on.
   */
  public List<Country> countries() {
    return this.countries.value;
  }

  /**
   * Indicator if only outlet products should be returned.
   */
  public Boolean onlyOutlet() {
    return this.onlyOutlet.value;
  }

  /**
   * Maximum distance a product is away from the user.
   */
  public Integer distance() {
    return this.distance.value;
  }

  /**
   * Only return products that can be picked up at a pick-up point.
   */
  public Boolean onlyPickUpPoints() {
    return this.onlyPickUpPoints.value;
  }

  /**
   * Conditions to filter the products on.
   */
  public List<ProductCondition> conditions() {
    return this.conditions.value;
  }

  /**
   * Gender to filter the products on.
   */
  public ProductGender gender() {
    return this.gender.value;
  }

  /**
   * Condition to filter the products on.
   */
  public ProductCondition condition() {
    return this.condition.value;
  }

  /**
   * Simple shoe sizes to filter the products on.
   */
  public List<Double> simpleShoeSizes() {
    return this.simpleShoeSizes.value;
  }

  /**
   * Simple letter sizes to filter the products on.
   */
  public List<SimpleLetterSize> simpleLetterSizes() {
    return this.simpleLetterSizes.value;
  }

  /**
   * Country to filter the products on.
   */
  public Country country() {
    return this.country.value;
  }

  /**
   * The feed tab to get the products for.
   */
  public FeedTab tab() {
    return this.tab.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A field is written only when its Input is defined. An empty builder therefore produces
        // an input object with no fields at all.
        if (query.defined) {
          writer.writeString("query", query.value);
        }
        if (categoryId.defined) {
          // The conditional returns the value unchanged, so a defined null is written as an
          // explicit null ID.
          writer.writeCustom("categoryId", CustomType.ID, categoryId.value != null ? categoryId.value : null);
        }
        if (sizeIds.defined) {
          // A defined null list is sent as null, not as an empty list. The items are read when
          // marshal runs, so later changes to the caller's list change what is sent.
          writer.writeList("sizeIds", sizeIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : sizeIds.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (minPrice.defined) {
          // minPrice.value may be null when the field was defined as null, and it is passed
          // straight to writeInt.
          writer.writeInt("minPrice", minPrice.value);
        }
        if (maxPrice.defined) {
          writer.writeInt("maxPrice", maxPrice.value);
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
        if (departmentId.defined) {
          writer.writeCustom("departmentId", CustomType.ID, departmentId.value != null ? departmentId.value : null);
        }
        if (includeUnisex.defined) {
          writer.writeBoolean("includeUnisex", includeUnisex.value);
        }
        if (countries.defined) {
          writer.writeList("countries", countries.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Country $item : countries.value) {
                // Enum items are sent by raw value, and null items become null entries in the
                // list.
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
        if (onlyOutlet.defined) {
          writer.writeBoolean("onlyOutlet", onlyOutlet.value);
        }
        if (distance.defined) {
          writer.writeInt("distance", distance.value);
        }
        if (onlyPickUpPoints.defined) {
          writer.writeBoolean("onlyPickUpPoints", onlyPickUpPoints.value);
        }
        if (conditions.defined) {
          writer.writeList("conditions", conditions.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (ProductCondition $item : conditions.value) {
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
        if (gender.defined) {
          // Enums are written as their raw string, so a $UNKNOWN value would be sent literally as
          // "$UNKNOWN".
          writer.writeString("gender", gender.value != null ? gender.value.rawValue() : null);
        }
        if (condition.defined) {
          writer.writeString("condition", condition.value != null ? condition.value.rawValue() : null);
        }
        if (simpleShoeSizes.defined) {
          writer.writeList("simpleShoeSizes", simpleShoeSizes.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Double $item : simpleShoeSizes.value) {
                // Null elements are passed to writeDouble unchanged.
                listItemWriter.writeDouble($item);
              }
            }
          } : null);
        }
        if (simpleLetterSizes.defined) {
          writer.writeList("simpleLetterSizes", simpleLetterSizes.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (SimpleLetterSize $item : simpleLetterSizes.value) {
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
        if (country.defined) {
          writer.writeString("country", country.value != null ? country.value.rawValue() : null);
        }
        if (tab.defined) {
          writer.writeString("tab", tab.value != null ? tab.value.rawValue() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Multiply-then-XOR in declaration order, starting from 1. The first step gives 1000003 ^
      // hash(query), and each later field repeats the pattern. Reordering the fields changes the
      // hash but not equality.
      int h = 1;
      h *= 1000003;
      h ^= query.hashCode();
      h *= 1000003;
      h ^= categoryId.hashCode();
      h *= 1000003;
      h ^= sizeIds.hashCode();
      h *= 1000003;
      h ^= minPrice.hashCode();
      h *= 1000003;
      h ^= maxPrice.hashCode();
      h *= 1000003;
      h ^= colorIds.hashCode();
      h *= 1000003;
      h ^= departmentId.hashCode();
      h *= 1000003;
      h ^= includeUnisex.hashCode();
      h *= 1000003;
      h ^= countries.hashCode();
      h *= 1000003;
      h ^= onlyOutlet.hashCode();
      h *= 1000003;
      h ^= distance.hashCode();
      h *= 1000003;
      h ^= onlyPickUpPoints.hashCode();
      h *= 1000003;
      h ^= conditions.hashCode();
      h *= 1000003;
      h ^= gender.hashCode();
      h *= 1000003;
      h ^= condition.hashCode();
      h *= 1000003;
      h ^= simpleShoeSizes.hashCode();
      h *= 1000003;
      h ^= simpleLetterSizes.hashCode();
      h *= 1000003;
      h ^= country.hashCode();
      h *= 1000003;
      h ^= tab.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProductFilters) {
      ProductFilters that = (ProductFilters) o;
      // Compares the Input wrappers, so whether a field is defined counts as well as its value. A
      // new field must be added here, in hashCode, in the marshaller, in the constructor and in
      // the Builder.
      return this.query.equals(that.query)
       && this.categoryId.equals(that.categoryId)
       && this.sizeIds.equals(that.sizeIds)
       && this.minPrice.equals(that.minPrice)
       && this.maxPrice.equals(that.maxPrice)
       && this.colorIds.equals(that.colorIds)
       && this.departmentId.equals(that.departmentId)
       && this.includeUnisex.equals(that.includeUnisex)
       && this.countries.equals(that.countries)
       && this.onlyOutlet.equals(that.onlyOutlet)
       && this.distance.equals(that.distance)
       && this.onlyPickUpPoints.equals(that.onlyPickUpPoints)
       && this.conditions.equals(that.conditions)
       && this.gender.equals(that.gender)
       && this.condition.equals(that.condition)
       && this.simpleShoeSizes.equals(that.simpleShoeSizes)
       && this.simpleLetterSizes.equals(that.simpleLetterSizes)
       && this.country.equals(that.country)
       && this.tab.equals(that.tab);
    }
    return false;
  }

  /**
   * Prepares a builder to build the input.
   */
  public static final class Builder {
    private Input<String> query = Input.absent();

    private Input<String> categoryId = Input.absent();

    private Input<List<String>> sizeIds = Input.absent();

    private Input<Integer> minPrice = Input.absent();

    private Input<Integer> maxPrice = Input.absent();

    private Input<List<String>> colorIds = Input.absent();

    private Input<String> departmentId = Input.absent();

    private Input<Boolean> includeUnisex = Input.absent();

    private Input<List<Country>> countries = Input.absent();

    private Input<Boolean> onlyOutlet = Input.absent();

    private Input<Integer> distance = Input.absent();

    private Input<Boolean> onlyPickUpPoints = Input.absent();

    private Input<List<ProductCondition>> conditions = Input.absent();

    private Input<ProductGender> gender = Input.absent();

    private Input<ProductCondition> condition = Input.absent();

    private Input<List<Double>> simpleShoeSizes = Input.absent();

    private Input<List<SimpleLetterSize>> simpleLetterSizes = Input.absent();

    private Input<Country> country = Input.absent();

    private Input<FeedTab> tab = Input.absent();

    Builder() {
    }

    /**
     * Query to filter the products on.
     */
    public Builder query(String query) {
      // Plain setters wrap with fromNullable, so passing null sends an explicit null. To leave a
      // field out, pass Input.absent() to the matching Input setter.
      this.query = Input.fromNullable(query);
      return this;
    }

    /**
     * Category to filter the products on.
     */
    public Builder categoryId(String categoryId) {
      this.categoryId = Input.fromNullable(categoryId);
      return this;
    }

    /**
     * Sizes to filter the products on.
     */
    public Builder sizeIds(List<String> sizeIds) {
      this.sizeIds = Input.fromNullable(sizeIds);
      return this;
    }

    /**
     * Minimum price to filter the products on.
     */
    public Builder minPrice(Integer minPrice) {
      this.minPrice = Input.fromNullable(minPrice);
      return this;
    }

    /**
     * Maximum price to filter the products on.
     */
    public Builder maxPrice(Integer maxPrice) {
      this.maxPrice = Input.fromNullable(maxPrice);
      return this;
    }

    /**
     * Colors to filter the products on.
     */
    public Builder colorIds(List<String> colorIds) {
      this.colorIds = Input.fromNullable(colorIds);
      return this;
    }

    /**
     * Department to filter the products on.
     */
    public Builder departmentId(String departmentId) {
      this.departmentId = Input.fromNullable(departmentId);
      return this;
    }

    /**
     * Indicator if the unisex products should be included.
     */
    public Builder includeUnisex(Boolean includeUnisex) {
      this.includeUnisex = Input.fromNullable(includeUnisex);
      return this;
    }

    /**
     * Countries to filter the products on.
     */
    public Builder countries(List<Country> countries) {
      this.countries = Input.fromNullable(countries);
      return this;
    }

    /**
     * Indicator if only outlet products should be returned.
     */
    public Builder onlyOutlet(Boolean onlyOutlet) {
      this.onlyOutlet = Input.fromNullable(onlyOutlet);
      return this;
    }

    /**
     * Maximum distance a product is away from the user.
     */
    public Builder distance(Integer distance) {
      this.distance = Input.fromNullable(distance);
      return this;
    }

    /**
     * Only return products that can be picked up at a pick-up point.
     */
    public Builder onlyPickUpPoints(Boolean onlyPickUpPoints) {
      this.onlyPickUpPoints = Input.fromNullable(onlyPickUpPoints);
      return this;
    }

    /**
     * Conditions to filter the products on.
     */
    public Builder conditions(List<ProductCondition> conditions) {
      this.conditions = Input.fromNullable(conditions);
      return this;
    }

    /**
     * Gender to filter the products on.
     */
    public Builder gender(ProductGender gender) {
      this.gender = Input.fromNullable(gender);
      return this;
    }

    /**
     * Condition to filter the products on.
     */
    public Builder condition(ProductCondition condition) {
      this.condition = Input.fromNullable(condition);
      return this;
    }

    /**
     * Simple shoe sizes to filter the products on.
     */
    public Builder simpleShoeSizes(List<Double> simpleShoeSizes) {
      this.simpleShoeSizes = Input.fromNullable(simpleShoeSizes);
      return this;
    }

    /**
     * Simple letter sizes to filter the products on.
     */
    public Builder simpleLetterSizes(List<SimpleLetterSize> simpleLetterSizes) {
      this.simpleLetterSizes = Input.fromNullable(simpleLetterSizes);
      return this;
    }

    /**
     * Country to filter the products on.
     */
    public Builder country(Country country) {
      this.country = Input.fromNullable(country);
      return this;
    }

    /**
     * The feed tab to get the products for.
     */
    public Builder tab(FeedTab tab) {
      this.tab = Input.fromNullable(tab);
      return this;
    }

    /**
     * Query to filter the products on.
     */
    public Builder queryInput(Input<String> query) {
      // Input setters store the wrapper as given and throw on a null wrapper. Input.absent() is
      // the way to clear a field.
      this.query = Utils.checkNotNull(query, "query == null");
      return this;
    }

    /**
     * Category to filter the products on.
     */
    public Builder categoryIdInput(Input<String> categoryId) {
      this.categoryId = Utils.checkNotNull(categoryId, "categoryId == null");
      return this;
    }

    /**
     * Sizes to filter the products on.
     */
    public Builder sizeIdsInput(Input<List<String>> sizeIds) {
      this.sizeIds = Utils.checkNotNull(sizeIds, "sizeIds == null");
      return this;
    }

    /**
     * Minimum price to filter the products on.
     */
    public Builder minPriceInput(Input<Integer> minPrice) {
      this.minPrice = Utils.checkNotNull(minPrice, "minPrice == null");
      return this;
    }

    /**
     * Maximum price to filter the products on.
     */
    public Builder maxPriceInput(Input<Integer> maxPrice) {
      this.maxPrice = Utils.checkNotNull(maxPrice, "maxPrice == null");
      return this;
    }

    /**
     * Colors to filter the products on.
     */
    public Builder colorIdsInput(Input<List<String>> colorIds) {
      this.colorIds = Utils.checkNotNull(colorIds, "colorIds == null");
      return this;
    }

    /**
     * Department to filter the products on.
     */
    public Builder departmentIdInput(Input<String> departmentId) {
      this.departmentId = Utils.checkNotNull(departmentId, "departmentId == null");
      return this;
    }

    /**
     * Indicator if the unisex products should be included.
     */
    public Builder includeUnisexInput(Input<Boolean> includeUnisex) {
      this.includeUnisex = Utils.checkNotNull(includeUnisex, "includeUnisex == null");
      return this;
    }

    /**
     * Countries to filter the products on.
     */
    public Builder countriesInput(Input<List<Country>> countries) {
      this.countries = Utils.checkNotNull(countries, "countries == null");
      return this;
    }

    /**
     * Indicator if only outlet products should be returned.
     */
    public Builder onlyOutletInput(Input<Boolean> onlyOutlet) {
      this.onlyOutlet = Utils.checkNotNull(onlyOutlet, "onlyOutlet == null");
      return this;
    }

    /**
     * Maximum distance a product is away from the user.
     */
    public Builder distanceInput(Input<Integer> distance) {
      this.distance = Utils.checkNotNull(distance, "distance == null");
      return this;
    }

    /**
     * Only return products that can be picked up at a pick-up point.
     */
    public Builder onlyPickUpPointsInput(Input<Boolean> onlyPickUpPoints) {
      this.onlyPickUpPoints = Utils.checkNotNull(onlyPickUpPoints, "onlyPickUpPoints == null");
      return this;
    }

    /**
     * Conditions to filter the products on.
     */
    public Builder conditionsInput(Input<List<ProductCondition>> conditions) {
      this.conditions = Utils.checkNotNull(conditions, "conditions == null");
      return this;
    }

    /**
     * Gender to filter the products on.
     */
    public Builder genderInput(Input<ProductGender> gender) {
      this.gender = Utils.checkNotNull(gender, "gender == null");
      return this;
    }

    /**
     * Condition to filter the products on.
     */
    public Builder conditionInput(Input<ProductCondition> condition) {
      this.condition = Utils.checkNotNull(condition, "condition == null");
      return this;
    }

    /**
     * Simple shoe sizes to filter the products on.
     */
    public Builder simpleShoeSizesInput(Input<List<Double>> simpleShoeSizes) {
      this.simpleShoeSizes = Utils.checkNotNull(simpleShoeSizes, "simpleShoeSizes == null");
      return this;
    }

    /**
     * Simple letter sizes to filter the products on.
     */
    public Builder simpleLetterSizesInput(Input<List<SimpleLetterSize>> simpleLetterSizes) {
      this.simpleLetterSizes = Utils.checkNotNull(simpleLetterSizes, "simpleLetterSizes == null");
      return this;
    }

    /**
     * Country to filter the products on.
     */
    public Builder countryInput(Input<Country> country) {
      this.country = Utils.checkNotNull(country, "country == null");
      return this;
    }

    /**
     * The feed tab to get the products for.
     */
    public Builder tabInput(Input<FeedTab> tab) {
      this.tab = Utils.checkNotNull(tab, "tab == null");
      return this;
    }

    /**
     * Performs no validation. Any combination of filters, including none, builds successfully.
     */
    public ProductFilters build() {
      return new ProductFilters(query, categoryId, sizeIds, minPrice, maxPrice, colorIds, departmentId, includeUnisex, countries, onlyOutlet, distance, onlyPickUpPoints, conditions, gender, condition, simpleShoeSizes, simpleLetterSizes, country, tab);
    }
  }
}
