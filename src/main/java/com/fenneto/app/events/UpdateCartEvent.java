/*
 * Event pairing a CartWrapper with an int count, both held in final fields that are set once by
 * the constructor and read through getters.
 */
package com.fenneto.app.events;

import com.fenneto.app.data.models.legacyapi.CartWrapper;

public class UpdateCartEvent {

    private final CartWrapper mCart;
    private final int mCount;

    public UpdateCartEvent(CartWrapper cart, int count) {
        mCart = cart;
        mCount = count;
    }

    public int getCount() {
        return mCount;
    }

    public CartWrapper getCart() {
        return mCart;
    }
}
