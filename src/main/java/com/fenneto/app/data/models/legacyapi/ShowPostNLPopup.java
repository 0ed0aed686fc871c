/*
 * Gson model carrying a single nullable Boolean, show.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class ShowPostNLPopup extends BaseModel
{
    @Expose
    public Boolean show;
}
