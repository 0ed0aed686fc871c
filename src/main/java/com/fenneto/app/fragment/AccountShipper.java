/*
 * Immutable model of the AccountShipper GraphQL fragment on Shipper, read from and written back to
 * Apollo responses. $responseFields lists six fields, and Mapper.map reads and marshaller writes
 * them in that order, so array positions, fragment text and constructor arguments must stay in
 * step. The nested Logo type follows the same pattern for the logo object, and AccountShipper's
 * mapper and marshaller hand that part to Logo's. Every field except the boolean must be non-null.
 * toString and hashCode are computed once and cached, which relies on all fields being final.
 */
package com.fenneto.app.fragment;

import android.net.Uri;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.Condition;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.fenneto.app.type.CustomType;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AccountShipper implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment AccountShipper on Shipper {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  code\n"
      + "  logo {\n"
      + "    __typename\n"
      + "    url\n"
      + "  }\n"
      + "  viewerHasEnabled\n"
      + "}";

  /**
   * Positions 0 to 5 are used by index in marshaller and Mapper; false marks each field as
   * required, null means no arguments, and id uses the ID custom scalar.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<Condition>emptyList()),
    ResponseField.forString("name", "name", null, false, Collections.<Condition>emptyList()),
    ResponseField.forString("code", "code", null, false, Collections.<Condition>emptyList()),
    ResponseField.forObject("logo", "logo", null, false, Collections.<Condition>emptyList()),
    ResponseField.forBoolean("viewerHasEnabled", "viewerHasEnabled", null, false, Collections.<Condition>emptyList())
  };

  /**
   * The fragment applies only when the response typename is Shipper.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Shipper"));

  final String __typename;

  final String id;

  final String name;

  final String code;

  final Logo logo;

  final boolean viewerHasEnabled;

  /**
   * transient keeps the caches out of serialization; volatile means two racing threads at worst
   * build the same value twice.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because a computed hash of 0 could not otherwise be told apart from
   * not yet computed.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Each object field goes through checkNotNull and fails with the given message when null; the
   * boolean cannot be null.
   */
  public AccountShipper(@NotNull String __typename, @NotNull String id, @NotNull String name,
      @NotNull String code, @NotNull Logo logo, boolean viewerHasEnabled) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.name = Utils.checkNotNull(name, "name == null");
    this.code = Utils.checkNotNull(code, "code == null");
    this.logo = Utils.checkNotNull(logo, "logo == null");
    this.viewerHasEnabled = viewerHasEnabled;
  }

  @NotNull
  public String __typename() {
    return this.__typename;
  }

  @NotNull
  public String id() {
    return this.id;
  }

  @NotNull
  public String name() {
    return this.name;
  }

  @NotNull
  public String code() {
    return this.code;
  }

  @NotNull
  public Logo logo() {
    return this.logo;
  }

  public boolean viewerHasEnabled() {
    return this.viewerHasEnabled;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeString($responseFields[3], code);
        // The nested logo is written through its own marshaller, keeping its fields under the logo
        // entry.
        writer.writeObject($responseFields[4], logo.marshaller());
        writer.writeBoolean($responseFields[5], viewerHasEnabled);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "AccountShipper{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "code=" + code + ", "
        + "logo=" + logo + ", "
        + "viewerHasEnabled=" + viewerHasEnabled
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccountShipper) {
      AccountShipper that = (AccountShipper) o;
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && this.name.equals(that.name)
       && this.code.equals(that.code)
       && this.logo.equals(that.logo)
       && this.viewerHasEnabled == that.viewerHasEnabled;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field in declaration order multiplies the running value by 1000003 and
    // XORs in that field's hash. int overflow simply wraps. Equal objects therefore hash equally,
    // because equals compares the same fields.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= code.hashCode();
      h *= 1000003;
      h ^= logo.hashCode();
      h *= 1000003;
      // Boolean.hashCode gives 1231 for true and 1237 for false.
      h ^= Boolean.valueOf(viewerHasEnabled).hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<AccountShipper> {
    /**
     * One Logo mapper is created per Mapper and reused on every map call.
     */
    final Logo.Mapper logoFieldMapper = new Logo.Mapper();

    @Override
    public AccountShipper map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final String code = reader.readString($responseFields[3]);
      // The logo object is read through a nested reader and handed to the Logo mapper.
      final Logo logo = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Logo>() {
        @Override
        public Logo read(ResponseReader reader) {
          return logoFieldMapper.map(reader);
        }
      });
      final boolean viewerHasEnabled = reader.readBoolean($responseFields[5]);
      // Values go straight to the constructor, so its null checks apply to what the reader
      // returned.
      return new AccountShipper(__typename, id, name, code, logo, viewerHasEnabled);
    }
  }

  /**
   * The shipper's logo: a type name plus a url read as the URL custom scalar and held as a Uri.
   */
  public static class Logo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, false, CustomType.URL, Collections.<Condition>emptyList())
    };

    final String __typename;

    final Uri url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Logo(@NotNull String __typename, @NotNull Uri url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Uri url() {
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
      // Same multiply-then-XOR mixing as AccountShipper, over the two fields only.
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
        // The URL custom scalar must map to Uri, since the result is assigned to a Uri.
        final Uri url = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Logo(__typename, url);
      }
    }
  }
}
