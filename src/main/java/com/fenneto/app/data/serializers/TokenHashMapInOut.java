/*
 * Reads a JSON object of string values into a TokenHashMap and writes the map back out as a single
 * JSON string.
 */
package com.fenneto.app.data.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

public class TokenHashMapInOut implements JsonSerializer<TokenHashMap>, JsonDeserializer<TokenHashMap> {
    @Override
    public JsonElement serialize(TokenHashMap src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the map's toString text, such as {a=1, b=2}, as one string instead of a JSON
        // object.
        return new JsonPrimitive(src.toString());
    }

    @Override
    public TokenHashMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            TokenHashMap map = new TokenHashMap();
            for (Map.Entry<String, JsonElement> item : json.getAsJsonObject().entrySet()) {
                // Each value must be readable by getAsString; a nested object value throws there.
                map.put(item.getKey(), item.getValue().getAsString());
            }

            return map;
        }

        // Any input that isn't an object returns the shared EMPTY instance, so all such callers
        // receive the same map object.
        return TokenHashMap.EMPTY;
    }
}
