/*
 * Response model listing preferences, each with a name, a type, an item id and two boolean flags.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PreferencesWrapper extends BaseModel {

    @Expose
    public ArrayList<Preference> preferences;

    public static class Preference {
        @Expose
        public boolean enabled;
        @Expose
        public String name;
        @Expose
        public int type;
        @Expose
        public int item_id;
        @Expose
        public boolean activate;

        /**
         * Returns just the name, so a Preference shown through toString displays its name; a null
         * name gives null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
