// Stand-in for Scissors (com.lyft:scissors): CropView, an ImageView that shows the image under a viewport and crops to it.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image is centred on the viewport and scaled to cover it; crop() returns that covered part. */
public class CropView extends ImageView {

    public interface BitmapLoader {
        void load(Object model, ImageView view);
    }

    public static class Extensions {
        private final CropView cropView;
        private BitmapLoader loader;

        Extensions(CropView cropView) {
            this.cropView = cropView;
        }

        public Extensions using(BitmapLoader loader) {
            this.loader = loader;
            return this;
        }

        public void load(Object model) {
            // Without a prior using() call the loader is null and this throws, whereas Scissors
            // picks a supported image loader it finds on the classpath.
            loader.load(model, cropView);
        }
    }

    private final RectF viewport = new RectF();
    private final Paint overlayPaint = new Paint();
    private float viewportRatio = 1f;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // The colour is fixed and no XML attributes are read, unlike Scissors, which takes the
        // viewport ratio and overlay colour from attributes.
        overlayPaint.setColor(0xC8000000);
        updateImageMatrix();
    }

    public Extensions extensions() {
        return new Extensions(this);
    }

    public void setViewportRatio(float viewportRatio) {
        this.viewportRatio = viewportRatio;
        updateImageMatrix();
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * This always crops the centred region at cover scale, since this stub takes no touches;
     * Scissors lets the user drag and zoom the image first.
     */
    public Bitmap crop() {
        Bitmap bitmap = getImageBitmap();
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = Math.round(width / viewportRatio);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = Math.round(height * viewportRatio);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImageMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipOutRect(viewport);
        canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
        canvas.restore();
    }

    private void updateImageMatrix() {
        if (viewport == null) return; // called from ImageView's constructor
        float width = getWidth();
        float height = width / viewportRatio;
        if (height > getHeight()) {
            height = getHeight();
            width = height * viewportRatio;
        }
        viewport.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.max(width / drawable.getIntrinsicWidth(), height / drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(viewport.centerX() - scale * drawable.getIntrinsicWidth() / 2, viewport.centerY() - scale * drawable.getIntrinsicHeight() / 2);
            setImageMatrix(matrix);
        }
        invalidate();
    }
}
