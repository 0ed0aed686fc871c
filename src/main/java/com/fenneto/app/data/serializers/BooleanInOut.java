/*
 * Converts Boolean values to and from the strings "1" and "0", writing null as JSON null; when
 * reading, any other text goes through Boolean parsing.
 */
package com.fenneto.app.data.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanInOut implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // The digit is written as a JSON string, so true becomes "1" with quotes rather than the
        // number 1.
        return  new JsonPrimitive(src ? "1" : "0");
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if ("1".equals(json.getAsString())) {
            return true;
        }

        if ("0".equals(json.getAsString())) {
            return false;
        }

        // Just interpret as a boolean and fail silently
        try {
            // Boolean.valueOf is true only for "true" in any letter case, so input such as "yes"
            // or "2" reads as false.
            return Boolean.valueOf(json.getAsString());
        } catch (Throwable e) {
            return null;
        }
    }
}
