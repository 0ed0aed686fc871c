/*
 * Opens the product editor from home-screen links of the form edit-product/<numeric id> and passes
 * the id on as a string.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.addproduct.EditProductFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class EditProductDeeplink implements IHomeDeeplink {

    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source)
    {
        if (!segments.get(1).equalsIgnoreCase("edit-product"))
            return false;

        // Requires a third segment made of digits; for example, edit-product/731 edits product
        // 731. A missing or non-numeric id returns false, and segments after the id are ignored.
        if (segments.size() >= 3 && TextUtils.isDigitsOnly(segments.get(2))) {
            String productId = segments.get(2);
            NavigationHelper.pushStackGoTo(activity, EditProductFragment.Companion.newInstance(productId));
        }
        else {
            return false;
        }

        return true;
    }
}
