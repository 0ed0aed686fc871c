package com.fenneto.app

import android.content.Intent
import android.net.Uri
import com.fenneto.app.closure.GoodbyeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The app's start: the launcher intent (with the deep link of -Dstart.url, if given) on the Application of the
 * manifest, against the backend stand-in. Prints the activity on screen and its texts. The closure check sends
 * every start from 23 Dec 2020 on to the goodbye screen.
 */
class StartTest : AppTest() {

    @Test
    fun startEndsOnTheGoodbyeScreen() {
        val url = System.getProperty("start.url")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, CallbackActivity::class.java)
        // Only a non-empty URL turns the launcher intent into a VIEW of that link.
        if (!url.isNullOrEmpty()) launch.setAction(Intent.ACTION_VIEW).data = Uri.parse(url)
        val callback = Robolectric.buildActivity(CallbackActivity::class.java, launch).setup().get()
        // CallbackActivity finishes itself once it has handed on the start.
        assertTrue(callback.isFinishing)

        val screen = follow()
        println("On screen: ${screen.javaClass.name}")
        texts(screen).forEach { println("  $it") }
        assertEquals(GoodbyeActivity::class.java, screen.javaClass)
        // The goodbye screen shows exactly one text; single() fails on any other count.
        assertTrue(texts(screen).single().startsWith("Closetly closed on 23 December 2020"))
    }
}
