package com.fenneto.app.helpers;

// Gives the key under which an image URL is cached
public interface ICacheKeyGenerator {
    String getCacheKey(String url);
}
