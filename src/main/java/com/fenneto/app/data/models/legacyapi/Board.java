/*
 * Gson model of a board with id, title, a count n, a default flag and a list of thumbnail strings.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Board extends BaseModel {
    @Expose
    public String id;
    @Expose
    public String title;
    @Expose
    public Integer n;
    @Expose
    public Boolean is_default;
    @Expose
    public ArrayList<String> thumbnails;
}
