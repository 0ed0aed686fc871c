// Stand-in for React Native (com.facebook.react): a map handed to JS.
package com.facebook.react.bridge;

public interface WritableMap {}
