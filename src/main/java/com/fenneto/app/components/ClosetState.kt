/*
 * Bundles an optional Closet, a closet-screen flag and an optional picture request type.
 */
package com.fenneto.app.components

import com.fenneto.app.helpers.PictureHelper

data class ClosetState(val closet: Closet?, val isClosetScreen: Boolean = false, val pictureSetRequestType: PictureHelper.PictureType? = null)
