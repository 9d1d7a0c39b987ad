// Stand-in for io.fotoapparat:fotoapparat (lens position selectors), which no registry here serves:
// back() and front() pick the camera lens, out of the device's available ones, that faces that way.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?

fun back(): LensPositionSelector = { firstOrNull { it == LensPosition.Back } }

fun front(): LensPositionSelector = { firstOrNull { it == LensPosition.Front } }
