/*
 * ArrayList subclass that carries success and msg fields next to its own elements.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ArrayListWrapper<E> extends ArrayList<E> {
    @Expose
    public boolean success;
    @Expose
    public String msg;
}
