package com.fenneto.app.view;

/**
 * Rounds all corners of an image by the same radius (px)
 */
public class RoundedTransform extends RoundedCornersTransform {

    public RoundedTransform(float radius) {
        super(radius, radius, radius, radius, radius, radius, radius, radius);
    }

    public RoundedTransform(int radius) {
        this((float) radius);
    }
}
