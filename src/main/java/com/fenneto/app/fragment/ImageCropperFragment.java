/*
 * Lets the user crop a photo's local image, optionally rotate it in quarter turns, and save the
 * crop as a JPEG in the cache directory before handing the updated Photo to a listener.
 * newInstance sets the photo, crop type and listener; UWCreateView loads the original into a
 * CropView through Picasso, then wires the touch lock, the circle overlay or rectangle ratio, and
 * the rotate and confirm buttons. The rotate buttons and confirm share mRotation, which always
 * measures rotation from the unrotated original. Only mPhoto and mCropType survive recreation
 * through Icepick, so a restored instance has no listener and leaves the screen on confirm.
 */
package com.fenneto.app.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lyft.android.scissors.CropView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;
import icepick.State;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCropperFragment extends BaseHomeFragment {

    // Data
    @State
    Photo mPhoto;
    /**
     * Selects the circle overlay or the rectangle viewport ratio, and sets the maximum output
     * width on confirm.
     */
    @State
    CropType mCropType;
    /**
     * Not an Icepick field, so it is null after the system recreates the fragment.
     */
    private CropListener mCropListener;
    /**
     * Degrees, always a multiple of 90 between -270 and 270, because Java's % keeps the sign of
     * the left operand. It is not saved, so it resets to 0 on recreation.
     */
    private int mRotation = 0;

    // Views
    private CropView mCropView;
    private ImageView mExtraOverlay;
    private IconicsImageView mConfirm;
    private IconicsImageView mRotateLeft;
    private IconicsImageView mRotateRight;

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    protected boolean showsUpInGA() {
        return false;
    }

    @Override
    public String getRawTitle(){
        return "Image cropper";
    }

    @Override
    public String getTitle() {
        return UWText.get("photos_crop_image");
    }

    /**
     * Restores mPhoto and mCropType. newInstance assigns fields directly rather than through
     * arguments, so without this they would be null after recreation.
     */
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    public static ImageCropperFragment newInstance(Photo photo, CropType cropType, CropListener cropListener){
        ImageCropperFragment imageCropperFragment = new ImageCropperFragment();
        imageCropperFragment.mPhoto = photo;
        imageCropperFragment.mCropType = cropType;
        imageCropperFragment.mCropListener = cropListener;

        return imageCropperFragment;
    }

    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_image_cropper, container, false);

        mCropView = mRootView.findViewById(R.id.cropper);
        mExtraOverlay = mRootView.findViewById(R.id.extra_overlay);

        // The Uri cast means the loader expects a Uri, such as originalLocalFile.
        mCropView.extensions()
                .using((uri, imageView) -> Picasso.get().load((Uri) uri).into(imageView))
                .load(mPhoto.originalLocalFile);

        mConfirm = mRootView.findViewById(R.id.confirm);
        mRotateLeft = mRootView.findViewById(R.id.rotateLeft);
        mRotateRight = mRootView.findViewById(R.id.rotateRight);

        // While a finger is down or moving, the confirm and rotate buttons are disabled so a crop
        // or reload cannot start mid-gesture. Any other action, such as up or cancel, re-enables
        // them.
        mCropView.setOnTouchListener((v, event) -> {
            // Multi-touch events and touches before the bitmap is loaded leave the button states
            // unchanged.
            if (event.getPointerCount() > 1 || mCropView.getImageBitmap() == null) {
                return true;
            } else {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mConfirm.setEnabled(false);
                        mRotateLeft.setEnabled(false);
                        mRotateRight.setEnabled(false);
                        return true;
                    default:
                        mConfirm.setEnabled(true);
                        mRotateLeft.setEnabled(true);
                        mRotateRight.setEnabled(true);
                        return true;
                }
            }
        });

        if(mCropType == CropType.CIRCLE) {
            mExtraOverlay.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            mExtraOverlay.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The overlay is built only once layout has given it a real width.
                    final int size = mExtraOverlay.getMeasuredWidth();

                    // Early layout passes can report width 0. The listener then stays attached and
                    // tries again on the next layout.
                    if(size == 0) {
                        return;
                    }

                    Bitmap roundedBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(roundedBitmap);

                    final RectF imageRect = new RectF(0, 0, size, size);
                    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                    // Draw both rect and circle.
                    paint.setColor(ContextCompat.getColor(v.getContext(), R.color.uw_overlay_pop_up));
                    canvas.drawRect(imageRect, paint);
                    paint.setColor(Color.TRANSPARENT);
                    // SRC_OUT with a transparent paint clears the circle. The overlay colour
                    // remains only in the corners outside the inscribed circle; for example, with
                    // size 600 the circle has centre 300,300 and radius 300.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

                    canvas.drawBitmap(roundedBitmap, 0, 0, null);

                    mExtraOverlay.setImageBitmap(roundedBitmap);

                    // Detaching here makes the bitmap build only once.
                    mExtraOverlay.removeOnLayoutChangeListener(this);
                }
            });
        } else if(mCropType == CropType.RECTANGLE) {
            // The ratio is width over height, so a crop 1920 wide is about 1080 high.
            mCropView.setViewportRatio(1.7777778f);
        }

        mConfirm.setOnClickListener(v -> {
            // If crop returns null, nothing happens: no dialog, no file, no callback.
            Bitmap bitmap = mCropView.crop();
            if(bitmap == null) {
                return;
            }

            showLoadingDialog();
            // Reusing the name of an earlier crop overwrites that cache file on re-crop; a first
            // crop gets a timestamp name.
            final File file = new File(getActivity().getCacheDir(), mPhoto.croppedLocalFile == null ? System.currentTimeMillis() + ".jpg" : mPhoto.croppedLocalFile.getLastPathSegment());
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);

                // Only width is capped. For example, a 2400x1350 rectangle crop scales by 0.8 to
                // 1920x1080.
                int maxSize = mCropType == CropType.RECTANGLE ? 1920 : 1000;
                if (bitmap.getWidth() > maxSize) {
                    float ratio = (float) maxSize / bitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(ratio, ratio);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                bitmap.recycle();
            } catch (Exception e) {
                // Write failures are only logged; croppedLocalFile is still pointed at the file
                // below.
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mPhoto.croppedLocalFile = Uri.parse("file://" + file.getAbsolutePath());

            // With a rotation, a rotated copy of the original, at most 1000x1000, is also saved to
            // the public Pictures folder. The Picasso target fires asynchronously, so the listener
            // may get the Photo before resizedOriginalLocalFile changes.
            if(mRotation != 0) {
                Picasso.get().load(mPhoto.originalLocalFile).resize(1000, 1000).centerInside().rotate(mRotation).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Keeps the earlier resized file's name if one exists, so repeated
                        // rotations overwrite it.
                        String filename = mPhoto.resizedOriginalLocalFile == null ? mPhoto.originalLocalFile.getLastPathSegment() : mPhoto.resizedOriginalLocalFile.getLastPathSegment();
                        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/United Wardrobe/", filename);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        mPhoto.resizedOriginalLocalFile = Uri.parse("file://" + file.getAbsolutePath());
                    }

                    @Override
                    public void onBitmapFailed(Exception ex, Drawable d) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void onPrepareLoad(Drawable d) {
                    }
                });
            }
            // The cropped file can keep the same path with new contents, so Picasso's cached copy
            // is dropped.
            Picasso.get().invalidate(mPhoto.croppedLocalFile);
            mPhoto.isSuccessfullyUploaded = false; // We will have to reupload it.

            hideLoadingDialog();
            if (mCropListener != null) {
                mCropListener.onCropFinished(mPhoto);
            } else { // restored by the system: the screen that asked for the crop is gone
                getActivity().onBackPressed();
            }

        });

        mRotateLeft.setOnClickListener(v -> {
            // Example: four left turns from 0 give -90, -180, -270, then -360 % 360 = 0.
            mRotation = (mRotation - 90) % 360;
            applyRotation();
        });
        mRotateRight.setOnClickListener(v -> {
            mRotation = (mRotation + 90) % 360;
            applyRotation();
        });

        return mRootView;
    }

    private void applyRotation() {
        // Always reloads the original with the absolute rotation instead of rotating the current
        // view, scaled down to fit 2048x2048 but never enlarged.
        Picasso.get().load(mPhoto.originalLocalFile).resize(2048, 2048).onlyScaleDown().centerInside().rotate(mRotation).into(mCropView);
    }

    /**
     * Receives the same Photo instance, changed in place.
     */
    public interface CropListener {
        void onCropFinished(Photo photo);
    }

    /**
     * SQUARE gets neither the overlay nor a viewport ratio, and uses the 1000 width cap.
     */
    public enum CropType {
        SQUARE,
        CIRCLE,
        RECTANGLE
    }

}
