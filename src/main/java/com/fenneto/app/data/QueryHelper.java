/*
 * Converts saved-search queries between Query objects and a map of filters[...] keys, and sends
 * them to the REST endpoint to add or edit a saved search. Add and edit enqueue asynchronous
 * calls. When a response arrives they show a toast and report through the caller's delegate, and a
 * request the server rejects also ends in failure. SetFilter changes one field of a Query by key,
 * and SetQueryValues copies fields from one query to another.
 */
package com.fenneto.app.data;

import android.content.Context;
import android.widget.Toast;

import com.fenneto.app.data.models.legacyapi.AddedQueryWrapper;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.Query;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.events.Event;

import java.util.HashMap;

public class QueryHelper {

    public interface OnQueryApiCallDelegate {
        void success();

        void failure();
    }

    /**
     * Every key is put even when its value is null, so the map always holds all ten keys.
     */
    public static HashMap<String, String> filtersFromQuery(Query q) {
        HashMap<String, String> filters = new HashMap<>();
        filters.put("filters[gender]", q.gender);
        filters.put("filters[category]", q.getCategory());
        filters.put("filters[subcategory]", q.getSubCategory());
        filters.put("filters[state]", q.state);
        filters.put("filters[shoe_size]", q.shoe_size);
        filters.put("filters[size]", q.size);
        filters.put("filters[price]", q.price);
        filters.put("filters[colors]", q.colors);
        filters.put("filters[country]", q.country);
        filters.put("filters[text]", q.text);
        return filters;
    }

    public static Query makeQueryFromFilters(HashMap<String, String> filters) {
        Query q = new Query();
        q.gender = filters.get("filters[gender]");
        // The subcategory takes precedence, and category is used only when subcategory is null or
        // empty; for example, filters[subcategory]=x with filters[category]=y yields category x.
        q.category = filters.get("filters[subcategory]");
        if (q.category == null || q.category.equals("")) {
            q.category = filters.get("filters[category]");
        }
        q.state = filters.get("filters[state]");
        q.shoe_size = filters.get("filters[shoe_size]");
        q.size = filters.get("filters[size]");
        q.price = filters.get("filters[price]");
        q.colors = filters.get("filters[colors]");
        q.country = filters.get("filters[country]");
        q.text = filters.get("filters[text]");
        return q;
    }

    /**
     * The text is written into the caller's map before the query is built, so the map passed in is
     * changed as well.
     */
    public static Query makeQueryFromFilters(HashMap<String, String> filters, String query) {
        filters.put("filters[text]", query);
        return makeQueryFromFilters(filters);
    }

    public static void AddQuery(final Context c, final Query query, final OnQueryApiCallDelegate delegate) {
        final QueryHelper.OnQueryApiCallDelegate queryDelegate = delegate;
        RestService.getUWEndPoint().addSavedQuery(query.gender, query.category, query.colors, query.size, query.shoe_size, query.state, query.text, query.price, query.country).enqueue(new UWCallback<AddedQueryWrapper>() {
            @Override
            public void success(AddedQueryWrapper result) {
                if (result.getSuccess()) {
                    // The id returned by the server is stored on the query that was passed in, so
                    // the caller can later edit that saved search.
                    query.id = result.search_id;
                    SetQueryValues(new Query(), query);
                    UWEventHelper.INSTANCE.trackEvent(Event.SAVED_SEARCH);
                    Toast.makeText(c, UWText.get("searches_search_saved"), Toast.LENGTH_SHORT).show();
                    queryDelegate.success();
                } else {
                    Toast.makeText(c, result.getMsg(), Toast.LENGTH_SHORT).show();
                    queryDelegate.failure();
                }
            }

            @Override
            public void failure() {
                // Reports failure without a toast, unlike the branch for a rejected response.
                queryDelegate.failure();
            }
        });
    }

    public static void EditQuery(final Context c, final Query query, final OnQueryApiCallDelegate delegate) {
        // Sends query.id, so the query must already carry the id from an earlier add or load.
        RestService.getUWEndPoint().editSavedQuery(query.id, query.gender, query.category, query.colors, query.size, query.shoe_size, query.state, query.text, query.price, query.country).enqueue(new UWCallback<BaseModel>() {
            @Override
            public void success(BaseModel result) {
                if (!result.getSuccess()) {
                    Toast.makeText(c, result.getMsg(), Toast.LENGTH_SHORT).show();
                    delegate.failure();
                } else {
                    Toast.makeText(c, UWText.get("searches_search_edited"), Toast.LENGTH_SHORT).show();

                    SetQueryValues(new Query(), query);
                    delegate.success();
                }
            }

            @Override
            public void failure() {
                delegate.failure();
            }
        });
    }


    public static void SetFilter(Query query, String key, String value) {
        // An empty value becomes null so the field reads as unset.
        if ("".equals(value))
            value = null;

        switch (key) {
            case "filters[gender]":
                query.gender = value;
                break;
            case "filters[category]":
                query.setCategory(value);
                break;
            // This case uses the key filters[gen_subcategory], which differs from the
            // filters[subcategory] key used by filtersFromQuery; unknown keys fall to default and
            // change nothing.
            case "filters[gen_subcategory]":
                query.setSubCategory(value);
                break;
            case "filters[state]":
                query.state = value;
                break;
            case "filters[shoe_size]":
                query.shoe_size = value;
                break;
            case "filters[size]":
                query.size = value;
                break;
            case "filters[price]":
                query.price = value;
                break;
            case "filters[colors]":
                query.colors = value;
                break;
            case "filters[country]":
                query.country = value;
                break;
            default:
                break;
        }
    }

    /**
     * Copies field by field from q_old into q_new; a null q_old leaves q_new untouched, while a
     * null q_new with a non-null q_old throws NullPointerException.
     */
    public static void SetQueryValues(Query q_new, Query q_old) {
        if (q_old == null)
            return;

        q_new.category = q_old.category;
        q_new.text = q_old.text;
        q_new.id = q_old.id;
        q_new.added_on = q_old.added_on;
        q_new.deleted_on = q_old.deleted_on;
        q_new.text = q_old.text;
        q_new.colors = q_old.colors;
        q_new.country = q_old.country;
        q_new.gender = q_old.gender;
        q_new.label = q_old.label;
        q_new.price = q_old.price;
        q_new.shoe_size = q_old.shoe_size;
        q_new.state = q_old.state;
        q_new.user_id = q_old.user_id;
    }
}
