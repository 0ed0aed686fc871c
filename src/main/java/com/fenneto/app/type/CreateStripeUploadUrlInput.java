/*
 * Immutable mutation input that pairs a required upload type with an optional client mutation id.
 * Callers use Builder; its build() rejects a missing type and hands both values to the
 * package-private constructor. marshal() sends the id only when it is defined and always sends the
 * type as its raw string. equals and hashCode cover both fields, and the hash is memoised after
 * the first call.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class CreateStripeUploadUrlInput implements InputType {
  private final Input<String> clientMutationId;

  /**
   * Always non-null once built, because build() checks it.
   */
  private final StripeUploadType type;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  CreateStripeUploadUrlInput(Input<String> clientMutationId, StripeUploadType type) {
    this.clientMutationId = clientMutationId;
    this.type = type;
  }

  public String clientMutationId() {
    // Yields null when the id is absent or was set explicitly to null.
    return this.clientMutationId.value;
  }

  public StripeUploadType type() {
    return this.type;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          if (CreateStripeUploadUrlInput.this.clientMutationId.defined) {
            writer.writeString("clientMutationId", (String)CreateStripeUploadUrlInput.this.clientMutationId.value);
          }
          // The enum is sent as its rawValue() string through writeString, not as a custom scalar.
          writer.writeString("type", CreateStripeUploadUrlInput.this.type.rawValue());
        }
      };
  }

  /**
   * The hash folds clientMutationId first and type second. A later call that sees the flag set
   * returns the cached value without recomputing.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.clientMutationId.hashCode();
      h *= 1000003;
      h ^= this.type.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CreateStripeUploadUrlInput) {
      CreateStripeUploadUrlInput that = (CreateStripeUploadUrlInput)o;
      return (this.clientMutationId.equals(that.clientMutationId) && this.type.equals(that.type));
    }
    return false;
  }

  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    private StripeUploadType type;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      // A null argument still counts as defined, so the key is written with a null value.
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder type(StripeUploadType type) {
      this.type = type;
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // Only the wrapper must be non-null; an absent wrapper is allowed.
      this.clientMutationId = Utils.<Input<String>>checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public CreateStripeUploadUrlInput build() {
      // A builder whose type() was never called fails here rather than at marshal time.
      Utils.checkNotNull(this.type, "type == null");
      return new CreateStripeUploadUrlInput(this.clientMutationId, this.type);
    }
  }
}
