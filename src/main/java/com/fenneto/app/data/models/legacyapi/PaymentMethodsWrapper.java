/*
 * Serializable response listing payment methods, reusing the PaymentMethod type nested in
 * CartWrapper.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentMethodsWrapper extends BaseModel implements Serializable {

    @Expose
    public ArrayList<CartWrapper.PaymentMethod> payment_methods;
}
