/*
 * Holds the arguments for joining an experiment and writes them out as GraphQL input fields.
 * Callers fill a Builder, whose build() requires an experiment id. The resulting object never
 * changes after construction. Its marshaller always writes experimentId as a UUID custom scalar,
 * and writes clientMutationId only when it was set, even if it was set to null.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Input for participating in an experiment.
 */
public final class ParticipateInExperimentInput implements InputType {
  private final String experimentId;

  /**
   * Wrapped in Input so that "never set" (absent) differs from "set to null"; the getter returns
   * null in both cases.
   */
  private final Input<String> clientMutationId;

  /**
   * Cached hash. Two threads may both compute it on first use, but they get the same value because
   * the fields are final.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  ParticipateInExperimentInput(String experimentId, Input<String> clientMutationId) {
    this.experimentId = experimentId;
    this.clientMutationId = clientMutationId;
  }

  public String experimentId() {
    return this.experimentId;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeCustom("experimentId", CustomType.UUID, experimentId);
        // An absent value is skipped, so the field is left out of the request; an Input made from
        // null is still defined and is written as an explicit null.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies by 1000003 and then XORs in the next field's hash, so swapping the
      // two field values gives a different result.
      h *= 1000003;
      h ^= experimentId.hashCode();
      h *= 1000003;
      h ^= clientMutationId.hashCode();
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
    if (o instanceof ParticipateInExperimentInput) {
      ParticipateInExperimentInput that = (ParticipateInExperimentInput) o;
      return this.experimentId.equals(that.experimentId)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private String experimentId;

    /**
     * Starts absent, so a builder that never sets it leaves the field out of the marshalled input.
     */
    private Input<String> clientMutationId = Input.absent();

    Builder() {
    }

    public Builder experimentId(String experimentId) {
      this.experimentId = experimentId;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // Rejects only a null wrapper; an absent or null-valued Input is accepted.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public ParticipateInExperimentInput build() {
      // Throws a NullPointerException naming the field when experimentId was never set.
      Utils.checkNotNull(experimentId, "experimentId == null");
      return new ParticipateInExperimentInput(experimentId, clientMutationId);
    }
  }
}
