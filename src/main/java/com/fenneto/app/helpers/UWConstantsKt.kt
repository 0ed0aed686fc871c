/*
 * String constants and one integer threshold, which Java code sees as static members of
 * UWConstantsKt.
 */
@file:JvmName("UWConstantsKt")

package com.fenneto.app.helpers

const val FAV_COUNT = "FAVCOUNT"

const val RATING_RATED = "isRated"
const val RATING_FAV_THRESHOLD = 7

const val MIGRATION_FINISHED = "migration_finished"
const val ANNOUNCEMENT_SHOWN = "announcement_shown"
