/*
 * Response model carrying only an email's name, in email_name.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class EmailOpened extends BaseModel {

    @Expose
    public String  email_name;

}
