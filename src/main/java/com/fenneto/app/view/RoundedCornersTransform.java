/*
 * A Picasso transformation that paints the loaded bitmap, through a clamped shader, into a new
 * ARGB_8888 bitmap of the same size, clipped to a rounded rectangle. The source is recycled once
 * it is drawn. key() builds the cache key from the radii, so transforms with equal radii share
 * cached results.
 */
package com.fenneto.app.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

/**
 * Rounds each corner of an image by its own radius; radii as in Path.addRoundRect (x/y pairs, clockwise from top left)
 */
public class RoundedCornersTransform implements Transformation {
    private final float[] mRadii;

    public RoundedCornersTransform(float[] radii) {
        // Stored as passed, without copying or a length check, and Path.addRoundRect reads eight
        // values from it, so a shorter array fails when transform runs.
        mRadii = radii;
    }

    public RoundedCornersTransform(float r1, float r2, float r3, float r4, float r5, float r6, float r7, float r8) {
        this(new float[]{r1, r2, r3, r4, r5, r6, r7, r8});
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        // Picasso requires a transformation that returns a new bitmap to recycle its input, and it
        // throws if the input is still unrecycled.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // With all radii 8f this gives "rounded-corners-[8.0, 8.0, 8.0, 8.0, 8.0, 8.0, 8.0, 8.0]",
        // so results with different radii are cached apart.
        return "rounded-corners-" + Arrays.toString(mRadii);
    }
}
