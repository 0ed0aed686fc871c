/*
 * Gson response model returning a single board_id string.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class BoardResponse extends BaseModel {
    @Expose
    public String board_id;
}
