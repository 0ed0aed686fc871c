/*
 * Holds one wrapper that every class implementing this interface shares.
 */
package com.fenneto.app.reactnative.interfaces;

public interface RNInstWrapInterface {
    public RNInstanceWrapper rnInstanceWrapper = new RNInstanceWrapper();

}
