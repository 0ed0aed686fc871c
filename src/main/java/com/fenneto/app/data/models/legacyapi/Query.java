/*
 * Holds a search query as strings for Gson. fromFilterSet builds one from a filter map, turning
 * each value into a string through Gson's JSON tree. Category and subcategory share the single
 * category field. The getters resolve that stored id through Category lookups, and the setters
 * write straight into it.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.fenneto.app.data.services.RestService;

import java.util.Map;

public class Query {
    @Expose
    public String id;
    @Expose
    public String label;
    @Expose
    public String text;
    @Expose
    public String size;
    @Expose
    public String shoe_size;
    @Expose
    public String price;
    @Expose
    public String category;
    @Expose
    public String colors;
    @Expose
    public String state;
    @Expose
    public String gender;
    @Expose
    public String country;
    @Expose
    public String added_on;
    @Expose
    public String deleted_on;
    @Expose
    public String user_id;


    /**
     * Copies only the listed keys and ignores the rest. id, label, added_on, deleted_on and
     * user_id are never set here. Each value goes through toJsonTree and getAsString, so an
     * Integer 5 becomes "5" and a String stays as is.
     */
    public static Query fromFilterSet(Map<String, Object> set) {
        Query query = new Query();
        Gson gson = RestService.getDefaultGson();

        if (set.containsKey("text")) {
            query.text = gson.toJsonTree(set.get("text")).getAsString();
        }
        if (set.containsKey("size")) {
            query.size = gson.toJsonTree(set.get("size")).getAsString();
        }
        if (set.containsKey("shoe_size")) {
            query.shoe_size = gson.toJsonTree(set.get("shoe_size")).getAsString();
        }
        if (set.containsKey("price")) {
            query.price = gson.toJsonTree(set.get("price")).getAsString();
        }
        // A subcategory takes precedence over a category because both land in the same field. With
        // {category: 3, subcategory: 17}, category becomes "17".
        if (set.containsKey("subcategory")) {
            query.category = gson.toJsonTree(set.get("subcategory")).getAsString();
        } else if (set.containsKey("category")) {
            query.category = gson.toJsonTree(set.get("category")).getAsString();
        }

        if (set.containsKey("colors")) {
            query.colors = gson.toJsonTree(set.get("colors")).getAsString();
        }
        if (set.containsKey("state")) {
            query.state = gson.toJsonTree(set.get("state")).getAsString();
        }
        if (set.containsKey("gender")) {
            query.gender = gson.toJsonTree(set.get("gender")).getAsString();
        }
        if (set.containsKey("country")) {
            query.country = gson.toJsonTree(set.get("country")).getAsString();
        }
        return query;
    }

    /**
     * Parses the stored id as an int, so a non-numeric value throws NumberFormatException. It
     * returns the id of the Category that getCategoryById resolves, and "" when nothing is stored.
     */
    public String getCategory() {
        if (this.category != null && !this.category.equals("")) {
            return String.valueOf(Category.getCategoryById(Integer.parseInt(this.category)).id);
        }
        return "";
    }

    /**
     * Leaves the field untouched when the resolved category id already equals the argument, so a
     * stored id that resolves to that category is kept. Otherwise the argument overwrites it.
     */
    public void setCategory(String category) {
        if (getCategory().equals((category))) {
            return;
        }
        this.category = category;
    }

    /**
     * Returns "" when nothing is stored or when getSubCategoryById finds no match. A non-numeric
     * stored value throws NumberFormatException.
     */
    public String getSubCategory() {
        if (this.category != null && !this.category.equals("")) {
            BaseCategory c = Category.getSubCategoryById(Integer.parseInt(this.category));
            if (c != null) {
                return String.valueOf(c.id);
            }
        }
        return "";
    }

    /**
     * Writes the same field setCategory uses, replacing whatever category was stored.
     */
    public void setSubCategory(String subCategory) {
        this.category = subCategory;
    }
}
