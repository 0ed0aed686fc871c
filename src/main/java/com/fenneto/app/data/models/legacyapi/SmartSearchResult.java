/*
 * Holds smart search suggestions and matching users from Gson. Type maps each result kind to the
 * numeric code Gson reads and to a separate adapter index.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartSearchResult extends BaseModel implements Serializable {
    @Expose
    public ArrayList<Suggestion> suggestions;
    @Expose
    public ArrayList<User> users;


    public enum Type implements Serializable
    {
        @SerializedName("1") SUGGESTION(0),
        @SerializedName("2") USER(1),
        CHANNEL(2);

        private int adapterIndex;

        private Type(int adapterIndex) {
            this.adapterIndex = adapterIndex;
        }

        public int getAdapterIndex()
        {
            return adapterIndex;
        }
    }

    /**
     * A static nested class, so instances hold no reference to the enclosing result.
     */
    public static class Suggestion implements Serializable {
        @Expose
        public String query;
        @Expose
        public String label;
        @Expose
        public Integer id;
        @Expose
        public Integer results;
        @Expose
        public Boolean custom;
    }
}
