/*
 * Holds the input for a GraphQL mutation that adds a service point to an account, and writes it
 * out field by field through Apollo's InputFieldMarshaller. The Builder collects the values. Its
 * build method rejects a missing name or service point id before calling the package-private
 * constructor, so every instance has both. clientMutationId is wrapped in Input, which tells "left
 * out" apart from "set", and marshal writes that field only when it is defined. No field changes
 * after construction, which lets hashCode be computed once and then cached.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class AddAccountServicePointInput implements InputType {
  private final Input<String> clientMutationId;

  private final String userFullName;

  private final String servicePointId;

  /**
   * Defaults to false when the builder never sets it.
   */
  private final boolean isDefault;

  /**
   * $hashCode is stored before $hashCodeMemoized is set, and both are volatile, so a thread that
   * sees the flag also sees the value. Racing threads just compute the same number.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  AddAccountServicePointInput(Input<String> clientMutationId, String userFullName,
      String servicePointId, boolean isDefault) {
    this.clientMutationId = clientMutationId;
    this.userFullName = userFullName;
    this.servicePointId = servicePointId;
    this.isDefault = isDefault;
  }

  /**
   * A unique identifier for the client performing the mutation.
   */
  public String clientMutationId() {
    // Returns the wrapped value whether or not the field was defined, so a caller can't tell "left
    // out" from "set" through this accessor.
    return this.clientMutationId.value;
  }

  public String userFullName() {
    return this.userFullName;
  }

  public String servicePointId() {
    return this.servicePointId;
  }

  public boolean isDefault() {
    return this.isDefault;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A field left absent is skipped entirely, so the request leaves it out rather than
        // sending it with a value.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
        writer.writeString("userFullName", userFullName);
        // Written through writeCustom with CustomType.ID, so whatever adapter is registered for
        // the ID scalar formats the string.
        writer.writeCustom("servicePointId", CustomType.ID, servicePointId);
        writer.writeBoolean("isDefault", isDefault);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, so field
      // order changes the result. For example, swapping the name and id values gives a different
      // hash.
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= userFullName.hashCode();
      h *= 1000003;
      h ^= servicePointId.hashCode();
      h *= 1000003;
      // Boxes the flag so that Boolean's own hashCode is used.
      h ^= Boolean.valueOf(isDefault).hashCode();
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
    if (o instanceof AddAccountServicePointInput) {
      AddAccountServicePointInput that = (AddAccountServicePointInput) o;
      // Compares all four fields. userFullName and servicePointId are dereferenced without a null
      // check, which relies on build having rejected nulls.
      return this.clientMutationId.equals(that.clientMutationId)
       && this.userFullName.equals(that.userFullName)
       && this.servicePointId.equals(that.servicePointId)
       && this.isDefault == that.isDefault;
    }
    return false;
  }

  public static final class Builder {
    /**
     * Starts absent, so the field is left out of the request unless a setter is called.
     */
    private Input<String> clientMutationId = Input.absent();

    private String userFullName;

    private String servicePointId;

    private boolean isDefault;

    Builder() {
    }

    /**
     * A unique identifier for the client performing the mutation.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder userFullName(String userFullName) {
      this.userFullName = userFullName;
      return this;
    }

    public Builder servicePointId(String servicePointId) {
      this.servicePointId = servicePointId;
      return this;
    }

    public Builder isDefault(boolean isDefault) {
      this.isDefault = isDefault;
      return this;
    }

    /**
    * Sets the value for `clientMutationId` directly
    */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // Takes a ready Input, so a caller can pass Input.absent() to leave the field out again. A
      // null Input is rejected here.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public AddAccountServicePointInput build() {
      // Checks both required strings before construction, so a missing one fails here and not
      // later in marshal, equals or hashCode.
      Utils.checkNotNull(userFullName, "userFullName == null");
      Utils.checkNotNull(servicePointId, "servicePointId == null");
      return new AddAccountServicePointInput(clientMutationId, userFullName, servicePointId, isDefault);
    }
  }
}
