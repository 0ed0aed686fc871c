/*
 * Immutable input that names a product by id, with an optional client mutation id, for a
 * favouriting mutation. Builder collects the values, build() insists on productId, and marshal()
 * writes the id as the ID custom scalar followed by the client id when one is defined. equals and
 * hashCode use both fields, and the hash is computed once and cached.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class FavoriteProductInput implements InputType {
  /**
   * Non-null in every built instance, because build() checks it.
   */
  private final String productId;

  private final Input<String> clientMutationId;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  FavoriteProductInput(String productId, Input<String> clientMutationId) {
    this.productId = productId;
    this.clientMutationId = clientMutationId;
  }

  public String productId() {
    return this.productId;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          // CustomType.ID maps to String, so the plain string id is written through that scalar.
          // It is written before clientMutationId, unlike the other inputs here, where the client
          // id comes first.
          writer.writeCustom("productId", CustomType.ID, FavoriteProductInput.this.productId);
          if (FavoriteProductInput.this.clientMutationId.defined) {
            writer.writeString("clientMutationId", (String)FavoriteProductInput.this.clientMutationId.value);
          }
        }
      };
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // productId is folded first and clientMutationId second, e.g. h = ((1 * 1000003) ^
      // productHash) * 1000003 ^ idHash, with int overflow wrapping.
      h ^= this.productId.hashCode();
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
    if (o instanceof FavoriteProductInput) {
      FavoriteProductInput that = (FavoriteProductInput)o;
      return (this.productId.equals(that.productId) && this.clientMutationId.equals(that.clientMutationId));
    }
    return false;
  }

  public static final class Builder {
    private String productId;

    private Input<String> clientMutationId = Input.absent();

    Builder() {
    }

    public Builder productId(String productId) {
      this.productId = productId;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      // Passing null yields a defined input holding null, which marshal() writes as an explicit
      // null.
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.<Input<String>>checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public FavoriteProductInput build() {
      // Only productId is checked, because clientMutationId starts as Input.absent() and its
      // setters never store a null wrapper.
      Utils.checkNotNull(this.productId, "productId == null");
      return new FavoriteProductInput(this.productId, this.clientMutationId);
    }
  }
}
