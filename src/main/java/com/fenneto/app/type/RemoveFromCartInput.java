/*
 * Holds the arguments for removing one product from the cart and writes them as named input
 * fields. Callers build it through Builder, where productId is required and checked at build().
 * clientMutationId is optional and tracked as an Input, so an unset id differs from one set to
 * null. marshaller() reads the final fields, emitting the optional id only when defined and then
 * the product id as an ID custom scalar. equals and hashCode compare both fields.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Removes a product from the user's cart
 */
public final class RemoveFromCartInput implements InputType {
  private final Input<String> clientMutationId;

  private final String productId;

  /**
   * Cached hash, valid only once $hashCodeMemoized is true; the fields are final, so the cached
   * value never goes stale.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  RemoveFromCartInput(Input<String> clientMutationId, String productId) {
    this.clientMutationId = clientMutationId;
    this.productId = productId;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  /**
   * ID of the product to remove from the cart
   */
  public String productId() {
    return this.productId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An absent Input skips the key entirely, while fromNullable(null) is defined and writes
        // an explicit null.
        if (RemoveFromCartInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", RemoveFromCartInput.this.clientMutationId.value);
        }
        writer.writeCustom("productId", CustomType.ID, RemoveFromCartInput.this.productId);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= productId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoveFromCartInput) {
      RemoveFromCartInput that = (RemoveFromCartInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.productId.equals(that.productId);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Defaults to absent, so omitting the setter leaves the field out of the written output.
     */
    private Input<String> clientMutationId = Input.absent();

    private String productId;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * ID of the product to remove from the cart
     */
    public Builder productId(String productId) {
      this.productId = productId;
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public RemoveFromCartInput build() {
      // Throws NullPointerException when productId was never set or was set to null, so every
      // instance holds a non-null product id.
      Utils.checkNotNull(productId, "productId == null");
      return new RemoveFromCartInput(clientMutationId, productId);
    }
  }
}
