// Stand-in for Fotoapparat 2.x (io.fotoapparat): a camera failure reported to the error callback.
package io.fotoapparat.exception.camera

class CameraException(message: String) : RuntimeException(message)
