/*
 * Builds a GraphQL request for one user's profile, looked up by id, and turns the response into
 * immutable Java objects and back. A caller creates ClosetQuery with a user id, either directly or
 * through Builder, and the id is kept in Variables. Variables exposes the id as a value map and
 * writes it as an ID custom scalar. The Apollo runtime sends QUERY_DOCUMENT or OPERATION_ID, then
 * parses the reply with responseFieldMapper(). Data.Mapper reads the user object and hands each
 * nested object to that class's own Mapper. Each value class holds a static $responseFields array
 * whose indices its Mapper and marshaller share, and caches its toString and hashCode after first
 * use.
 */
package com.fenneto.app;

import android.net.Uri;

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
import com.fenneto.app.type.Country;
import com.fenneto.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data serves as both the raw and the wrapped response type, which is why wrapData can return its
 * argument unchanged.
 */
public final class ClosetQuery implements Query<ClosetQuery.Data, ClosetQuery.Data, ClosetQuery.Variables> {
  /**
   * Opaque identifier handed to the runtime through operationId(); nothing in this class reads or
   * checks its contents.
   */
  public static final String OPERATION_ID = "0d9c9610af92d3502ec9855aa4ea40073bfa9d2ba6cfb319275085b5cb1c6558";

  /**
   * Minified once when the class loads. The mappers read only the fields listed in each class's
   * $responseFields, so a field added to this selection is ignored until a matching ResponseField
   * entry and mapper read are added.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Closet($userId: ID!) {\n"
        + "  user(id: $userId) {\n"
        + "    __typename\n"
        + "    displayName\n"
        + "    followerCount\n"
        + "    followingCount\n"
        + "    favoriteCount\n"
        + "    productCount\n"
        + "    isVerifiedUser\n"
        + "    profileImage {\n"
        + "      __typename\n"
        + "      url\n"
        + "    }\n"
        + "    coverImage {\n"
        + "      __typename\n"
        + "      url\n"
        + "    }\n"
        + "    rating {\n"
        + "      __typename\n"
        + "      rating\n"
        + "      ratingCount\n"
        + "    }\n"
        + "    viewerIsFollowing\n"
        + "    country\n"
        + "    tradeEnabled\n"
        + "    badge {\n"
        + "      __typename\n"
        + "      description\n"
        + "      foregroundColor\n"
        + "      backgroundColor\n"
        + "      icon {\n"
        + "        __typename\n"
        + "        url\n"
        + "      }\n"
        + "    }\n"
        + "    hasConsentedToMigration\n"
        + "    migratedPlatformUrl\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance for every query object; the name it returns matches the operation name
   * written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Closet";
    }
  };

  /**
   * Set once in the constructor and never null afterwards, because the constructor rejects a null
   * id before building it.
   */
  private final ClosetQuery.Variables variables;

