// Stand-in for the Lorrovia survey SDK (com.lorrovia.sdk.ubform): told when the SDK is ready.
package com.lorrovia.sdk.ubform

fun interface LorroviaReadyCallback {
    fun onLorroviaInitialized()
}
