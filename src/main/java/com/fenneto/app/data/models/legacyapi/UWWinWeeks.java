/*
 * Response model for one week's state. It holds the week number, a ticket count, a countdown
 * value, an ended flag and an array of prizes, each with display text, an image and
 * revealed/disabled flags.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class UWWinWeeks extends BaseModel {
    public static class Prize {
        @Expose
        public String headline;
        @Expose
        public String image;
        @Expose
        public String title;
        @Expose
        public boolean revealed;
        @Expose
        public boolean disabled;
    }

    @Expose
    public int week;
    @Expose
    public Prize[] prizes;
    @Expose
    public int tickets;
    @Expose
    public long countdown;
    @Expose
    public boolean ended;
}
