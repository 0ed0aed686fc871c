/*
 * Gson response model holding a list of Board objects under boards.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class BoardsWrapper extends BaseModel {
    @Expose
    public ArrayList<Board> boards;
}
