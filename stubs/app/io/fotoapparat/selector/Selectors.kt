// Stand-in for Fotoapparat 2.x (io.fotoapparat): selectors pick one of the values a camera offers.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Flash

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias FlashSelector = Iterable<Flash>.() -> Flash?

fun <T> single(preference: T): Iterable<T>.() -> T? = { if (preference in this) preference else null }

fun <T> firstAvailable(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? =
        { selectors.asSequence().mapNotNull { it(this) }.firstOrNull() }

fun back(): LensPositionSelector = single(LensPosition.Back)

fun front(): LensPositionSelector = single(LensPosition.Front)

fun external(): LensPositionSelector = single(LensPosition.External)

fun off(): FlashSelector = single(Flash.Off)
