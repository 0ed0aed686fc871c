/*
 * Holds one product listing whose @Expose fields map to Gson, and can travel between Android
 * components as a Parcelable. writeToParcel writes a fixed subset of fields in a fixed sequence,
 * and the Parcel constructor reads them back in that same sequence, so the two must always change
 * together. Equality is by id alone. getSize and getProductSize pick a display size, preferring
 * the clothing size over the shoe size. The nested Gender and Condition enums convert between
 * Gson's numeric string codes and other representations.
 */
package com.fenneto.app.data.models.legacyapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenneto.app.type.ProductCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Product extends BaseModel implements Serializable, Parcelable {


    @Expose
    public String id;

    public boolean isTracked = false;

    @Expose
    public String user_id;
    @Expose
    public Gender gender;
    @Expose
    public Integer category;
    @Expose
    public Integer subcategory;
    @Expose
    public ClothingSize size;
    @Expose
    public String shoe_size;
    @Expose
    public Condition state;
    @Expose
    public String brand;
    @Expose
    public String colors;
    @Expose
    public String tag_one;
    @Expose
    public String tag_two;
    @Expose
    public String tag_three;
    @Expose
    public Float price;
    @Expose
    public Float min_price;
    @Expose
    public Integer original_price;
    @Expose
    public Boolean bid;
    @Expose
    public String image;
    @Expose
    public String images;
    @Expose
    public Boolean holiday;
    @Expose
    public Integer highest_bid;
    @Expose
    public User user;
    @Expose
    public Integer views;
    @Expose
    public Integer favorites;
    @Expose
    public ArrayList<String> tags;
    @Expose
    public Boolean deleted;
    @Expose
    public String block_reason;
    @Expose
    public Boolean active;
    @Expose
    public Boolean expired;
    @Expose
    public Boolean sold;
    @Expose
    public Boolean has_bid;
    @Expose
    public Boolean is_subscribed;
    @Expose
    public Boolean can_subscribe;
    @Expose
    public Integer international_shipping;
    @Expose
    public ArrayList<String> favorites_profile_pictures;

    @Expose
    public Date eta_from;
    @Expose
    public Date eta_to;
    @Expose
    public String source_variant_id;

    @Expose
    public Integer price_excl_shipping;
    @Expose
    public Integer parcel_type_id;
    @Expose
    public Badge badge;

    /**
     * Like badge, eta_from, eta_to and source_variant_id, this field is not parceled and comes
     * back null after a round trip through a Parcel.
     */
    public String parcelName;

    public Product() {
    }

    /**
     * Reads exactly the sequence writeToParcel writes; one field added, dropped or moved on one
     * side only shifts every later read. Gender and Condition arrive as Java ordinal() positions
     * with -1 for null, so reordering their constants changes what old parcels decode to. For
     * Condition this is the declaration position, not mOrdinal: USED travels as 2 though its
     * mOrdinal is 3. ClothingSize travels by name(), so renaming a constant makes valueOf throw.
     */
    protected Product(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        int tmpGender = in.readInt();
        gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        category = (Integer) in.readValue(Integer.class.getClassLoader());
        subcategory = (Integer) in.readValue(Integer.class.getClassLoader());
        String tmpSize = in.readString();
        size = tmpSize == null ? null : ClothingSize.valueOf(tmpSize);
        shoe_size = in.readString();
        int tmpState = in.readInt();
        state = tmpState == -1 ? null : Condition.values()[tmpState];
        brand = in.readString();
        colors = in.readString();
        tag_one = in.readString();
        tag_two = in.readString();
        tag_three = in.readString();
        price = (Float) in.readValue(Float.class.getClassLoader());
        min_price = (Float) in.readValue(Float.class.getClassLoader());
        original_price = (Integer) in.readValue(Integer.class.getClassLoader());
        bid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        image = in.readString();
        images = in.readString();
        holiday = (Boolean) in.readValue(Boolean.class.getClassLoader());
        highest_bid = (Integer) in.readValue(Integer.class.getClassLoader());
        user = (User) in.readSerializable();
        views = (Integer) in.readValue(Integer.class.getClassLoader());
        favorites = (Integer) in.readValue(Integer.class.getClassLoader());
        tags = in.createStringArrayList();
        deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        block_reason = in.readString();
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        expired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        sold = (Boolean) in.readValue(Boolean.class.getClassLoader());
        has_bid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_subscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        can_subscribe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        international_shipping = (Integer) in.readValue(Integer.class.getClassLoader());
        favorites_profile_pictures = in.createStringArrayList();
        // -1 is the null marker, so a price_excl_shipping that really is -1 comes back as null;
        // parcel_type_id below follows the same rule.
        int tmpPriceExclShipping = in.readInt();
        price_excl_shipping = tmpPriceExclShipping == -1 ? null : tmpPriceExclShipping;
        int tmpParcelTypeId = in.readInt();
        parcel_type_id = tmpParcelTypeId == -1 ? null : tmpParcelTypeId;
    }


    /**
     * Two products are equal only when both ids are non-null and equal. A product with a null id
     * is therefore not equal even to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Product)) {
            return false;
        }
        String oID = ((Product) o).id;
        return oID != null && id != null && oID.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeInt(gender == null ? -1 : gender.ordinal());
        dest.writeValue(category);
        dest.writeValue(subcategory);
        dest.writeString(size == null ? null : size.name());
        dest.writeString(shoe_size);
        dest.writeInt(state == null ? -1 : state.ordinal());
        dest.writeString(brand);
        dest.writeString(colors);
        dest.writeString(tag_one);
        dest.writeString(tag_two);
        dest.writeString(tag_three);
        dest.writeValue(price);
        dest.writeValue(min_price);
        dest.writeValue(original_price);
        dest.writeValue(bid);
        dest.writeString(image);
        dest.writeString(images);
        dest.writeValue(holiday);
        dest.writeValue(highest_bid);
        dest.writeSerializable(user);
        dest.writeValue(views);
        dest.writeValue(favorites);
        dest.writeStringList(tags);
        dest.writeValue(deleted);
        dest.writeString(block_reason);
        dest.writeValue(active);
        dest.writeValue(expired);
        dest.writeValue(sold);
        dest.writeValue(has_bid);
        dest.writeValue(is_subscribed);
        dest.writeValue(can_subscribe);
        dest.writeValue(international_shipping);
        dest.writeStringList(favorites_profile_pictures);
        dest.writeInt(price_excl_shipping == null ? -1 : price_excl_shipping);
        dest.writeInt(parcel_type_id == null ? -1 : parcel_type_id);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Uses the clothing size when its toString is non-empty and the shoe size otherwise, prefixed
     * with defaultTitle. For example, size null and shoe_size "42" with defaultTitle "Size: "
     * gives "Size: 42". When both are null or empty, noSize is returned unprefixed.
     */
    public String getSize(String defaultTitle, String noSize) {
        // fall back to the shoe size when no clothing size is set
        String productSize = size == null ? "" : size.toString();
        if (productSize.equals("")) {
            productSize = shoe_size == null ? "" : shoe_size;
        } else {
            productSize = size.toString();
        }

        if (!productSize.equals("")) {
            return defaultTitle + productSize;
        } else {
            return noSize;
        }
    }

    /**
     * Same preference as getSize, but the bare size is returned with no prefix, and "" when
     * neither size is set.
     */
    public String getProductSize() {
        String s = "";
        if (size != null && !size.toString().isEmpty()) {
            s = size.toString();
        } else if (shoe_size != null) {
            s = shoe_size;
        }
        return s;
    }

    public enum Gender implements Serializable {
        @SerializedName("0")
        UNISEX(0),
        @SerializedName("1")
        MAN(1),
        @SerializedName("2")
        WOMAN(2);

        private final int mIntVal;

        private Gender(int intVal) {
            this.mIntVal = intVal;
        }

        /**
         * Accepts the single codes and also the combined forms that filterString produces, so
         * fromString(MAN.filterString()) returns MAN. Any other string yields null, and a null
         * argument throws NullPointerException because switch on a String dereferences it.
         */
        public static Gender fromString(String gender) {
            switch (gender) {
                case "1":
                case "0,1":
                    return MAN;
                case "2":
                case "0,2":
                    return WOMAN;
                case "0":
                    return UNISEX;
            }
            return null;
        }

        public int getIntVal() {
            return this.mIntVal;
        }

        @Override
        public String toString() {
            return String.valueOf(mIntVal);
        }

        /**
         * Produces the combined code that fromString maps back: MAN gives "0,1", WOMAN gives
         * "0,2", and UNISEX gives "0".
         */
        public String filterString() {
            if (mIntVal == Gender.MAN.getIntVal()) {
                return "0,1";
            } else if (mIntVal == Gender.WOMAN.getIntVal()) {
                return "0,2";
            }
            return "0";
        }

        /**
         * Matches on User.Gender's int value; 1 and 2 map across, and 0 or any unrecognised value
         * falls back to UNISEX. A null argument throws.
         */
        public static Gender fromUserGender(User.Gender gender) {
            switch (gender.getIntVal()) {
                case 1:
                    return Gender.MAN;
                case 2:
                    return Gender.WOMAN;
                case 0:
                default:
                    return Gender.UNISEX;
            }
        }
    }

    public enum Condition implements Serializable {

        @SerializedName("1") NEW(1, "gen_condition_new"),
        @SerializedName("2") GOOD_AS_NEW(2, "gen_condition_good_as_new"),
        @SerializedName("3") USED(3, "gen_condition_used");


        private Condition(int ordinal, String key) {
            this.mOrdinal = ordinal;
            this.mKey = key;
        }

        int mOrdinal;

        /**
         * Returns the same mOrdinal value as getId and toString.
         */
        public int getOridnal() {
            return mOrdinal;
        }

        String mKey;

        public int getId() {
            return mOrdinal;
        }

        public String getKey() {
            return mKey;
        }

        @Override
        public String toString() {
            return String.valueOf(mOrdinal);
        }

        /**
         * Only NEW and GOOD_AS_NEW map by name; every other ProductCondition value becomes USED. A
         * null argument throws NullPointerException from the switch.
         */
        public static Condition fromGraphQL(ProductCondition pc) {
            switch (pc) {
                case NEW:
                    return NEW;
                case GOOD_AS_NEW:
                    return GOOD_AS_NEW;
                default:
                    return USED;
            }
        }
    }
}
