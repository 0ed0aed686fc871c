/*
 * Immutable input for a GraphQL mutation that carries a required return URL and an optional client
 * mutation id. Callers fill a Builder, whose build() checks the URL and passes both values to the
 * package-private constructor. marshal() writes the id only when it was set and always writes the
 * URL through the URL custom scalar. equals and hashCode compare both fields, and the hash is
 * cached after its first computation.
 */
package com.fenneto.app.type;

import android.net.Uri;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class CreateStripeAccountLinkInput implements InputType {
  /**
   * The wrapper has three states: absent, set to null, and set to a string. marshal() sends the
   * key only in the last two.
   */
  private final Input<String> clientMutationId;

  private final Uri returnUrl;

  /**
   * This is written before $hashCodeMemoized, and both fields are volatile, so a thread that reads
   * the flag as true also sees this value. Threads that race on the first call each compute the
   * same number.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  CreateStripeAccountLinkInput(Input<String> clientMutationId, Uri returnUrl) {
    this.clientMutationId = clientMutationId;
    this.returnUrl = returnUrl;
  }

  /**
   * Returns null both when the id was never set and when it was set to null, so the two cases look
   * alike here.
   */
  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public Uri returnUrl() {
    return this.returnUrl;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          if (CreateStripeAccountLinkInput.this.clientMutationId.defined) {
            writer.writeString("clientMutationId", (String)CreateStripeAccountLinkInput.this.clientMutationId.value);
          }
          // Written unconditionally, because build() has already rejected a null URL. The Uri is
          // passed to writeCustom under CustomType.URL, whose javaType is Uri.
          writer.writeCustom("returnUrl", CustomType.URL, CreateStripeAccountLinkInput.this.returnUrl);
        }
      };
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      // Each field is folded in as h = (h * 1000003) ^ fieldHash. The int multiplication wraps on
      // overflow, and field order matters to the result.
      h *= 1000003;
      h ^= this.clientMutationId.hashCode();
      h *= 1000003;
      h ^= this.returnUrl.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CreateStripeAccountLinkInput) {
      CreateStripeAccountLinkInput that = (CreateStripeAccountLinkInput)o;
      return (this.clientMutationId.equals(that.clientMutationId) && this.returnUrl.equals(that.returnUrl));
    }
    return false;
  }

  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    private Uri returnUrl;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      // fromNullable marks the input as defined even when the argument is null, so passing null
      // sends an explicit null rather than leaving the key out.
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder returnUrl(Uri returnUrl) {
      this.returnUrl = returnUrl;
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // A null wrapper is rejected, but Input.absent() is accepted and returns the field to the
      // omitted state.
      this.clientMutationId = Utils.<Input<String>>checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public CreateStripeAccountLinkInput build() {
      // Throws with this message when returnUrl was never set or was set to null, so no instance
      // exists without a URL.
      Utils.checkNotNull(this.returnUrl, "returnUrl == null");
      return new CreateStripeAccountLinkInput(this.clientMutationId, this.returnUrl);
    }
  }
}
