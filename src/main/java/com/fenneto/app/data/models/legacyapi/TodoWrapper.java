/*
 * Response model for a progress object. It holds follow and favorite counts, a has_chat flag, and
 * two nested groups of boolean flags: profile/cover and size/shoe_size. Each nested class
 * implements Serializable, so the whole tree can go through Java serialization.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TodoWrapper extends BaseModel implements Serializable {
    @Expose
    public Todo progress;

    public static class Todo implements Serializable {
        @Expose
        public Profile profile;
        @Expose
        public int follow;
        @Expose
        public int favorite;
        /**
         * Uses the nested Size class declared below; the full name refers to the same type.
         */
        @Expose
        public com.fenneto.app.data.models.legacyapi.TodoWrapper.Todo.Size size;
        @Expose
        public boolean has_chat;

        public static class Profile implements Serializable {
            @Expose
            public boolean profile;
            @Expose
            public boolean cover;
        }

        public static class Size implements Serializable {
            @Expose
            public boolean size;
            @Expose
            public boolean shoe_size;
        }
    }
}
