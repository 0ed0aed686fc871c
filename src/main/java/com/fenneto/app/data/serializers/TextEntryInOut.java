/*
 * Reads TextEntry items whether the JSON gives an object or a bare value, and rebuilds any nested
 * "labels" array through the same logic so that every level accepts both forms.
 */
package com.fenneto.app.data.serializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.fenneto.app.data.models.legacyapi.TextEntriesWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TextEntryInOut implements JsonDeserializer<TextEntriesWrapper.TextEntry> {
    @Override
    public TextEntriesWrapper.TextEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TextEntriesWrapper.TextEntry textEntry;

        if (json.isJsonObject()) {
            // Uses a new Gson with default settings, so the caller's registered adapters, naming
            // policy and @Expose filtering do not apply to this object.
            textEntry = new Gson().fromJson(json, TextEntriesWrapper.TextEntry.class);
            JsonObject values = json.getAsJsonObject();

            if (values.has("labels")) {
                JsonArray labels = values.getAsJsonArray("labels");
                ArrayList<TextEntriesWrapper.TextEntry> entryLabels = new ArrayList<>();
                for (JsonElement entryLabel : labels) {
                    // Each label element is parsed by this same method, so it may itself be a
                    // string or an object with further labels.
                    entryLabels.add(deserialize(entryLabel, typeOfT, context));
                }
                textEntry.labels = entryLabels;
            }

        } else {
            // A bare value such as "Hello" becomes a PARAGRAPH entry whose label is "Hello".
            textEntry = new TextEntriesWrapper.TextEntry();
            textEntry.label = json.getAsString();
            textEntry.type = TextEntriesWrapper.Type.PARAGRAPH;
        }

        return textEntry;
    }
}
