/*
 * Holds one shipper's data from a GraphQL fragment: name, code, and a logo whose url is a custom
 * URL scalar. It converts this data from and to Apollo response readers and writers. Mapper reads
 * the fields by their index in $responseFields and builds an immutable Shipper, handing the nested
 * logo object to Logo.Mapper. marshaller writes the same fields back by the same indices. Each
 * field is final and required non-null, so toString and hashCode are built lazily and cached in
 * transient volatile fields.
 */
package com.fenneto.app.fragment;

import android.net.Uri;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.fenneto.app.type.CustomType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Shipper implements GraphqlFragment {
  /**
   * Query text for this fragment; the logo variant argument here must match the one carried by
   * $responseFields[3].
   */
  public static final String FRAGMENT_DEFINITION =
      "fragment shipper on Shipper {\n"
          + "  __typename\n"
          + "  name\n"
          + "  code\n"
          + "  logo(variant: PRODUCT_SHIPPING_BACKGROUND) {\n"
          + "    __typename\n"
          + "    url\n"
          + "  }\n"
          + "}";

  /**
   * Descriptors read by index 0 to 3 in Mapper.map and in marshal, so reordering them changes
   * which value each index refers to. The false argument marks each field non-nullable, and the
   * logo descriptor carries its variant argument as an unmodifiable map.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("logo", "logo",
        new UnmodifiableMapBuilder<String, Object>(1)
      .put("variant", "PRODUCT_SHIPPING_BACKGROUND")
      .build(), false, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Typenames this fragment can be applied to; only "Shipper" is listed.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Shipper"));

  final String __typename;

  final String name;

  final String code;

  final Logo logo;

  /**
   * Built on first call and reused; two threads racing can only build the same string twice, since
   * every field it reads is final.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * A separate flag is kept because 0 is a valid hash result and so cannot mark the hash as not
   * yet computed.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Utils.checkNotNull throws with the given message on a null argument, so a null from the reader
   * in Mapper.map fails here rather than later.
   */
  public Shipper(String __typename, String name, String code, Logo logo) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.name = Utils.checkNotNull(name, "name == null");
    this.code = Utils.checkNotNull(code, "code == null");
    this.logo = Utils.checkNotNull(logo, "logo == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public String name() {
    return this.name;
  }

  public String code() {
    return this.code;
  }

  public Logo logo() {
    return this.logo;
  }

  /**
   * Each call returns a new marshaller that writes the fields in descriptor order; the logo is
   * written as a nested object through its own marshaller.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], name);
        writer.writeString($responseFields[2], code);
        writer.writeObject($responseFields[3], logo.marshaller());
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "Shipper{"
        + "__typename=" + __typename + ", "
        + "name=" + name + ", "
        + "code=" + code + ", "
        + "logo=" + logo
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Shipper) {
      Shipper that = (Shipper) o;
      // Compares field by field; no null checks are needed because the constructor rejects nulls.
      return this.__typename.equals(that.__typename)
       && this.name.equals(that.name)
       && this.code.equals(that.code)
       && this.logo.equals(that.logo);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before each XOR, so field order affects the result; for example, the
    // first step gives 1 * 1000003 = 1000003, which is then XORed with the typename's hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= code.hashCode();
      h *= 1000003;
      h ^= logo.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<Shipper> {
    /**
     * One Logo.Mapper is created per Mapper and reused for every map call.
     */
    final Logo.Mapper logoFieldMapper = new Logo.Mapper();

    @Override
    public Shipper map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String name = reader.readString($responseFields[1]);
      final String code = reader.readString($responseFields[2]);
      // readObject passes the nested logo's sub-reader to this ObjectReader, which delegates to
      // logoFieldMapper.
      final Logo logo = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Logo>() {
        @Override
        public Logo read(ResponseReader reader) {
          return logoFieldMapper.map(reader);
        }
      });
      return new Shipper(__typename, name, code, logo);
    }
  }

  /**
   * Nested logo object holding its typename and the image url; it follows the same mapping,
   * marshalling, caching and non-null rules as Shipper.
   */
  public static class Logo {
    /**
     * The url descriptor is declared with CustomType.URL, so its value goes through the custom
     * type handling of the reader and writer; both marshal and map cast index 1 to
     * CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Uri url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Logo(String __typename, Uri url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Uri url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeCustom requires a CustomTypeField, which is why the descriptor is cast.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Logo{"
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
      if (o instanceof Logo) {
        Logo that = (Logo) o;
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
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
        h ^= url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Logo> {
      @Override
      public Logo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType returns Object; the cast means the value produced for CustomType.URL must
        // be a Uri, otherwise a ClassCastException is raised here.
        final Uri url = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Logo(__typename, url);
      }
    }
  }
}
