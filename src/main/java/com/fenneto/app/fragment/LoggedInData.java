/*
 * Turns one GraphQL fragment on the Viewer type into Java value objects and back: the account's
 * KYC status, the user's default department and migration details, and a list of experiment
 * allocations. The nested Mapper classes read a response through ResponseReader, building inner
 * objects (DefaultDepartment inside Me, one Allocation per list element) before the root
 * LoggedInData. Each marshaller() walks the same tree in reverse and hands fields to a
 * ResponseWriter. Every class reads and writes its fields by position in its own $responseFields
 * array, so the query text, the arrays, the mappers and the marshallers must change together. Each
 * value class caches its toString and hashCode after the first call.
 */
package com.fenneto.app.fragment;

import android.net.Uri;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.fenneto.app.type.CustomType;
import com.fenneto.app.type.KYCStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoggedInData implements GraphqlFragment {
  /**
   * The query text sent to the server; every field selected here has a matching entry in one of
   * the $responseFields arrays, so adding or removing a field means editing both.
   */
  public static final String FRAGMENT_DEFINITION = "fragment LoggedInData on Viewer {\n"
      + "  __typename\n"
      + "  account {\n"
      + "    __typename\n"
      + "    kycStatus\n"
      + "  }\n"
      + "  me {\n"
      + "    __typename\n"
      + "    defaultDepartment {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "    hasConsentedToMigration\n"
      + "    migratedPlatformUrl\n"
      + "  }\n"
      + "  allocations {\n"
      + "    __typename\n"
      + "    experimentId\n"
      + "    groupId\n"
      + "    isParticipating\n"
      + "  }\n"
      + "}";

  /**
   * Position matters: marshaller() and Mapper.map() use indices 0 to 3 rather than names, so
   * reordering this array silently swaps fields. The fourth argument marks a field as optional;
   * here all four are required.
   */
  static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("account", "account", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("me", "me", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("allocations", "allocations", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Holds the single concrete type the fragment applies to, matching the "on Viewer" clause in
   * FRAGMENT_DEFINITION.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(new String[]{"Viewer"}));

  final String __typename;

  final Account account;

  final Me me;

  final List<Allocation> allocations;

  /**
   * Built on first toString() call; since every field is final, two threads racing here build
   * equal strings, so no locking is needed.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Kept separate from $hashCode because a computed hash may itself be 0, which could not be told
   * apart from "not yet computed".
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * All four arguments are required; Utils.checkNotNull fails with the given message on null, so a
   * mapped response lacking any of them never yields an object.
   */
  public LoggedInData(String __typename, Account account, Me me, List<Allocation> allocations) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.account = Utils.checkNotNull(account, "account == null");
    this.me = Utils.checkNotNull(me, "me == null");
    this.allocations = Utils.checkNotNull(allocations, "allocations == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public Account account() {
    return this.account;
  }

  public Me me() {
    return this.me;
  }

  public List<Allocation> allocations() {
    return this.allocations;
  }

  /**
   * Returns a new callback on each call; nested objects are written by delegating to their own
   * marshaller(), in the same order as $responseFields.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], LoggedInData.this.__typename);
        writer.writeObject($responseFields[1], LoggedInData.this.account.marshaller());
        writer.writeObject($responseFields[2], LoggedInData.this.me.marshaller());
        // The ListWriter receives the raw list, so each item is cast back to Allocation and
        // written as an object through its own marshaller.
        writer.writeList($responseFields[3], LoggedInData.this.allocations, new ResponseWriter.ListWriter() {
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object aItem : items) {
              listItemWriter.writeObject(((Allocation) aItem).marshaller());
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "LoggedInData{"
          + "__typename=" + __typename + ", "
          + "account=" + account + ", "
          + "me=" + me + ", "
          + "allocations=" + allocations
          + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoggedInData) {
      LoggedInData that = (LoggedInData) o;
      // Compares all four fields; the list comparison uses List.equals, so allocations must match
      // element by element and in the same order.
      return this.__typename.equals(that.__typename)
          && this.account.equals(that.account)
          && this.me.equals(that.me)
          && this.allocations.equals(that.allocations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each field folds in as h = (h * 1000003) ^ fieldHash, with int overflow wrapping. Worked
      // example for the first step: 1 * 1000003 = 1000003 (hex F4243); XOR with a hash of 5 gives
      // F4246, that is 1000006.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= account.hashCode();
      h *= 1000003;
      h ^= me.hashCode();
      h *= 1000003;
      h ^= allocations.hashCode();
      // $hashCode is written before the flag; both are volatile, so a thread that sees the flag
      // true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * The account part of the fragment; holds the type name and a required KYC status.
   */
  public static class Account {
    /**
     * Index 0 is the type name and index 1 the KYC status; the status travels as a plain string
     * and is converted in Mapper.map() and marshaller().
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("kycStatus", "kycStatus", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final KYCStatus kycStatus;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Account(String __typename, KYCStatus kycStatus) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.kycStatus = Utils.checkNotNull(kycStatus, "kycStatus == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public KYCStatus kycStatus() {
      return this.kycStatus;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Account.this.__typename);
          // The enum is written as its rawValue() string, the form that Mapper.map() converts back
          // through KYCStatus.safeValueOf.
          writer.writeString($responseFields[1], Account.this.kycStatus.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Account{"
            + "__typename=" + __typename + ", "
            + "kycStatus=" + kycStatus
            + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Account) {
        Account that = (Account) o;
        return this.__typename.equals(that.__typename)
            && this.kycStatus.equals(that.kycStatus);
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
        // Uses the enum constant's own hashCode.
        h ^= kycStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Account> {
      @Override
      public Account map(ResponseReader reader) {
        // Reads fields in the order of $responseFields, indices 0 then 1.
        final String __typename = reader.readString($responseFields[0]);
        final KYCStatus kycStatus;
        String tmp = reader.readString($responseFields[1]);
        // A missing status stays null, and the Account constructor then fails on it; a present
        // string is converted through KYCStatus.safeValueOf.
        kycStatus = tmp != null ? KYCStatus.safeValueOf(tmp) : null;
        return new Account(__typename, kycStatus);
      }
    }
  }

  /**
   * The current-user part of the fragment; migratedPlatformUrl is the only field in this document
   * that may be null.
   */
  public static class Me {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("defaultDepartment", "defaultDepartment", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forBoolean("hasConsentedToMigration", "hasConsentedToMigration", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("migratedPlatformUrl", "migratedPlatformUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final DefaultDepartment defaultDepartment;

    final boolean hasConsentedToMigration;

    final Uri migratedPlatformUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and defaultDepartment are checked for null; migratedPlatformUrl is accepted
     * as null, and the boolean cannot be null.
     */
    public Me(String __typename, DefaultDepartment defaultDepartment, boolean hasConsentedToMigration, Uri migratedPlatformUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.defaultDepartment = Utils.checkNotNull(defaultDepartment, "defaultDepartment == null");
      this.hasConsentedToMigration = hasConsentedToMigration;
      this.migratedPlatformUrl = migratedPlatformUrl;
    }

    public String __typename() {
      return this.__typename;
    }

    public DefaultDepartment defaultDepartment() {
      return this.defaultDepartment;
    }

    public boolean hasConsentedToMigration() {
      return this.hasConsentedToMigration;
    }

    public Uri migratedPlatformUrl() {
      return this.migratedPlatformUrl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Me.this.__typename);
          writer.writeObject($responseFields[1], Me.this.defaultDepartment.marshaller());
          writer.writeBoolean($responseFields[2], Me.this.hasConsentedToMigration);
          // The cast is needed because writeCustom takes a CustomTypeField, which forCustomType
          // created at index 3.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], Me.this.migratedPlatformUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Me{"
            + "__typename=" + __typename + ", "
            + "defaultDepartment=" + defaultDepartment + ", "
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
      if (o instanceof Me) {
        Me that = (Me) o;
        return this.__typename.equals(that.__typename)
            && this.defaultDepartment.equals(that.defaultDepartment)
            && this.hasConsentedToMigration == that.hasConsentedToMigration
            && ((this.migratedPlatformUrl == null) ? (that.migratedPlatformUrl == null) : this.migratedPlatformUrl.equals(that.migratedPlatformUrl));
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
        h ^= defaultDepartment.hashCode();
        h *= 1000003;
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the flag changes the hash.
        h ^= Boolean.valueOf(hasConsentedToMigration).hashCode();
        h *= 1000003;
        // A null URL contributes 0, matching the null handling in equals().
        h ^= (migratedPlatformUrl == null) ? 0 : migratedPlatformUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Me> {
      /**
       * Created once per Me.Mapper and reused for every nested department read.
       */
      final DefaultDepartment.Mapper defaultDepartmentFieldMapper = new DefaultDepartment.Mapper();

      @Override
      public Me map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The nested object is read through a callback, so the department is fully built before
        // the Me constructor runs.
        final DefaultDepartment defaultDepartment = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<DefaultDepartment>() {
          @Override
          public DefaultDepartment read(ResponseReader reader) {
            return defaultDepartmentFieldMapper.map(reader);
          }
        });
        final boolean hasConsentedToMigration = reader.readBoolean($responseFields[2]);
        // readCustomType returns an Object that is cast to Uri; a value of any other type throws
        // ClassCastException here.
        final Uri migratedPlatformUrl = (Uri) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new Me(__typename, defaultDepartment, hasConsentedToMigration, migratedPlatformUrl);
      }
    }
  }

  /**
   * The user's default department, identified by a required ID custom type held as a String.
   */
  public static class DefaultDepartment {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DefaultDepartment(String __typename, String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], DefaultDepartment.this.__typename);
          // The id goes through writeCustom using the CustomType.ID field at index 1, mirroring
          // readCustomType in Mapper.map().
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], DefaultDepartment.this.id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DefaultDepartment{"
            + "__typename=" + __typename + ", "
            + "id=" + id
            + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DefaultDepartment) {
        DefaultDepartment that = (DefaultDepartment) o;
        return this.__typename.equals(that.__typename)
            && this.id.equals(that.id);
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
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DefaultDepartment> {
      @Override
      public DefaultDepartment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ID custom type is cast to String; the constructor then fails if it is null.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new DefaultDepartment(__typename, id);
      }
    }
  }

  /**
   * One experiment allocation; the two UUID custom-type identifiers are held as Strings and the
   * participation flag is a primitive boolean.
   */
  public static class Allocation {
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("experimentId", "experimentId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("groupId", "groupId", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forBoolean("isParticipating", "isParticipating", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String experimentId;

    final String groupId;

    final boolean isParticipating;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both identifiers and the type name are required; isParticipating has no null case.
     */
    public Allocation(String __typename, String experimentId, String groupId, boolean isParticipating) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.experimentId = Utils.checkNotNull(experimentId, "experimentId == null");
      this.groupId = Utils.checkNotNull(groupId, "groupId == null");
      this.isParticipating = isParticipating;
    }

    public String __typename() {
      return this.__typename;
    }

    public String experimentId() {
      return this.experimentId;
    }

    public String groupId() {
      return this.groupId;
    }

    public boolean isParticipating() {
      return this.isParticipating;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Allocation.this.__typename);
          // Both identifiers are written through the CustomType.UUID fields at indices 1 and 2, so
          // their order must match Mapper.map().
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Allocation.this.experimentId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], Allocation.this.groupId);
          writer.writeBoolean($responseFields[3], Allocation.this.isParticipating);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Allocation{"
            + "__typename=" + __typename + ", "
            + "experimentId=" + experimentId + ", "
            + "groupId=" + groupId + ", "
            + "isParticipating=" + isParticipating
            + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Allocation) {
        Allocation that = (Allocation) o;
        // Compares every field, including the participation flag, so two allocations for the same
        // experiment and group that differ only in participation are not equal.
        return this.__typename.equals(that.__typename)
            && this.experimentId.equals(that.experimentId)
            && this.groupId.equals(that.groupId)
            && this.isParticipating == that.isParticipating;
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
        h ^= experimentId.hashCode();
        h *= 1000003;
        h ^= groupId.hashCode();
        h *= 1000003;
        // Folds the flag in the same way as Me, giving 1231 or 1237 before the XOR.
        h ^= Boolean.valueOf(isParticipating).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Allocation> {
      @Override
      public Allocation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each UUID comes back as an Object and is cast to String; a null here makes the
        // constructor fail.
        final String experimentId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String groupId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final boolean isParticipating = reader.readBoolean($responseFields[3]);
        return new Allocation(__typename, experimentId, groupId, isParticipating);
      }
    }
  }

  /**
   * Entry point for turning a Viewer response into LoggedInData; the three field mappers are
   * created once and reused for each nested object and every list element.
   */
  public static final class Mapper implements ResponseFieldMapper<LoggedInData> {
    final Account.Mapper accountFieldMapper = new Account.Mapper();

    final Me.Mapper meFieldMapper = new Me.Mapper();

    final Allocation.Mapper allocationFieldMapper = new Allocation.Mapper();

    @Override
    public LoggedInData map(ResponseReader reader) {
      // Fields are read in $responseFields order: type name, account, me, then allocations.
      final String __typename = reader.readString($responseFields[0]);
      final Account account = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Account>() {
        @Override
        public Account read(ResponseReader reader) {
          return accountFieldMapper.map(reader);
        }
      });
      final Me me = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Me>() {
        @Override
        public Me read(ResponseReader reader) {
          return meFieldMapper.map(reader);
        }
      });
      // readList calls this ListReader once per element, and each element is read as an object
      // through allocationFieldMapper.
      final List<Allocation> allocations = reader.readList($responseFields[3], new ResponseReader.ListReader<Allocation>() {
        @Override
        public Allocation read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Allocation>() {
            @Override
            public Allocation read(ResponseReader reader) {
              return allocationFieldMapper.map(reader);
            }
          });
        }
      });
      // The constructor rejects a null type name, account, me or allocations list, so a response
      // missing any of them fails here rather than producing a partial object.
      return new LoggedInData(__typename, account, me, allocations);
    }
  }
}
