/*
 * Gets pictures from the user and uploads them through the REST endpoint. takePicture needs camera
 * and storage permission. Without it, takePicture asks for permission and keeps a retry listener
 * in a static field, exposed through getPermissionGrantedListener. With permission, it opens the
 * image picker. Both upload methods read the chosen file into memory as an image/jpeg multipart
 * part, preferring the cropped file. A read error goes to the callback's failure, and nothing is
 * sent.
 */
package com.fenneto.app.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.TodoProgress;
import com.fenneto.app.data.services.UWEndPoint;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class PictureHelper {
    // HomeActivity.onRequestPermissionsResult answers this request code
    private static final int PERMISSION_REQUEST_CODE = 1313;
    /**
     * Both permissions must be granted for hasPicturePermissions to return true.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    public enum PictureType {
        PROFILE, COVER, PRODUCT, RETURN_REQUEST
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    /**
     * Only one listener is kept at a time; a newer request replaces it.
     */
    private static OnPermissionGrantedListener sPermissionGrantedListener;

    public static boolean hasPicturePermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static void requestPicturePermissions(Activity activity, OnPermissionGrantedListener listener) {
        sPermissionGrantedListener = listener;
        ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    public static OnPermissionGrantedListener getPermissionGrantedListener() {
        return sPermissionGrantedListener;
    }

    // Lets the user pick or take up to max pictures; they come back in the fragment's onActivityResult
    public static void takePicture(Fragment fragment, HomeActivity activity, int max) {
        if (!hasPicturePermissions(activity)) {
            // If the stored listener is invoked after a grant, it re-enters takePicture with the
            // same arguments, which then opens the picker.
            requestPicturePermissions(activity, () -> takePicture(fragment, activity, max));
            return;
        }
        // Multiple selection is on only when more than one picture is allowed. The camera option
        // and folder view are always shown.
        ImagePicker.with(fragment)
                .setMultipleMode(max > 1)
                .setFolderMode(true)
                .setShowCamera(true)
                .setMaxSize(max)
                .start();
    }

    // Uploads a product or return request picture; the answer names the uploaded file
    public static void uploadImage(Context context, PictureType type, Photo photo, UWCallback<Photo> callback) {
        UWEndPoint endPoint = RestService.getUWEndPoint();
        Call<Photo> call;
        try {
            // Return request pictures go as a single "image" part. The others go as a "file" part,
            // plus an "original" part when a resized original exists.
            if (type == PictureType.RETURN_REQUEST) {
                call = endPoint.uploadReturnRequestImage(part(context, "image", mainFile(photo)));
            } else {
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(part(context, "file", mainFile(photo)));
                if (photo.resizedOriginalLocalFile != null)
                    parts.add(part(context, "original", photo.resizedOriginalLocalFile));
                call = endPoint.uploadImage(parts);
            }
        } catch (IOException e) {
            // Reading a file failed, so the callback hears about it and no request is made.
            callback.failure(e);
            return;
        }
        call.enqueue(callback);
    }

    // Uploads the user's profile or cover picture
    public static void uploadUserImage(Activity activity, PictureType type, Photo photo, UWCallback<BaseModel> callback) {
        UWEndPoint endPoint = RestService.getUWEndPoint();
        MultipartBody.Part file;
        try {
            file = part(activity, "file", mainFile(photo));
        } catch (IOException e) {
            callback.failure(e);
            return;
        }
        // Any type other than COVER goes to the profile endpoint.
        Call<Photo> call = type == PictureType.COVER ? endPoint.uploadCoverImage(file) : endPoint.uploadProfileImage(file);
        call.enqueue(new UWCallback<Photo>() {
            @Override
            public void success(Photo uploaded) {
                // The caller gets a BaseModel. With no body, success stays false and msg stays
                // null, and only an explicit true counts as success.
                BaseModel result = new BaseModel();
                if (uploaded != null) {
                    result.success = Boolean.TRUE.equals(uploaded.success);
                    result.msg = uploaded.msg;
                }
                // A picture in place counts for the to-do list's pictures task (TodoProgress PROFILE_IMAGE / COVER_IMAGE)
                if (result.success) TodoProgress.getInstance().setProgress(type == PictureType.COVER ? TodoProgress.ProgressField.COVER_IMAGE : TodoProgress.ProgressField.PROFILE_IMAGE);
                callback.success(result);
            }

            @Override
            public void failure(Throwable t) {
                callback.failure(t);
            }
        });
    }

    private static Uri mainFile(Photo photo) {
        // The cropped file wins over the original when both exist.
        return photo.croppedLocalFile != null ? photo.croppedLocalFile : photo.originalLocalFile;
    }

    private static MultipartBody.Part part(Context context, String name, Uri uri) throws IOException {
        byte[] bytes;
        // Files with no scheme or a file scheme are read from disk by path. Every other scheme
        // goes through the ContentResolver.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            bytes = readAll(new java.io.FileInputStream(new File(uri.getPath())));
        } else {
            bytes = readAll(context.getContentResolver().openInputStream(uri));
        }
        // The file name falls back to image.jpg, and the type is always image/jpeg, whatever the
        // file holds.
        String filename = uri.getLastPathSegment() == null ? "image.jpg" : uri.getLastPathSegment();
        return MultipartBody.Part.createFormData(name, filename, RequestBody.create(MediaType.parse("image/jpeg"), bytes));
    }

    /**
     * Reads in 8 KB chunks and closes the stream in finally, on success or failure.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
