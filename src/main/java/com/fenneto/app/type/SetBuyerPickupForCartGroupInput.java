/*
 * Carries the arguments that switch one seller group in the cart to pickup, and serializes them as
 * named input fields. Builder collects a required groupId and an optional clientMutationId wrapped
 * in Input. build() rejects a missing groupId before creating the immutable instance. marshaller()
 * writes clientMutationId only when it was set, then groupId as an ID custom scalar. Equality and
 * the cached hash both cover the two fields.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Set the pickup for a seller group in the cart
 */
public final class SetBuyerPickupForCartGroupInput implements InputType {
  private final Input<String> clientMutationId;

  private final String groupId;

  /**
   * Memoized hash, meaningful only after $hashCodeMemoized flips to true; the final fields keep it
   * from going stale.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  SetBuyerPickupForCartGroupInput(Input<String> clientMutationId, String groupId) {
    this.clientMutationId = clientMutationId;
    this.groupId = groupId;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  /**
   * ID of the cart group
   */
  public String groupId() {
    return this.groupId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (SetBuyerPickupForCartGroupInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", SetBuyerPickupForCartGroupInput.this.clientMutationId.value);
        }
        writer.writeCustom("groupId", CustomType.ID, SetBuyerPickupForCartGroupInput.this.groupId);
      }
    };
  }

  @Override
  public int hashCode() {
    // The first call starts from 1 and mixes in each field hash by multiplying by 1000003 and then
    // XORing; later calls return the stored value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= groupId.hashCode();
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
    if (o instanceof SetBuyerPickupForCartGroupInput) {
      SetBuyerPickupForCartGroupInput that = (SetBuyerPickupForCartGroupInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.groupId.equals(that.groupId);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    private String groupId;

    Builder() {
    }

    /**
     * A null argument still marks the field defined, so it is sent as an explicit null;
     * clientMutationIdInput(Input.absent()) omits it instead.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * ID of the cart group
     */
    public Builder groupId(String groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public SetBuyerPickupForCartGroupInput build() {
      // Throws NullPointerException with message "groupId == null" when no group id was given.
      Utils.checkNotNull(groupId, "groupId == null");
      return new SetBuyerPickupForCartGroupInput(clientMutationId, groupId);
    }
  }
}
