/*
 * Serializable Gson model with one should_record flag, which stays null when absent because it is
 * a boxed Boolean.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AppseeTrack extends BaseModel implements Serializable {
    @Expose
    public Boolean should_record;
}
