/*
 * Works on the file in place: it reads the EXIF orientation, rotates the decoded bitmap, writes it
 * back as JPEG at quality 95, then resets the tag.
 */
package com.fenneto.app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface

import java.io.File

object BitmapUtil {
    // Turns the pixels of a JPEG file upright as its EXIF orientation says, and marks it upright
    fun rotateImageFileBasedOnExifRotation(file: File) {
        val exif = ExifInterface(file.path)
        // Only the three plain rotations are turned. A missing tag, a normal tag or any mirrored
        // orientation returns with the file unchanged.
        val degrees = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return
        }
        // A file that can't be decoded is left as it is.
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return
        val matrix = Matrix().apply { postRotate(degrees) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        file.outputStream().use { rotated.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The file has just been rewritten, so it is opened again; marking it normal keeps viewers
        // from rotating it a second time.
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
            saveAttributes()
        }
    }
}
