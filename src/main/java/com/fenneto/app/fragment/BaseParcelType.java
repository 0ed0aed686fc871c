/*
 * Holds one ParcelType object as selected by the BaseParcelType GraphQL fragment and converts it
 * to and from Apollo's response format. The Mapper reads the five fields from a ResponseReader in
 * the order of $responseFields and passes them to the constructor, which rejects any null.
 * marshaller writes the same fields back in the same order. Instances are immutable, so toString
 * and hashCode compute their result once and cache it in transient volatile fields.
 */
package com.fenneto.app.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.fenneto.app.type.CustomType;
import com.fenneto.app.type.ParcelTypeCategory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base fragment used for queries or mutations on the ParcelType type and that includes an id.
 */

public class BaseParcelType implements GraphqlFragment {
  /**
   * Fragment text sent with queries; its selection lists the same five fields, in the same order,
   * as $responseFields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment BaseParcelType on ParcelType {\n"
      + "  __typename\n"
      + "  id\n"
      + "  category\n"
      + "  description\n"
      + "  propertiesDescription\n"
      + "}";

  /**
   * Indexes 0 to 4 are shared by the Mapper and marshaller, so reordering this array changes which
   * value is read or written for each field. Each entry is marked non-optional. id is read through
   * the ID custom scalar rather than as a plain string.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("category", "category", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("description", "description", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("propertiesDescription", "propertiesDescription", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Concrete GraphQL types this fragment can be applied to; only ParcelType.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("ParcelType"));

  final String __typename;

  final String id;

  /**
   * Held as an enum here although the response carries it as a string; the Mapper converts on read
   * and marshaller converts back with rawValue.
   */
  final ParcelTypeCategory category;

  final String description;

  final String propertiesDescription;

  public BaseParcelType(String __typename, String id,
      ParcelTypeCategory category, String description,
      String propertiesDescription) {
    // Every field is required and a null argument throws here. A built instance therefore never
    // holds null, and equals and hashCode dereference fields without checks.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.category = Utils.checkNotNull(category, "category == null");
    this.description = Utils.checkNotNull(description, "description == null");
    this.propertiesDescription = Utils.checkNotNull(propertiesDescription, "propertiesDescription == null");
  }

  public String __typename() {
    return this.__typename;
  }

  /**
   * The parcel type id
   */
  public String id() {
    return this.id;
  }

  /**
   * The category of the parcel type
   */
  public ParcelTypeCategory category() {
    return this.category;
  }

  /**
   * The name of this parcel type
   */
  public String description() {
    return this.description;
  }

  /**
   * The properties description of this parcel type
   */
  public String propertiesDescription() {
    return this.propertiesDescription;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        // The enum is written as its raw string, the inverse of the safeValueOf conversion in the
        // Mapper.
        writer.writeString($responseFields[2], category.rawValue());
        writer.writeString($responseFields[3], description);
        writer.writeString($responseFields[4], propertiesDescription);
      }
    };
  }

  @Override
  public String toString() {
    // Built on the first call only; the fields are final, so the cached string never goes stale.
    if ($toString == null) {
      $toString = "BaseParcelType{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "category=" + category + ", "
        + "description=" + description + ", "
        + "propertiesDescription=" + propertiesDescription
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BaseParcelType) {
      BaseParcelType that = (BaseParcelType) o;
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && this.category.equals(that.category)
       && this.description.equals(that.description)
       && this.propertiesDescription.equals(that.propertiesDescription);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in a fixed order: multiply by 1000003, then XOR in the field's hash. $hash
    // is stored before the flag is set, and both are volatile, so a thread that sees the flag true
    // also sees the hash. Two threads may both compute it, with the same result.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= category.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      h ^= propertiesDescription.hashCode();
      $hash = h;
      $hashCodeMemoized = true;
    }
    return $hash;
  }

  private transient volatile String $toString;

  private transient volatile int $hash;

  private transient volatile boolean $hashCodeMemoized;

  public static final class Mapper implements ResponseFieldMapper<BaseParcelType> {
    @Override
    public BaseParcelType map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      // category arrives as a raw string; a missing value stays null, which the constructor then
      // rejects.
      final String temp1 = reader.readString($responseFields[2]);
      final ParcelTypeCategory category;
      if (temp1 != null) {
        category = ParcelTypeCategory.safeValueOf(temp1);
      } else {
        category = null;
      }
      final String description = reader.readString($responseFields[3]);
      final String propertiesDescription = reader.readString($responseFields[4]);
      return new BaseParcelType(__typename, id, category, description, propertiesDescription);
    }
  }
}
