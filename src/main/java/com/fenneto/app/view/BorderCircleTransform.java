/*
 * Draws a white ring on the circle that CircleTransform crops. The stroke is centred at radius r -
 * border/2, so it lies fully inside the image. For example, border 4 on 100px: r is 50, the circle
 * radius 48, and the ring spans 46 to 50.
 */
package com.fenneto.app.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Crops an image to a circle with a white border of the given width (px)
 */
public class BorderCircleTransform extends CircleTransform {
    private final int mBorder;

    public BorderCircleTransform(int border) {
        mBorder = border;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = super.transform(source);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(mBorder);
        float r = result.getWidth() / 2f;
        new Canvas(result).drawCircle(r, r, r - mBorder / 2f, paint);
        return result;
    }

    @Override
    public String key() {
        // The key holds the border width, so results with different borders are kept apart.
        return "border-circle-" + mBorder;
    }
}
