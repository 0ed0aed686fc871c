/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenneto.app.data.services;

public class TestApiClient {
}
