/*
 * String-to-string map that keeps insertion order, with one shared empty instance.
 */
package com.fenneto.app.data.serializers;

import java.util.LinkedHashMap;

public class TokenHashMap extends LinkedHashMap<String, String> {

    public static final TokenHashMap EMPTY = new TokenHashMap();
}
