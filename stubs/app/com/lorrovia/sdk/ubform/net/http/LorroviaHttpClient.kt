// Stand-in for the Lorrovia survey SDK (com.lorrovia.sdk.ubform): an own HTTP client the app may pass (it passes none).
package com.lorrovia.sdk.ubform.net.http

interface LorroviaHttpClient
