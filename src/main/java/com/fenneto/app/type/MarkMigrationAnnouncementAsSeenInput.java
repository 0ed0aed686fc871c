/*
 * Immutable mutation input whose only field is an optional client mutation id. build() has nothing
 * to check and always succeeds. marshal() writes the id only when it is defined, so an input built
 * without it writes no fields. equals and hashCode depend on that single wrapper, with the hash
 * memoised.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class MarkMigrationAnnouncementAsSeenInput implements InputType {
  private final Input<String> clientMutationId;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  MarkMigrationAnnouncementAsSeenInput(Input<String> clientMutationId) {
    this.clientMutationId = clientMutationId;
  }

  /**
   * Null when the id was left absent or set to null.
   */
  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          // With the default absent id, marshal() writes nothing.
          if (MarkMigrationAnnouncementAsSeenInput.this.clientMutationId.defined) {
            writer.writeString("clientMutationId", (String)MarkMigrationAnnouncementAsSeenInput.this.clientMutationId.value);
          }
        }
      };
  }

  /**
   * With one field, the hash is (1 * 1000003) ^ clientMutationId.hashCode(), which is 1000003 ^
   * the wrapper's hash.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.clientMutationId.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MarkMigrationAnnouncementAsSeenInput) {
      MarkMigrationAnnouncementAsSeenInput that = (MarkMigrationAnnouncementAsSeenInput)o;
      return this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      // A null argument still marks the id as defined, so it is sent as an explicit null.
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.<Input<String>>checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    /**
     * No field is required, so builder().build() always returns an instance, even when no setter
     * was called.
     */
    public MarkMigrationAnnouncementAsSeenInput build() {
      return new MarkMigrationAnnouncementAsSeenInput(this.clientMutationId);
    }
  }
}
