package com.fenneto.app.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Toast;

import com.fenneto.app.R;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.MiscHelper;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decimal price field with optional bounds. A bound of -1 means that bound is not checked.
 */
public class UWFormPriceInput extends UWFormTextInput {
    private float minPrice;
    private float maxPrice;
    private String errorformatstringmin;
    private String errorformatstringmax;

    public UWFormPriceInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UWFormPriceInput, 0, 0);
        if (a != null) {
            minPrice = a.getFloat(4, -1);
            maxPrice = a.getFloat(3, -1);

            errorformatstringmin = a.getString(1);
            if (errorformatstringmin == null) {
                errorformatstringmin = "add_product_price_error_from";
            }

            errorformatstringmax = a.getString(0);
            if (errorformatstringmax == null) {
                errorformatstringmax = "add_product_price_error_to";
            }

            // A max below the min counts as an inconsistent pair, so both bounds are dropped. The
            // field then accepts any price it can parse.
            if (maxPrice != -1 && maxPrice < minPrice) {
                maxPrice = minPrice = -1;
            }}
        a.recycle();

        if (errorMessageId == null) {
            errorMessageId = "gen_invalid_price_err";
        }

        // The keyboard may still produce a comma as the decimal separator. getValue and Validate
        // turn it into a dot.
        inputfield.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public boolean Validate (boolean showToast, boolean toggleErrors) {
        // Empty text is handled first: optional fields pass, and mandatory ones fail with the
        // general error.
        boolean valid = (inputfield.getText().length() > 0);
        String error = UWText.get(errorMessageId != null ? errorMessageId : "gen_field_mandatory_err_2");

        if (!valid) {
            if (optional) {
                return true;
            }
            if (showToast) {
                inputfield.requestFocus();
            }
            if (toggleErrors) {
                inputfield.setError(error);
            }
            return false;
        }

        float price;
        try {
            // getValue already extracts the numeric part, so this fails only when it returns an
            // empty string.
            price = Float.parseFloat(getValue().replace(",", ".").trim());
        } catch (Exception e) {
            inputfield.setError(error);
            return false;
        }

        // Max is checked only when min passed, so the message names the first bound that failed.
        // Example: min 1, max 100 and input 0.5 show the min message formatted with 1.
        if (minPrice != -1) {
            valid = (price >= minPrice);
            error = UWText.get(errorformatstringmin, new String[]{MiscHelper.formatPrice(minPrice)});
        }
        if (valid && maxPrice != -1) {
            valid = (price <= maxPrice);
            error = UWText.get(errorformatstringmax, new String[]{MiscHelper.formatPrice(maxPrice)});
        }

        // With toggleErrors the error is shown on the field. A toast appears only when inline
        // errors are off.
        if (!valid && toggleErrors) {
            inputfield.requestFocus();
            inputfield.setError(error);
        }
        if (!valid && !toggleErrors && showToast) {
            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
        }

        return valid;
    }

    @Override
    public String getValue () {
        String value = inputfield.getText().toString().replace(",", ".");
        // Takes the first run of digits with at most two decimals, so "12,345" gives "12.34" and
        // "abc" gives "". Extra decimals are cut, not rounded.
        Pattern p = Pattern.compile("[0-9]+(?:\\.[0-9]{0,2})?");
        Matcher m = p.matcher(value);
        if (m.find()) {
            return m.group();
        }
        return "";
    }

    @Override
    public boolean setValue (String priceCents) {
        try {
            if (!priceCents.isEmpty()) {
                float price = Float.parseFloat(priceCents);
                priceCents = String.format(UserProvider.getInstance().getLocale(), "%1.2f", price);
            }
            return super.setValue(priceCents);
        } catch (Exception e) {
            return false;
        }
    }

    public void setPriceConditions (float min, float max) {
        minPrice = min;
        maxPrice = max;
        int gtlt = (maxPrice == -1 ? 1 : maxPrice < minPrice ? -1 : maxPrice == minPrice ? 0 : 1);
    }

    /**
     * Moves focus to the root layout so it does not stay in the edit text.
     */
    @Override
    public void clearFocus() {
        super.clearFocus();
        if (inputfield.getEditText() != null) {
            inputfield.getEditText().clearFocus();
        }
        rootView.requestFocus();
    }

    /**
     * BigDecimal avoids float rounding: "12.34" becomes 1234. getValue allows at most two
     * decimals, so truncation loses nothing. An empty or bad value returns 0.
     */
    public int getPriceCents() {
        try {
            String value = getValue();
            BigDecimal a = new BigDecimal(value);
            a = a.multiply(new BigDecimal(100));
            return Integer.parseInt(a.toBigInteger().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Empty or unparseable input returns 0, the same as a real zero price.
     */
    public float getPriceEuros() {
        try {
            return Float.parseFloat(getValue());
        } catch (Exception e) {
            return 0;
        }
    }
}
