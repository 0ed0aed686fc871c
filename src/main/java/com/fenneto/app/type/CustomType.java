/*
 * Maps each GraphQL custom scalar name to the Java class used for its values, as Apollo ScalarType
 * constants. The inputs here pass URL and ID to writeCustom.
 */
package com.fenneto.app.type;

import android.net.Uri;

import com.apollographql.apollo.api.ScalarType;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public enum CustomType implements ScalarType {
  UUID {
    @Override
    public String typeName() {
      return "UUID";
    }

    @Override
    public Class javaType() {
      // UUID and ID both map to String, so their values travel as plain strings.
      return String.class;
    }
  },
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },
  URL {
    @Override
    public String typeName() {
      return "URL";
    }

    @Override
    public Class javaType() {
      return Uri.class;
    }
  },
  DATE {
    @Override
    public String typeName() {
      // typeName gives the schema spelling, "Date", not the constant name DATE. The same holds for
      // TIMESTAMP and "Timestamp".
      return "Date";
    }

    @Override
    public Class javaType() {
      return LocalDate.class;
    }
  },
  TIMESTAMP {
    @Override
    public String typeName() {
      return "Timestamp";
    }

    @Override
    public Class javaType() {
      return DateTime.class;
    }
  };
}
