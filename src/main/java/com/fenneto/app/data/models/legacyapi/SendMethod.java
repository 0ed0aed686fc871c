/*
 * Describes one shipping method and orders methods by their order value. The id is not read by
 * Gson. SendMethodsWrapper fills it in from the map key.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class SendMethod implements Serializable, Comparable<SendMethod> {
    @Expose
    public String name;
    public String id;
    @Expose
    public Integer order;
    @Expose
    public String image_path;
    @Expose
    public ArrayList<String> countries;

    @Override
    public String toString() {
        return name;
    }

    /**
     * Sorts ascending by order. A null order on either side throws NullPointerException.
     */
    public int compareTo(SendMethod other) {
        return this.order.compareTo(other.order);
    }
}
