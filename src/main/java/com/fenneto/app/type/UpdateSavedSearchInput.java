/*
 * Carries the arguments for a GraphQL input object that updates a saved search, and turns them
 * into the key/value form Apollo writes into a request. Callers fill a Builder, which starts every
 * optional field as absent and checks the four required fields in build(). The resulting immutable
 * object exposes plain-value getters, and marshaller() returns a callback that reads the same
 * fields when the request is written. Optional fields are held as Input wrappers, so unset ones
 * are left out of the payload while an explicitly null one is still sent. hashCode() and equals()
 * cover all fifteen fields.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class UpdateSavedSearchInput implements InputType {
  /**
   * Optional fields use Input: when defined is false the caller never set the field, so marshal()
   * skips the key, and when it is defined with a null value an explicit null is sent.
   */
  private final Input<String> clientMutationId;

  /**
   * Required fields are plain references. build() rejects null for savedSearchId, label,
   * departmentId and notificationLevel, and marshal(), hashCode() and equals() dereference them
   * with no further check.
   */
  private final String savedSearchId;

  private final String label;

  private final Input<String> query;

  private final Input<String> categoryId;

  private final Input<List<String>> sizeIds;

  private final String departmentId;

  private final Input<Boolean> includeUnisex;

  private final Input<Integer> minPrice;

  private final Input<Integer> maxPrice;

  private final Input<List<String>> colorIds;

  private final Input<List<Country>> countries;

  private final Input<Boolean> onlyPickUpPoints;

  private final Input<List<ProductCondition>> conditions;

  private final NotificationLevel notificationLevel;

  /**
   * Cache for hashCode(). It is transient so it is not serialized, and volatile so a value
   * computed on one thread is visible on others.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private and unchecked: Builder.build() validates the required fields before calling
   * it, and the Input wrappers are stored exactly as given.
   */
  UpdateSavedSearchInput(Input<String> clientMutationId, String savedSearchId, String label,
      Input<String> query, Input<String> categoryId, Input<List<String>> sizeIds,
      String departmentId, Input<Boolean> includeUnisex, Input<Integer> minPrice,
      Input<Integer> maxPrice, Input<List<String>> colorIds, Input<List<Country>> countries,
      Input<Boolean> onlyPickUpPoints, Input<List<ProductCondition>> conditions,
      NotificationLevel notificationLevel) {
    this.clientMutationId = clientMutationId;
    this.savedSearchId = savedSearchId;
    this.label = label;
    this.query = query;
    this.categoryId = categoryId;
    this.sizeIds = sizeIds;
    this.departmentId = departmentId;
    this.includeUnisex = includeUnisex;
    this.minPrice = minPrice;
    this.maxPrice = maxPrice;
    this.colorIds = colorIds;
    this.countries = countries;
    this.onlyPickUpPoints = onlyPickUpPoints;
    this.conditions = conditions;
    this.notificationLevel = notificationLevel;
  }

  /**
   * Getters for Input-backed fields return only the wrapped value, so null here can mean either
   * never set or explicitly set to null, and the getter alone cannot tell these apart.
   */
  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public String savedSearchId() {
    return this.savedSearchId;
  }

  public String label() {
    return this.label;
  }

  public String query() {
    return this.query.value;
  }

  public String categoryId() {
    return this.categoryId.value;
  }

  public List<String> sizeIds() {
    return this.sizeIds.value;
  }

  public String departmentId() {
    return this.departmentId;
  }

  public Boolean includeUnisex() {
    return this.includeUnisex.value;
  }

  public Integer minPrice() {
    return this.minPrice.value;
  }

  public Integer maxPrice() {
    return this.maxPrice.value;
  }

  public List<String> colorIds() {
    return this.colorIds.value;
  }

  public List<Country> countries() {
    return this.countries.value;
  }

  public Boolean onlyPickUpPoints() {
    return this.onlyPickUpPoints.value;
  }

  public List<ProductCondition> conditions() {
    return this.conditions.value;
  }

  public NotificationLevel notificationLevel() {
    return this.notificationLevel;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // The anonymous marshaller captures this instance and reads its fields only when marshal()
    // runs. Every field is final, so what it writes is what was built.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Keys are written in declaration order, and each optional key is emitted only when its
        // Input is defined, so a field never touched on the builder never appears in the payload.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", (String) clientMutationId.value);
        }
        // ID-typed values go through writeCustom with CustomType.ID, so the scalar adapter for ID
        // handles conversion instead of a plain string write.
        writer.writeCustom("savedSearchId", CustomType.ID, savedSearchId);
        writer.writeString("label", label);
        if (query.defined) {
          writer.writeString("query", (String) query.value);
        }
        if (categoryId.defined) {
          // A categoryId that is defined but null still writes the key, with a null value.
          writer.writeCustom("categoryId", CustomType.ID, categoryId.value != null ? (String) categoryId.value : null);
        }
        if (sizeIds.defined) {
          // For a defined list, a null value writes the key with a null list writer, that is, a
          // null list. A non-null value supplies a ListWriter that walks the list only when the
          // writer asks for items, and an empty list yields an empty list.
          writer.writeList("sizeIds", sizeIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Each size entry is written as an ID item, in list order.
              for (String $item : (List<String>) sizeIds.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        writer.writeCustom("departmentId", CustomType.ID, departmentId);
        if (includeUnisex.defined) {
          writer.writeBoolean("includeUnisex", (Boolean) includeUnisex.value);
        }
        if (minPrice.defined) {
          writer.writeInt("minPrice", (Integer) minPrice.value);
        }
        if (maxPrice.defined) {
          writer.writeInt("maxPrice", (Integer) maxPrice.value);
        }
        if (colorIds.defined) {
          writer.writeList("colorIds", colorIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Same shape as sizeIds: each color entry becomes an ID item.
              for (String $item : (List<String>) colorIds.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (countries.defined) {
          writer.writeList("countries", countries.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Country $item : (List<Country>) countries.value) {
                // Enum items are sent by rawValue(), and a null element inside the list is written
                // as a null item rather than dropped.
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
        if (onlyPickUpPoints.defined) {
          writer.writeBoolean("onlyPickUpPoints", (Boolean) onlyPickUpPoints.value);
        }
        if (conditions.defined) {
          writer.writeList("conditions", conditions.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (ProductCondition $item : (List<ProductCondition>) conditions.value) {
                // Conditions follow the same rule as countries: rawValue() per item, with null
                // elements kept as nulls.
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
        // notificationLevel is required, so rawValue() is called without a null guard.
        writer.writeString("notificationLevel", notificationLevel.rawValue());
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable builder. Each setter overwrites the previous value and returns this for chaining, and
   * each build() call creates a new object from the current state.
   */
  public static final class Builder {
    /**
     * Optional fields start absent so unset ones are omitted by marshal(). Required ones start
     * null and must be set before build().
     */
    private Input<String> clientMutationId = Input.absent();

    private String savedSearchId;

    private String label;

    private Input<String> query = Input.absent();

    private Input<String> categoryId = Input.absent();

    private Input<List<String>> sizeIds = Input.absent();

    private String departmentId;

    private Input<Boolean> includeUnisex = Input.absent();

    private Input<Integer> minPrice = Input.absent();

    private Input<Integer> maxPrice = Input.absent();

    private Input<List<String>> colorIds = Input.absent();

    private Input<List<Country>> countries = Input.absent();

    private Input<Boolean> onlyPickUpPoints = Input.absent();

    private Input<List<ProductCondition>> conditions = Input.absent();

    private NotificationLevel notificationLevel;

    Builder() {
    }

    /**
     * Plain setters wrap with Input.fromNullable, which marks the field defined even when the
     * argument is null. Passing null therefore sends an explicit null instead of omitting the key.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * Required setters store the value as is; null is not caught until build().
     */
    public Builder savedSearchId(String savedSearchId) {
      this.savedSearchId = savedSearchId;
      return this;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder query(String query) {
      this.query = Input.fromNullable(query);
      return this;
    }

    public Builder categoryId(String categoryId) {
      this.categoryId = Input.fromNullable(categoryId);
      return this;
    }

    public Builder sizeIds(List<String> sizeIds) {
      this.sizeIds = Input.fromNullable(sizeIds);
      return this;
    }

    public Builder departmentId(String departmentId) {
      this.departmentId = departmentId;
      return this;
    }

    public Builder includeUnisex(Boolean includeUnisex) {
      this.includeUnisex = Input.fromNullable(includeUnisex);
      return this;
    }

    public Builder minPrice(Integer minPrice) {
      this.minPrice = Input.fromNullable(minPrice);
      return this;
    }

    public Builder maxPrice(Integer maxPrice) {
      this.maxPrice = Input.fromNullable(maxPrice);
      return this;
    }

    public Builder colorIds(List<String> colorIds) {
      this.colorIds = Input.fromNullable(colorIds);
      return this;
    }

    public Builder countries(List<Country> countries) {
      this.countries = Input.fromNullable(countries);
      return this;
    }

    public Builder onlyPickUpPoints(Boolean onlyPickUpPoints) {
      this.onlyPickUpPoints = Input.fromNullable(onlyPickUpPoints);
      return this;
    }

    public Builder conditions(List<ProductCondition> conditions) {
      this.conditions = Input.fromNullable(conditions);
      return this;
    }

    public Builder notificationLevel(NotificationLevel notificationLevel) {
      this.notificationLevel = notificationLevel;
      return this;
    }

    /**
     * The *Input setters take the wrapper itself, so a caller can pass Input.absent() to undo an
     * earlier plain setter call. A null wrapper reference is rejected at once.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public Builder queryInput(Input<String> query) {
      this.query = Utils.checkNotNull(query, "query == null");
      return this;
    }

    public Builder categoryIdInput(Input<String> categoryId) {
      this.categoryId = Utils.checkNotNull(categoryId, "categoryId == null");
      return this;
    }

    public Builder sizeIdsInput(Input<List<String>> sizeIds) {
      this.sizeIds = Utils.checkNotNull(sizeIds, "sizeIds == null");
      return this;
    }

    public Builder includeUnisexInput(Input<Boolean> includeUnisex) {
      this.includeUnisex = Utils.checkNotNull(includeUnisex, "includeUnisex == null");
      return this;
    }

    public Builder minPriceInput(Input<Integer> minPrice) {
      this.minPrice = Utils.checkNotNull(minPrice, "minPrice == null");
      return this;
    }

    public Builder maxPriceInput(Input<Integer> maxPrice) {
      this.maxPrice = Utils.checkNotNull(maxPrice, "maxPrice == null");
      return this;
    }

    public Builder colorIdsInput(Input<List<String>> colorIds) {
      this.colorIds = Utils.checkNotNull(colorIds, "colorIds == null");
      return this;
    }

    public Builder countriesInput(Input<List<Country>> countries) {
      this.countries = Utils.checkNotNull(countries, "countries == null");
      return this;
    }

    public Builder onlyPickUpPointsInput(Input<Boolean> onlyPickUpPoints) {
      this.onlyPickUpPoints = Utils.checkNotNull(onlyPickUpPoints, "onlyPickUpPoints == null");
      return this;
    }

    public Builder conditionsInput(Input<List<ProductCondition>> conditions) {
      this.conditions = Utils.checkNotNull(conditions, "conditions == null");
      return this;
    }

    /**
     * Checks only the four required fields, in this order, and fails with the first message that
     * applies. For example, a builder with savedSearchId set but label unset fails with "label ==
     * null". Optional fields need no check because both setter kinds leave them holding a non-null
     * Input.
     */
    public UpdateSavedSearchInput build() {
      Utils.checkNotNull(savedSearchId, "savedSearchId == null");
      Utils.checkNotNull(label, "label == null");
      Utils.checkNotNull(departmentId, "departmentId == null");
      Utils.checkNotNull(notificationLevel, "notificationLevel == null");
      return new UpdateSavedSearchInput(clientMutationId, savedSearchId, label, query, categoryId, sizeIds, departmentId, includeUnisex, minPrice, maxPrice, colorIds, countries, onlyPickUpPoints, conditions, notificationLevel);
    }
  }

  /**
   * Combines the field hashes in the same order that equals() compares them, multiplying by
   * 1000003 before each XOR. The result is cached after the first call, which holds only because
   * every field is final.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Starting from h = 1, this step gives 1000003, and the next line XORs in the
      // clientMutationId hash. Later multiplications overflow int and wrap, which is harmless for
      // hashing.
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= savedSearchId.hashCode();
      h *= 1000003;
      h ^= label.hashCode();
      h *= 1000003;
      h ^= query.hashCode();
      h *= 1000003;
      h ^= categoryId.hashCode();
      h *= 1000003;
      h ^= sizeIds.hashCode();
      h *= 1000003;
      h ^= departmentId.hashCode();
      h *= 1000003;
      h ^= includeUnisex.hashCode();
      h *= 1000003;
      h ^= minPrice.hashCode();
      h *= 1000003;
      h ^= maxPrice.hashCode();
      h *= 1000003;
      h ^= colorIds.hashCode();
      h *= 1000003;
      h ^= countries.hashCode();
      h *= 1000003;
      h ^= onlyPickUpPoints.hashCode();
      h *= 1000003;
      h ^= conditions.hashCode();
      h *= 1000003;
      h ^= notificationLevel.hashCode();
      // The value is stored before the flag is set, so a thread that sees the flag as true also
      // sees the finished hash. Two threads racing here just compute the same number twice.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Compares every field with equals(), Input wrappers included, in the same order as hashCode().
   * A null argument or another class fails the instanceof test and returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateSavedSearchInput) {
      UpdateSavedSearchInput that = (UpdateSavedSearchInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.savedSearchId.equals(that.savedSearchId)
       && this.label.equals(that.label)
       && this.query.equals(that.query)
       && this.categoryId.equals(that.categoryId)
       && this.sizeIds.equals(that.sizeIds)
       && this.departmentId.equals(that.departmentId)
       && this.includeUnisex.equals(that.includeUnisex)
       && this.minPrice.equals(that.minPrice)
       && this.maxPrice.equals(that.maxPrice)
       && this.colorIds.equals(that.colorIds)
       && this.countries.equals(that.countries)
       && this.onlyPickUpPoints.equals(that.onlyPickUpPoints)
       && this.conditions.equals(that.conditions)
       && this.notificationLevel.equals(that.notificationLevel);
    }
    return false;
  }
}
