/*
 * Tracks one photo through local cropping, resizing and upload, and can travel by Java
 * serialization or as an Android Parcelable. writeToParcel and CREATOR.createFromParcel must keep
 * exactly the same field order: a leading version byte, then the fields, with each nullable one
 * preceded by a presence byte of 1 or 0. The reader takes the trailing isSuccessfullyUploaded byte
 * only when the version is 2, so a parcel tagged with another version ends before that byte.
 */
package com.fenneto.app.data.models.legacyapi;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Photo implements Parcelable, Serializable {

    /**
     * Private, and touched only by the parcel code here; it is written as a raw int with no
     * presence byte.
     */
    @Expose
    private int photoType;

    @Expose
    public String filename;

    @Expose
    public String msg;

    //Whether the photo is currently being uploaded
    @Expose
    public volatile boolean isBeingUploaded = false;

    //Whether the photo has been successfully uploaded, also see success
    @Expose
    public volatile boolean isSuccessfullyUploaded = false;

    //Whether the upload was successful.
    @Expose
    public Boolean success;

    //The local image file that has not been cropped
    @Expose
    public Uri originalLocalFile;

    //The local image file that has been cropped and resized
    @Expose
    public Uri croppedLocalFile;

    //The local image file that has been resized
    @Expose
    public Uri resizedOriginalLocalFile;

    /**
     * Marks a null success so that one byte holds three states: 1 for true, 0 for false, 15 for
     * null.
     */
    private static final byte NULL_VALUE = 15;

    public static final Parcelable.Creator<Photo> CREATOR = new Photo.Creator<Photo>() {
        @Override
        public Photo createFromParcel(final Parcel in) {
            // Fields are read in the same order writeToParcel wrote them; reordering either side
            // misaligns every later read.
            final Photo photo = new Photo();

            //Version
            final byte version = in.readByte();

            //photoType
            photo.photoType = in.readInt();

            //filename
            if (in.readByte() == 1) {
                // The presence byte decides whether a string follows; reading the string
                // unconditionally would shift every later field.
                photo.filename = in.readString();
            }

            //msg
            if (in.readByte() == 1) {
                photo.msg = in.readString();
            }

            //isBeingUploaded
            photo.isBeingUploaded = in.readByte() == 1;

            //success
            final byte value = in.readByte();
            // Any byte other than 15 or 1 maps to false, so 0 reads back as false.
            photo.success = value == NULL_VALUE ? null : value == 1;

            //originalLocalFile
            if (in.readByte() == 1) {
                // The Uri is read through the loader of this class.
                photo.originalLocalFile = in.readParcelable(getClass().getClassLoader());
            }

            //croppedLocalFile
            if (in.readByte() == 1) {
                photo.croppedLocalFile = in.readParcelable(getClass().getClassLoader());
            }

            // Only version 2 parcels carry this byte; for any other version the field keeps its
            // default of false.
            if (version == 2) {
                photo.isSuccessfullyUploaded = in.readByte() == 1;
            }

            return photo;
        }

        @Override
        public Photo[] newArray(final int size) {
            // Lets the platform allocate typed arrays when it unparcels lists of photos.
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        //Version
        out.writeByte((byte) 2);

        //photoType
        out.writeInt(photoType);

        //filename
        out.writeByte(filename == null ? (byte) 0 : 1);
        // The string follows only when the presence byte just written is 1, which matches the
        // reader's check.
        if (filename != null) {
            out.writeString(filename);
        }

        //msg
        out.writeByte(msg == null ? (byte) 0 : 1);
        if (msg != null) {
            out.writeString(msg);
        }

        //isBeingUploaded
        out.writeByte((byte) (isBeingUploaded ? 1 : 0));

        //success
        out.writeByte(success == null ? NULL_VALUE : (byte) (success ? 1 : 0));

        //originalLocalFile
        out.writeByte(originalLocalFile == null ? (byte) 0 : 1);
        // Uris are written as nested parcelables with no flags; the reader restores them with
        // readParcelable.
        if (originalLocalFile != null) {
            out.writeParcelable(originalLocalFile, 0);
        }

        //croppedLocalFile
        out.writeByte(croppedLocalFile == null ? (byte) 0 : 1);
        if (croppedLocalFile != null) {
            out.writeParcelable(croppedLocalFile, 0);
        }

        //isSuccessfullyUploaded, version 2
        out.writeByte((byte) (isSuccessfullyUploaded ? 1 : 0));
    }
}
