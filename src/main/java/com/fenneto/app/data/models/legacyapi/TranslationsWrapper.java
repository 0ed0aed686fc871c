/*
 * Response model for a map of translation keys to strings, with its locale, last update value and
 * a boxed up_to_date flag that stays null when absent.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class TranslationsWrapper extends BaseModel {
    @Expose
    public String supported_locale;
    @Expose
    public String latest_update;
    @Expose
    public Boolean up_to_date;
    @Expose
    public Map<String, String> translations;
}
