/*
 * Holds the personal and address details for a GraphQL input object that updates a Stripe account,
 * and writes them into an Apollo request payload. A Builder collects the fields, leaves the two
 * optional ones absent by default and checks the seven required ones in build(). marshaller() then
 * writes each required key every time, and each optional key only when its Input is defined.
 * hashCode() and equals() cover all nine fields.
 */
package com.fenneto.app.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.joda.time.LocalDate;

public final class UpdateStripeAccountInput implements InputType {
  private final Input<String> clientMutationId;

  private final String firstName;

  private final String lastName;

  /**
   * Joda LocalDate, which is written through the DATE custom scalar, so its wire form comes from
   * the adapter for that type.
   */
  private final LocalDate dateOfBirth;

  private final String addressLineOne;

  /**
   * Only addressLineTwo and clientMutationId are optional Input wrappers. Every other field is
   * required by build().
   */
  private final Input<String> addressLineTwo;

  private final String postalCode;

  private final String city;

  private final Country country;

  /**
   * Cache for hashCode(). It is transient so it is not serialized, and volatile so a computed
   * value is visible across threads.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private and unchecked; Builder.build() performs the null checks before calling it.
   */
  UpdateStripeAccountInput(Input<String> clientMutationId, String firstName, String lastName,
      LocalDate dateOfBirth, String addressLineOne, Input<String> addressLineTwo,
      String postalCode, String city, Country country) {
    this.clientMutationId = clientMutationId;
    this.firstName = firstName;
    this.lastName = lastName;
    this.dateOfBirth = dateOfBirth;
    this.addressLineOne = addressLineOne;
    this.addressLineTwo = addressLineTwo;
    this.postalCode = postalCode;
    this.city = city;
    this.country = country;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public String firstName() {
    return this.firstName;
  }

  public String lastName() {
    return this.lastName;
  }

  public LocalDate dateOfBirth() {
    return this.dateOfBirth;
  }

  public String addressLineOne() {
    return this.addressLineOne;
  }

  /**
   * Returns only the wrapped value, so null covers both an unset field and an explicit null.
   */
  public String addressLineTwo() {
    return this.addressLineTwo.value;
  }

  public String postalCode() {
    return this.postalCode;
  }

  public String city() {
    return this.city;
  }

  public Country country() {
    return this.country;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Keys are written in declaration order, and the two optional keys appear only when
        // defined. A defined null still writes the key with a null value.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", (String) clientMutationId.value);
        }
        writer.writeString("firstName", firstName);
        writer.writeString("lastName", lastName);
        // Goes through writeCustom rather than writeString so the registered DATE adapter formats
        // the LocalDate.
        writer.writeCustom("dateOfBirth", CustomType.DATE, dateOfBirth);
        writer.writeString("addressLineOne", addressLineOne);
        if (addressLineTwo.defined) {
          writer.writeString("addressLineTwo", (String) addressLineTwo.value);
        }
        writer.writeString("postalCode", postalCode);
        writer.writeString("city", city);
        // country is required, so rawValue() is called without a null guard.
        writer.writeString("country", country.rawValue());
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable builder. Setters overwrite and return this, and each build() call creates a new object
   * from the current state.
   */
  public static final class Builder {
    private Input<String> clientMutationId = Input.absent();

    private String firstName;

    private String lastName;

    private LocalDate dateOfBirth;

    private String addressLineOne;

    private Input<String> addressLineTwo = Input.absent();

    private String postalCode;

    private String city;

    private Country country;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder firstName(String firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder lastName(String lastName) {
      this.lastName = lastName;
      return this;
    }

    public Builder dateOfBirth(LocalDate dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
      return this;
    }

    public Builder addressLineOne(String addressLineOne) {
      this.addressLineOne = addressLineOne;
      return this;
    }

    /**
     * fromNullable marks addressLineTwo as defined even for null, so passing null sends an
     * explicit null rather than omitting the key.
     */
    public Builder addressLineTwo(String addressLineTwo) {
      this.addressLineTwo = Input.fromNullable(addressLineTwo);
      return this;
    }

    public Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    public Builder city(String city) {
      this.city = city;
      return this;
    }

    public Builder country(Country country) {
      this.country = country;
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    /**
     * Takes the wrapper directly, which lets a caller pass Input.absent() to drop the key again. A
     * null wrapper reference is rejected immediately.
     */
    public Builder addressLineTwoInput(Input<String> addressLineTwo) {
      this.addressLineTwo = Utils.checkNotNull(addressLineTwo, "addressLineTwo == null");
      return this;
    }

    /**
     * Checks the seven required fields in this order and fails on the first null. For example, if
     * only city is missing the message is "city == null". The optional fields always hold a
     * non-null Input, so they need no check.
     */
    public UpdateStripeAccountInput build() {
      Utils.checkNotNull(firstName, "firstName == null");
      Utils.checkNotNull(lastName, "lastName == null");
      Utils.checkNotNull(dateOfBirth, "dateOfBirth == null");
      Utils.checkNotNull(addressLineOne, "addressLineOne == null");
      Utils.checkNotNull(postalCode, "postalCode == null");
      Utils.checkNotNull(city, "city == null");
      Utils.checkNotNull(country, "country == null");
      return new UpdateStripeAccountInput(clientMutationId, firstName, lastName, dateOfBirth, addressLineOne, addressLineTwo, postalCode, city, country);
    }
  }

  /**
   * Mixes the field hashes by multiplying by 1000003 before each XOR, in the same field order as
   * equals(). From h = 1, the first step gives 1000003 before clientMutationId is XORed in. The
   * result is cached once computed.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= firstName.hashCode();
      h *= 1000003;
      h ^= lastName.hashCode();
      h *= 1000003;
      h ^= dateOfBirth.hashCode();
      h *= 1000003;
      h ^= addressLineOne.hashCode();
      h *= 1000003;
      h ^= addressLineTwo.hashCode();
      h *= 1000003;
      h ^= postalCode.hashCode();
      h *= 1000003;
      h ^= city.hashCode();
      h *= 1000003;
      h ^= country.hashCode();
      // The hash is stored before the flag is set, so any thread that reads the flag as true also
      // reads the finished value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Compares all nine fields with equals(), in the same order as hashCode(). A null argument or
   * another class returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateStripeAccountInput) {
      UpdateStripeAccountInput that = (UpdateStripeAccountInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.firstName.equals(that.firstName)
       && this.lastName.equals(that.lastName)
       && this.dateOfBirth.equals(that.dateOfBirth)
       && this.addressLineOne.equals(that.addressLineOne)
       && this.addressLineTwo.equals(that.addressLineTwo)
       && this.postalCode.equals(that.postalCode)
       && this.city.equals(that.city)
       && this.country.equals(that.country);
    }
    return false;
  }
}
