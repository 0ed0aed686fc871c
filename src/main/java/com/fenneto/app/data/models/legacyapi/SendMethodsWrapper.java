/*
 * Receives shipping methods from Gson as a map keyed by id. getSendingMethods turns that map into
 * a list sorted by order, and getMethodName looks up a display name by key.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SendMethodsWrapper extends BaseModel
{
    @Expose
    public HashMap<String, SendMethod> send_methods;

    /**
     * Copies each map key into its SendMethod's id, which changes the objects held in the map,
     * then sorts the list by order. A null map yields an empty list.
     */
    public ArrayList getSendingMethods() {
        ArrayList result = new ArrayList();

        if (this.send_methods != null) {
            for (Map.Entry<String, SendMethod> entry : this.send_methods.entrySet()) {
                SendMethod current = entry.getValue();
                current.id = entry.getKey();
                result.add(current);
            }
        }

        Collections.sort(result);

        return result;
    }

    /**
     * Unlike getSendingMethods, this does not check send_methods for null and throws when the map
     * is absent. An unknown key returns the fixed fallback name.
     */
    public String getMethodName(String key) {
        SendMethod method = this.send_methods.get(key);
        if(method != null) {
            return method.name;
        } else {
            return "Anders"; //other
        }
    }
}
