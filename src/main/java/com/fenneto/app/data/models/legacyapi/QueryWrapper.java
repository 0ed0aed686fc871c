/*
 * Gson model wrapping a list of Query objects under saved_searches.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class QueryWrapper extends BaseModel
{
    @Expose
    public ArrayList<Query> saved_searches;
}
