package com.fenneto.app.data;

/** The success half of UWCallback, in Java so Kotlin overrides may take the body as nullable or not */
public interface UWSuccess<T> {
    void success(T response);
}