  /**
   * The null check runs before Variables is created, so a Variables object never holds a null
   * userId. Either path, direct construction or Builder.build(), ends here.
   */
  public ClosetQuery(String userId) {
    Utils.checkNotNull(userId, "userId == null");
    variables = new ClosetQuery.Variables(userId);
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
  public ClosetQuery.Data wrapData(ClosetQuery.Data data) {
    return data;
  }

  @Override
  public ClosetQuery.Variables variables() {
    return variables;
  }

  /**
   * A fresh Data.Mapper is returned on each call. Its nested mappers keep only final child mappers
   * and no per-parse state, so one instance could also be reused.
   */
  @Override
  public ResponseFieldMapper<ClosetQuery.Data> responseFieldMapper() {
    return new ClosetQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the single variable. Calling userId more than once keeps only the last
   * value.
   */
  public static final class Builder {
    private String userId;

    Builder() {
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Repeats the constructor's null check so that a Builder whose userId was never set fails
     * here, with the same message.
     */
    public ClosetQuery build() {
      Utils.checkNotNull(userId, "userId == null");
      return new ClosetQuery(userId);
    }
  }

  /**
   * Root of the response. It holds one user, which is null when the server returns no user for the
   * id.
   */
  public static class Data implements Operation.Data {
    /**
     * A single entry: the "user" field, whose "id" argument is bound to the operation variable
     * userId rather than to a literal. The true flag marks the field optional, which is what lets
     * user be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("user", "user", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "userId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null; every method of Data handles that case explicitly.
     */
    final User user;

    /**
     * Cached result of toString(). It is transient so it is left out of serialized forms, and
     * volatile so another thread sees a completed string. Because user never changes, the cache
     * cannot go stale.
     */
    private transient volatile String $toString;

    /**
     * Cached hash value. It is only meaningful once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode has been written. A thread that reads true through this volatile
     * flag therefore also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(User user) {
      this.user = user;
    }

    public User user() {
      return this.user;
    }

    /**
     * Writes the user object through its own marshaller, or writes null when there is no user.
     * This mirrors the optional flag in $responseFields[0].
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], user != null ? user.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call. Two threads racing here both build the same text from final
      // fields, so either write gives the same result. The user part is produced by User.toString,
      // which nests further down the tree.
      if ($toString == null) {
        $toString = "Data{"
          + "user=" + user
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ClosetQuery.Data) {
        ClosetQuery.Data that = (ClosetQuery.Data) o;
        // Null-aware comparison: two Data objects that both lack a user are equal, and one with a
        // user never equals one without.
        return ((this.user == null) ? (that.user == null) : this.user.equals(that.user));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starting from h = 1, multiplying by 1000003 and XOR-ing in the user hash. For a null user
      // the result is 1 * 1000003 ^ 0 = 1000003; for a user hash U it is 1000003 ^ U.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        // The hash is stored before the flag is raised; reversing the two writes could let another
        // thread return a stale 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point of parsing. It reads the root "user" field and delegates that field's contents
     * to one User.Mapper, created once per Data.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<ClosetQuery.Data> {
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public ClosetQuery.Data map(ResponseReader reader) {
        // readObject hands this callback a reader scoped to the user sub-object, so User.Mapper
        // sees only the user's fields. For a null user the result assigned here is null and
        // reaches Data as such.
        final User user = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        return new ClosetQuery.Data(user);
      }
    }
  }

  /**
   * The profile fields selected for one user. The counts and flags are primitives, the image,
   * rating and badge parts are nested objects that may be null, and migratedPlatformUrl is an
   * optional URL scalar.
   */
  public static class User {
    /**
     * Sixteen entries, indices 0 through 15. The marshaller and Mapper both address fields by
     * these indices, so reordering this array without updating both would write and read the wrong
     * fields. Indices 7, 8, 9, 13 and 15 are marked optional (true); the rest are required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("displayName", "displayName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followerCount", "followerCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followingCount", "followingCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("favoriteCount", "favoriteCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("productCount", "productCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("profileImage", "profileImage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("coverImage", "coverImage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("rating", "rating", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("viewerIsFollowing", "viewerIsFollowing", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("country", "country", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("tradeEnabled", "tradeEnabled", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("badge", "badge", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasConsentedToMigration", "hasConsentedToMigration", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("migratedPlatformUrl", "migratedPlatformUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String displayName;

    final int followerCount;

    final int followingCount;

    final int favoriteCount;

    final int productCount;

    final boolean isVerifiedUser;

    final ProfileImage profileImage;

    final CoverImage coverImage;

    final Rating rating;

    final boolean viewerIsFollowing;

    /**
     * Converted from the server's string form by the mapper; the constructor rejects a null value.
     */
    final Country country;

    final boolean tradeEnabled;

    final Badge badge;

    final boolean hasConsentedToMigration;

    /**
     * Read through the URL custom-type field at index 15 and cast to Uri. It is the only optional
     * non-object field of User.
     */
    final Uri migratedPlatformUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename, displayName and country are checked for null, so a response missing any of
     * them fails here. The nested objects and migratedPlatformUrl may be null, and the primitive
     * fields cannot be.
     */
    public User(String __typename, String displayName, int followerCount,
        int followingCount, int favoriteCount, int productCount, boolean isVerifiedUser,
        ProfileImage profileImage, CoverImage coverImage,
        Rating rating, boolean viewerIsFollowing, Country country,
        boolean tradeEnabled, Badge badge, boolean hasConsentedToMigration,
        Uri migratedPlatformUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.displayName = Utils.checkNotNull(displayName, "displayName == null");
      this.followerCount = followerCount;
      this.followingCount = followingCount;
      this.favoriteCount = favoriteCount;
      this.productCount = productCount;
      this.isVerifiedUser = isVerifiedUser;
      this.profileImage = profileImage;
      this.coverImage = coverImage;
      this.rating = rating;
      this.viewerIsFollowing = viewerIsFollowing;
      this.country = Utils.checkNotNull(country, "country == null");
      this.tradeEnabled = tradeEnabled;
      this.badge = badge;
      this.hasConsentedToMigration = hasConsentedToMigration;
      this.migratedPlatformUrl = migratedPlatformUrl;
    }

    public String __typename() {
      return this.__typename;
    }

    public String displayName() {
      return this.displayName;
    }

    public int followerCount() {
      return this.followerCount;
    }

    public int followingCount() {
      return this.followingCount;
    }

    public int favoriteCount() {
      return this.favoriteCount;
    }

    public int productCount() {
      return this.productCount;
    }

    public boolean isVerifiedUser() {
      return this.isVerifiedUser;
    }

    public ProfileImage profileImage() {
      return this.profileImage;
    }

    public CoverImage coverImage() {
      return this.coverImage;
    }

    public Rating rating() {
      return this.rating;
    }

    public boolean viewerIsFollowing() {
      return this.viewerIsFollowing;
    }

    public Country country() {
      return this.country;
    }

    public boolean tradeEnabled() {
      return this.tradeEnabled;
    }

    public Badge badge() {
      return this.badge;
    }

    public boolean hasConsentedToMigration() {
      return this.hasConsentedToMigration;
    }

    public Uri migratedPlatformUrl() {
      return this.migratedPlatformUrl;
    }

    /**
     * Writes every field in index order. Optional objects are written as null when absent, each
     * present one through its own marshaller, so the output has the same shape the Mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], displayName);
          writer.writeInt($responseFields[2], followerCount);
          writer.writeInt($responseFields[3], followingCount);
          writer.writeInt($responseFields[4], favoriteCount);
          writer.writeInt($responseFields[5], productCount);
          writer.writeBoolean($responseFields[6], isVerifiedUser);
          writer.writeObject($responseFields[7], profileImage != null ? profileImage.marshaller() : null);
          writer.writeObject($responseFields[8], coverImage != null ? coverImage.marshaller() : null);
          writer.writeObject($responseFields[9], rating != null ? rating.marshaller() : null);
          writer.writeBoolean($responseFields[10], viewerIsFollowing);
          // Writes the enum's raw string form, the reverse of the Country.safeValueOf conversion
          // in the mapper. country can be dereferenced here because the constructor never accepts
          // null for it.
          writer.writeString($responseFields[11], country.rawValue());
          writer.writeBoolean($responseFields[12], tradeEnabled);
          writer.writeObject($responseFields[13], badge != null ? badge.marshaller() : null);
          writer.writeBoolean($responseFields[14], hasConsentedToMigration);
          // The cast is needed because the array is typed as plain ResponseField; index 15 was
          // created with forCustomType, so the cast holds.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], migratedPlatformUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and nested: each nested object contributes its own cached toString, and
        // absent objects appear as "null".
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "displayName=" + displayName + ", "
          + "followerCount=" + followerCount + ", "
          + "followingCount=" + followingCount + ", "
          + "favoriteCount=" + favoriteCount + ", "
          + "productCount=" + productCount + ", "
          + "isVerifiedUser=" + isVerifiedUser + ", "
          + "profileImage=" + profileImage + ", "
          + "coverImage=" + coverImage + ", "
          + "rating=" + rating + ", "
          + "viewerIsFollowing=" + viewerIsFollowing + ", "
          + "country=" + country + ", "
          + "tradeEnabled=" + tradeEnabled + ", "
          + "badge=" + badge + ", "
          + "hasConsentedToMigration=" + hasConsentedToMigration + ", "
          + "migratedPlatformUrl=" + migratedPlatformUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // Required fields are compared directly because the constructor guarantees they are
        // non-null, while the nullable ones use the null-aware form. Evaluation stops at the first
        // differing field.
        return this.__typename.equals(that.__typename)
         && this.displayName.equals(that.displayName)
         && this.followerCount == that.followerCount
         && this.followingCount == that.followingCount
         && this.favoriteCount == that.favoriteCount
         && this.productCount == that.productCount
         && this.isVerifiedUser == that.isVerifiedUser
         && ((this.profileImage == null) ? (that.profileImage == null) : this.profileImage.equals(that.profileImage))
         && ((this.coverImage == null) ? (that.coverImage == null) : this.coverImage.equals(that.coverImage))
         && ((this.rating == null) ? (that.rating == null) : this.rating.equals(that.rating))
         && this.viewerIsFollowing == that.viewerIsFollowing
         && this.country.equals(that.country)
         && this.tradeEnabled == that.tradeEnabled
         && ((this.badge == null) ? (that.badge == null) : this.badge.equals(that.badge))
         && this.hasConsentedToMigration == that.hasConsentedToMigration
         && ((this.migratedPlatformUrl == null) ? (that.migratedPlatformUrl == null) : this.migratedPlatformUrl.equals(that.migratedPlatformUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is mixed in as h = h * 1000003 ^ fieldHash, in declaration order, so the same
      // values in different fields give different hashes. int multiplication wraps on overflow.
      // For example, with followerCount 3 the step is h = h * 1000003 ^ 3. A null nested object
      // contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= displayName.hashCode();
        h *= 1000003;
        h ^= followerCount;
        h *= 1000003;
        h ^= followingCount;
        h *= 1000003;
        h ^= favoriteCount;
        h *= 1000003;
        h ^= productCount;
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag changes the mix
        // even when it is false.
        h ^= Boolean.valueOf(isVerifiedUser).hashCode();
        h *= 1000003;
        h ^= (profileImage == null) ? 0 : profileImage.hashCode();
        h *= 1000003;
        h ^= (coverImage == null) ? 0 : coverImage.hashCode();
        h *= 1000003;
        h ^= (rating == null) ? 0 : rating.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(viewerIsFollowing).hashCode();
        h *= 1000003;
        h ^= country.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(tradeEnabled).hashCode();
        h *= 1000003;
        h ^= (badge == null) ? 0 : badge.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(hasConsentedToMigration).hashCode();
        h *= 1000003;
        h ^= (migratedPlatformUrl == null) ? 0 : migratedPlatformUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Mapper per nested object type, created along with this Mapper and reused for every
     * user it parses.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      final ProfileImage.Mapper profileImageFieldMapper = new ProfileImage.Mapper();

      final CoverImage.Mapper coverImageFieldMapper = new CoverImage.Mapper();

      final Rating.Mapper ratingFieldMapper = new Rating.Mapper();

      final Badge.Mapper badgeFieldMapper = new Badge.Mapper();

      @Override
      public User map(ResponseReader reader) {
        // Reads proceed by index in the same order as the marshaller writes; each read uses the
        // matching ResponseField so the reader knows the expected kind and name.
        final String __typename = reader.readString($responseFields[0]);
        final String displayName = reader.readString($responseFields[1]);
        final int followerCount = reader.readInt($responseFields[2]);
        final int followingCount = reader.readInt($responseFields[3]);
        final int favoriteCount = reader.readInt($responseFields[4]);
        final int productCount = reader.readInt($responseFields[5]);
        final boolean isVerifiedUser = reader.readBoolean($responseFields[6]);
        final ProfileImage profileImage = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<ProfileImage>() {
          @Override
          public ProfileImage read(ResponseReader reader) {
            return profileImageFieldMapper.map(reader);
          }
        });
        final CoverImage coverImage = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<CoverImage>() {
          @Override
          public CoverImage read(ResponseReader reader) {
            return coverImageFieldMapper.map(reader);
          }
        });
        final Rating rating = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Rating>() {
          @Override
          public Rating read(ResponseReader reader) {
            return ratingFieldMapper.map(reader);
          }
        });
        final boolean viewerIsFollowing = reader.readBoolean($responseFields[10]);
        // The country arrives as a string and is converted to the Country enum only when present.
        // A missing value stays null, and the User constructor then rejects it.
        final String countryValue = reader.readString($responseFields[11]);
        final Country country = countryValue != null ? Country.safeValueOf(countryValue) : null;
        final boolean tradeEnabled = reader.readBoolean($responseFields[12]);
        final Badge badge = reader.readObject($responseFields[13], new ResponseReader.ObjectReader<Badge>() {
          @Override
          public Badge read(ResponseReader reader) {
            return badgeFieldMapper.map(reader);
          }
        });
        final boolean hasConsentedToMigration = reader.readBoolean($responseFields[14]);
        // The URL scalar is read through the custom-type field and cast to Uri; an absent value
        // stays null, which the constructor accepts for this field.
        final Uri migratedPlatformUrl = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
        // Arguments follow the constructor's parameter order. Its null checks on __typename,
        // displayName and country make a response missing any of them fail here rather than later.
        return new User(__typename, displayName, followerCount, followingCount, favoriteCount, productCount, isVerifiedUser, profileImage, coverImage, rating, viewerIsFollowing, country, tradeEnabled, badge, hasConsentedToMigration, migratedPlatformUrl);
      }
    }
  }

  /**
   * An image reference with two required fields: the type name and a URL read as Uri. The
   * enclosing User may hold none, but a present image always has both fields.
   */
  public static class ProfileImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Uri url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required, so a reply that includes the image object but lacks either field
     * fails here.
     */
    public ProfileImage(String __typename, Uri url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Uri url() {
      return this.url;
    }

    /**
     * Writes the type name, then the URL as the URL custom scalar. The order matches the indices
     * used by the Mapper.
     */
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
        // No null handling is needed because the constructor forbids nulls. instanceof also means
        // a CoverImage with identical values is never equal to a ProfileImage.
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same mixing scheme as User: h = (1 * 1000003 ^ typenameHash) * 1000003 ^ urlHash, with int
      // overflow wrapping.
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

    /**
     * Reads the type name and URL by index and builds the image. Any missing value fails at the
     * constructor's null check.
     */
    public static final class Mapper implements ResponseFieldMapper<ProfileImage> {
      @Override
      public ProfileImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Uri url = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new ProfileImage(__typename, url);
      }
    }
  }

  /**
   * Same shape and rules as ProfileImage but a distinct class, so its equals rejects ProfileImage
   * objects even when the fields match.
   */
  public static class CoverImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Uri url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Like ProfileImage, both fields must be present.
     */
    public CoverImage(String __typename, Uri url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Uri url() {
      return this.url;
    }

    /**
     * Writes the type name, then the URL custom scalar, at the same indices the Mapper reads.
     */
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
        $toString = "CoverImage{"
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
      if (o instanceof CoverImage) {
        CoverImage that = (CoverImage) o;
        // Direct comparison of both fields, which the constructor guarantees are non-null.
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two-step mix of the type name and URL hashes, computed once and cached.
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

    /**
     * Builds a CoverImage from the two indexed fields; a missing value fails at construction.
     */
    public static final class Mapper implements ResponseFieldMapper<CoverImage> {
      @Override
      public CoverImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Uri url = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CoverImage(__typename, url);
      }
    }
  }

  /**
   * A user's rating: a double score plus the number of ratings behind it. Only __typename is
   * null-checked, since the other two are primitives.
   */
  public static class Rating {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("rating", "rating", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("ratingCount", "ratingCount", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final double rating;

    final int ratingCount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Rating(String __typename, double rating, int ratingCount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.rating = rating;
      this.ratingCount = ratingCount;
    }

    public String __typename() {
      return this.__typename;
    }

    public double rating() {
      return this.rating;
    }

    public int ratingCount() {
      return this.ratingCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The double is written as-is; no rounding happens here.
          writer.writeDouble($responseFields[1], rating);
          writer.writeInt($responseFields[2], ratingCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Rating{"
          + "__typename=" + __typename + ", "
          + "rating=" + rating + ", "
          + "ratingCount=" + ratingCount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Rating) {
        Rating that = (Rating) o;
        // Comparing the bit patterns instead of using == makes NaN equal to NaN and makes 0.0
        // differ from -0.0, matching how Double.hashCode treats these values.
        return this.__typename.equals(that.__typename)
         && Double.doubleToLongBits(this.rating) == Double.doubleToLongBits(that.rating)
         && this.ratingCount == that.ratingCount;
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
        // Double.hashCode XORs the high and low 32 bits of the bit pattern. This stays consistent
        // with the bit-level equals above, so equal ratings always hash alike.
        h ^= Double.valueOf(rating).hashCode();
        h *= 1000003;
        h ^= ratingCount;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Rating> {
      @Override
      public Rating map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read in index order: type name, then score, then count, before the constructor runs.
        final double rating = reader.readDouble($responseFields[1]);
        final int ratingCount = reader.readInt($responseFields[2]);
        return new Rating(__typename, rating, ratingCount);
      }
    }
  }

  /**
   * A badge shown on the profile. Every field is required, including the nested Icon, so a badge
   * is either wholly present or absent from User.
   */
  public static class Badge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("foregroundColor", "foregroundColor", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("backgroundColor", "backgroundColor", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("icon", "icon", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String description;

    final String foregroundColor;

    final String backgroundColor;

    final Icon icon;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Badge(String __typename, String description,
        String foregroundColor, String backgroundColor, Icon icon) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.description = Utils.checkNotNull(description, "description == null");
      this.foregroundColor = Utils.checkNotNull(foregroundColor, "foregroundColor == null");
      this.backgroundColor = Utils.checkNotNull(backgroundColor, "backgroundColor == null");
      // icon is required here and in $responseFields, unlike the nested objects of User.
      this.icon = Utils.checkNotNull(icon, "icon == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String description() {
      return this.description;
    }

    public String foregroundColor() {
      return this.foregroundColor;
    }

    public String backgroundColor() {
      return this.backgroundColor;
    }

    public Icon icon() {
      return this.icon;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], description);
          writer.writeString($responseFields[2], foregroundColor);
          writer.writeString($responseFields[3], backgroundColor);
          // No null check on icon, because the constructor guarantees one is present.
          writer.writeObject($responseFields[4], icon.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Badge{"
          + "__typename=" + __typename + ", "
          + "description=" + description + ", "
          + "foregroundColor=" + foregroundColor + ", "
          + "backgroundColor=" + backgroundColor + ", "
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
        // All five fields are compared directly, relying on the constructor's non-null guarantees;
        // icon equality is delegated to Icon.equals.
        return this.__typename.equals(that.__typename)
         && this.description.equals(that.description)
         && this.foregroundColor.equals(that.foregroundColor)
         && this.backgroundColor.equals(that.backgroundColor)
         && this.icon.equals(that.icon);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the four strings and the icon hash in field order, each step being h = h * 1000003 ^
      // fieldHash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= description.hashCode();
        h *= 1000003;
        h ^= foregroundColor.hashCode();
        h *= 1000003;
        h ^= backgroundColor.hashCode();
        h *= 1000003;
        h ^= icon.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Icon.Mapper, reused for the nested icon of every badge this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Badge> {
      final Icon.Mapper iconFieldMapper = new Icon.Mapper();

      @Override
      public Badge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String description = reader.readString($responseFields[1]);
        final String foregroundColor = reader.readString($responseFields[2]);
        final String backgroundColor = reader.readString($responseFields[3]);
        // The icon sub-object is parsed by Icon.Mapper through a scoped reader. A null result is
        // rejected by the Badge constructor.
        final Icon icon = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Icon>() {
          @Override
          public Icon read(ResponseReader reader) {
            return iconFieldMapper.map(reader);
          }
        });
        return new Badge(__typename, description, foregroundColor, backgroundColor, icon);
      }
    }
  }

  /**
   * The badge's icon image: a type name and a required URL, with the same layout and rules as
   * ProfileImage.
   */
  public static class Icon {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Uri url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required; a missing one fails here.
     */
    public Icon(String __typename, Uri url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Uri url() {
      return this.url;
    }

    /**
     * Writes the type name and the URL scalar in index order.
     */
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
        // Compares fields directly; the constructor rules out nulls. instanceof keeps icons apart
        // from image objects with the same values.
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same two-field mix as the image classes, cached after first use.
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

    public static final class Mapper implements ResponseFieldMapper<Icon> {
      @Override
      public Icon map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Uri url = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Icon(__typename, url);
      }
    }
  }

  /**
   * Holds the one operation variable. It offers the variable as a name-to-value map and as a
   * marshaller that writes it for the request.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map of variable names to values, filled once in the constructor. It is
     * transient, so it is left out of serialized forms.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String userId;

    Variables(String userId) {
      this.userId = userId;
      // The map key must match the variable name declared in QUERY_DOCUMENT and referenced by
      // Data's argument map.
      this.valueMap.put("userId", userId);
    }

    public String userId() {
      return userId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot alter the variables sent with this query.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The id is written as the ID custom scalar, matching the ID! type declared for $userId
          // in the query document.
          writer.writeCustom("userId", CustomType.ID, userId);
        }
      };
    }
  }
}
