// Stand-in for Fotoapparat 2.x (io.fotoapparat): camera results, handed to listeners on the main thread.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.io.File

fun interface WhenDoneListener<T> {
    fun whenDone(it: T?)
}

class PendingResult<T>(private val value: T) {
    fun whenDone(listener: WhenDoneListener<T>) {
        Handler(Looper.getMainLooper()).post { listener.whenDone(value) }
    }
}

class PhotoResult(private val bitmap: Bitmap) {
    fun saveToFile(file: File): PendingResult<Unit> {
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return PendingResult(Unit)
    }
}
