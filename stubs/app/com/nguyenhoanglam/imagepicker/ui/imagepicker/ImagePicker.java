// Stand-in for ImagePicker (com.nguyenhoanglam:imagepicker 1.3.x): the gallery hands back the images a test queued, else is cancelled.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.Arrays;

public class ImagePicker {
    private static final int RC_PICK_IMAGES = 100;
    private static final ArrayList<Image> queued = new ArrayList<>();

    private final Fragment fragment;
    private boolean multipleMode;
    private int maxSize = Integer.MAX_VALUE;

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The images the user picks on the next start() (given to at most one start). */
    public static void queue(Image... images) {
        queued.addAll(Arrays.asList(images));
    }

    public static ImagePicker with(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    /**
     * This setter and the other styling and screen setters ignore their argument here; the library
     * applies them to its picker screen.
     */
    public ImagePicker setToolbarColor(String color) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    public ImagePicker setToolbarIconColor(String color) {
        return this;
    }

    public ImagePicker setToolbarTextColor(String color) {
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
        return this;
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setLimitMessage(String message) {
        return this;
    }

    public ImagePicker setFolderTitle(String title) {
        return this;
    }

    public ImagePicker setImageTitle(String title) {
        return this;
    }

    public ImagePicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImagePicker setDoneTitle(String title) {
        return this;
    }

    /** Answers through the fragment's onActivityResult on the main thread, as the picker screen would on closing. */
    public void start() {
        int count = Math.min(queued.size(), multipleMode ? maxSize : 1);
        ArrayList<Image> picked = new ArrayList<>(queued.subList(0, count));
        queued.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (picked.isEmpty()) {
                fragment.onActivityResult(RC_PICK_IMAGES, Activity.RESULT_CANCELED, null);
            } else {
                fragment.onActivityResult(RC_PICK_IMAGES, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
            }
        });
    }
}
