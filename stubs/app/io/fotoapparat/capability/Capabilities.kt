// Stand-in for Fotoapparat 2.x (io.fotoapparat): what the camera supports.
package io.fotoapparat.capability

import io.fotoapparat.parameter.Flash

data class Capabilities(val flashModes: Set<Flash>)
