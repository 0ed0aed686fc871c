/*
 * Bundles the changes for one cart group, a new parcel and/or shipment destination, and serializes
 * them as named input fields. Builder requires groupId, checked in build(), and keeps
 * clientMutationId, parcelId and destinationId as Input values that start absent. marshaller()
 * always writes groupId as an ID scalar and writes each optional field only when it was defined. A
 * caller can therefore leave a field out, send an explicit null, or send a value. equals and the
 * cached hashCode compare all four fields, including absent and defined-null Inputs.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Update the specs of a cart group
 */
public final class UpdateCartGroupInput implements InputType {
  private final Input<String> clientMutationId;

  private final String groupId;

  /**
   * An absent Input leaves parcelId out of the written fields, while one that is defined with null
   * writes an explicit null.
   */
  private final Input<String> parcelId;

  private final Input<String> destinationId;

  private transient volatile int $hashCode;

  /**
   * Set once the first hashCode() call has stored $hashCode; the final fields mean the cached
   * value stays valid.
   */
  private transient volatile boolean $hashCodeMemoized;

  UpdateCartGroupInput(Input<String> clientMutationId, String groupId, Input<String> parcelId,
      Input<String> destinationId) {
    this.clientMutationId = clientMutationId;
    this.groupId = groupId;
    this.parcelId = parcelId;
    this.destinationId = destinationId;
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

  /**
   * ID of the parcel
   */
  public String parcelId() {
    // Returns null for both an absent and an explicit-null parcel id, so this getter cannot tell
    // them apart.
    return this.parcelId.value;
  }

  /**
   * ID of the destination of the shipment
   */
  public String destinationId() {
    return this.destinationId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (UpdateCartGroupInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", UpdateCartGroupInput.this.clientMutationId.value);
        }
        writer.writeCustom("groupId", CustomType.ID, UpdateCartGroupInput.this.groupId);
        // Each optional ID is written only if defined; the null check passes the same value either
        // way, so a defined null reaches writeCustom as null.
        if (UpdateCartGroupInput.this.parcelId.defined) {
          writer.writeCustom("parcelId", CustomType.ID, UpdateCartGroupInput.this.parcelId.value != null ? UpdateCartGroupInput.this.parcelId.value : null);
        }
        if (UpdateCartGroupInput.this.destinationId.defined) {
          writer.writeCustom("destinationId", CustomType.ID, UpdateCartGroupInput.this.destinationId.value != null ? UpdateCartGroupInput.this.destinationId.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Example trace: h = 1, multiplied by 1000003 gives 1000003, which is XORed with the first
      // field hash; the multiply and XOR then repeat for each remaining field in declaration
      // order.
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= groupId.hashCode();
      h *= 1000003;
      h ^= parcelId.hashCode();
      h *= 1000003;
      h ^= destinationId.hashCode();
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
    if (o instanceof UpdateCartGroupInput) {
      UpdateCartGroupInput that = (UpdateCartGroupInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.groupId.equals(that.groupId)
       && this.parcelId.equals(that.parcelId)
       && this.destinationId.equals(that.destinationId);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    private String groupId;

    private Input<String> parcelId = Input.absent();

    private Input<String> destinationId = Input.absent();

    Builder() {
    }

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

    /**
     * ID of the parcel
     */
    public Builder parcelId(String parcelId) {
      // fromNullable marks the field defined even for null, so parcelId(null) sends an explicit
      // null rather than omitting it.
      this.parcelId = Input.fromNullable(parcelId);
      return this;
    }

    /**
     * ID of the destination of the shipment
     */
    public Builder destinationId(String destinationId) {
      this.destinationId = Input.fromNullable(destinationId);
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    /**
     * Accepts Input.absent() to reset the field to omitted, but a null Input itself throws
     * NullPointerException.
     */
    public Builder parcelIdInput(Input<String> parcelId) {
      this.parcelId = Utils.checkNotNull(parcelId, "parcelId == null");
      return this;
    }

    public Builder destinationIdInput(Input<String> destinationId) {
      this.destinationId = Utils.checkNotNull(destinationId, "destinationId == null");
      return this;
    }

    public UpdateCartGroupInput build() {
      // Only groupId is mandatory, because the three Input fields already default to absent.
      Utils.checkNotNull(groupId, "groupId == null");
      return new UpdateCartGroupInput(clientMutationId, groupId, parcelId, destinationId);
    }
  }
}
