package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class BaseModel implements java.io.Serializable {
    @Expose
    public boolean success;

    @Expose
    public String msg;

    // Set by the server when the session is no longer valid (see UWCallback)
    @Expose
    public Boolean force_logout;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
