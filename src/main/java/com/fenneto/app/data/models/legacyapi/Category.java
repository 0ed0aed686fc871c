/*
 * Top-level category with its child categories, plus a process-wide static index of both levels.
 * update rebuilds two maps from a fresh list and sets each child's parent to its category id. The
 * lookups read those maps under the same lock. getCategoryById resolves a subcategory id to its
 * parent category, so callers can pass an id from either level.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class Category extends BaseCategory implements Serializable {
    @Expose
    public ArrayList<BaseCategory> children;

    /**
     * Static caches keyed by id, both guarded by locking on categoryHashMap.
     */
    static HashMap<Integer, Category> categoryHashMap = new HashMap<>();
    static HashMap<Integer, BaseCategory> subcategoryHashMap = new HashMap<>();

    public static void update(ArrayList<Category> categories) {
        // Clearing both maps inside the lock means lookups that take the same lock never see old
        // and new entries mixed.
        synchronized (categoryHashMap) {
            categoryHashMap.clear();
            subcategoryHashMap.clear();

            for (Category category : categories) {
                // A category that throws, e.g. with a null id or null children, is logged and
                // skipped. Entries put before the exception stay in the maps.
                try {
                    categoryHashMap.put(category.id.intValue(), category);
                    for (BaseCategory child : category.children) {
                        // Overwrites each child's parent with the enclosing category id, which
                        // getCategoryById later follows upward.
                        child.parent = category.id;
                        subcategoryHashMap.put(child.id.intValue(), child);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for null, non-positive or unknown ids. A top-level id returns its category
     * directly. A subcategory id, e.g. 42 under parent 7, resolves to category 7 through a
     * recursive call that re-enters the lock it already holds.
     */
    public static Category getCategoryById(Integer _id) {
        if (_id == null || _id.equals("")) return null;

        Category category = null;

        synchronized (categoryHashMap) {
            int id = Integer.valueOf(_id);


            if (id > 0 && categoryHashMap.containsKey(id)) {
                category = categoryHashMap.get(id);
            } else if (id > 0) {
                BaseCategory subCategory = getSubCategoryById(_id);
                if (subCategory != null) {
                    category = getCategoryById(subCategory.parent);
                }
            }
        }

        return category;
    }
    /**
     * Returns the child category for a positive, known id and null otherwise; a null _id throws on
     * unboxing.
     */
    public static BaseCategory getSubCategoryById(Integer _id) {
        BaseCategory subCategory = null;

        synchronized (categoryHashMap) {
            int id = Integer.valueOf(_id);

            if (id > 0 && subcategoryHashMap.containsKey(id)) {
                subCategory = subcategoryHashMap.get(id);
            }
        }

        return subCategory;
    }

    /**
     * True only when both maps hold at least one entry; it reads their sizes without taking the
     * lock.
     */
    public static boolean hasCashes() {
        return !(categoryHashMap.size() == 0 || subcategoryHashMap.size() == 0);
    }

    /**
     * Returns the map's live values view rather than a copy, so it reflects later update calls.
     */
    public static Collection<Category> getAllCategories() {
        return categoryHashMap.values();
    }
}
