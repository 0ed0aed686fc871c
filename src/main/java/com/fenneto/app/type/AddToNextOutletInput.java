/*
 * Carries an optional clientMutationId and a required list of product IDs as an immutable GraphQL
 * input object. The Builder's build() rejects a null list. marshaller() writes clientMutationId
 * only when it was set, then every product ID as an ID custom scalar. equals compares both fields,
 * and hashCode mixes both and caches the result.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class AddToNextOutletInput implements InputType {
  private final Input<String> clientMutationId;

  /**
   * Plain List rather than Input: build() guarantees it is non-null, so marshal iterates it
   * without a check, and an empty list is sent as an empty list.
   */
  private final List<String> productIds;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  AddToNextOutletInput(Input<String> clientMutationId, List<String> productIds) {
    this.clientMutationId = clientMutationId;
    this.productIds = productIds;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public List<String> productIds() {
    return this.productIds;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
        // Always written, unlike clientMutationId, because the field is required. The items keep
        // the list's order.
        writer.writeList("productIds", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : productIds) {
              listItemWriter.writeCustom(CustomType.ID, $item);
            }
          }
        });
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed on the first call with the same multiply-by-1000003 and XOR steps as the other
    // inputs, then reused.
    if (!$hashCodeMemoized) {
      int $h = 1;
      $h *= 1000003;
      $h ^= clientMutationId.hashCode();
      $h *= 1000003;
      $h ^= productIds.hashCode();
      $hashCode = $h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddToNextOutletInput) {
      AddToNextOutletInput that = (AddToNextOutletInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.productIds.equals(that.productIds);
    }
    return false;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    private List<String> productIds;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder productIds(List<String> productIds) {
      this.productIds = productIds;
      return this;
    }

    /**
     * Sets the input saved by instance, but instance still needs to be non-null
     *
     * @see the setter {@link #clientMutationId(String)}
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    /**
     * Only productIds needs a check. clientMutationId starts as Input.absent(), and its Input
     * setter refuses null.
     */
    public AddToNextOutletInput build() {
      Utils.checkNotNull(productIds, "productIds == null");
      return new AddToNextOutletInput(clientMutationId, productIds);
    }
  }
}
