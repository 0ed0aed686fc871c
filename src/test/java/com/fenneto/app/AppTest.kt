package com.fenneto.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import org.robolectric.RuntimeEnvironment
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.TranslationsWrapper
import com.fenneto.app.data.UWNNCallback
import com.fenneto.app.data.models.legacyapi.UserWrapper
import com.fenneto.app.data.providers.CreditProvider
import com.fenneto.app.data.providers.InviteProvider
import com.fenneto.app.data.providers.LoginHelper
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.TodoProgress
import com.fenneto.app.data.services.UWText
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.navigation.drawermenu.ItemType
import com.fenneto.backend.Backend
import com.mikepenz.materialdrawer.Drawer
import com.squareup.picasso.Picasso
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Tests begin behind the closure check: the backend stand-in, the set-up calls that CallbackActivity makes,
 * and the activities that the app starts, followed as Android would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        private val ioWaiting = AtomicInteger()
        private val io = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        private val ioTask = ThreadLocal<CountDownLatch>()
        // An io task's work is in place once it is done, or once it waits for a Retrofit call's answer (the backend's)
        private fun inPlace() = ioTask.get()?.takeIf { it.count > 0 }?.run { countDown(); ioWaiting.decrementAndGet() }
        private val ioScheduler = Schedulers.from { task ->
            val placed = CountDownLatch(1).also { ioWaiting.incrementAndGet() }
            io.execute { ioTask.set(placed); try { task.run() } finally { inPlace() } }
            // A screen subscribes to its state on io: it takes answers once that is in place, as on a device's slower network
            if (Looper.getMainLooper().isCurrentThread) placed.await()
        }

        init {
            // The VM name a device reports: Retrofit then answers on the main thread, as the app expects
            System.setProperty("java.vm.name", "Dalvik")
            // The app's io work, on threads whose subscriptions the harness can wait for (see follow)
            RxJavaPlugins.setIoSchedulerHandler { ioScheduler }
            RxJavaPlugins.setOnObservableSubscribe { source, observer -> observer.also { if (source.javaClass.name.startsWith("retrofit2.")) inPlace() } }
        }

        // One backend per Robolectric sandbox, where the app finds it
        val backend: Backend by lazy { Backend.start(0).also { System.setProperty("closetly.backend", it.baseUrl()) } }
    }

    val app: Application get() = RuntimeEnvironment.getApplication() as Application

    @Before
    fun startBackend() {
        backend.reset()
        UserProvider.logout()
    }

    // The app's statics outlive one test's Application (a process runs Application.onCreate once)
    @After
    fun endProcess() {
        // Answers still on their way land in the test that asked for them, not in the next one
        repeat(30) { runCatching { shadowOf(Looper.getMainLooper()).idle() }; Thread.sleep(10) }
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // What a new process starts without: the preferences the app stored, and the state its providers keep
        listOf("uw", "com.fenneto.app.gcm", app.packageName + "_preferences").forEach { app.getSharedPreferences(it, 0).edit().clear().commit() }
        listOf(Application::class.java to "sSharedPrefs", UserProvider::class.java to "sInstance", CreditProvider::class.java to "mInstance",
                TodoProgress::class.java to "instance", InviteProvider::class.java to "mInstance", DeeplinkHelper::class.java to "sRememberedDeeplink")
            .forEach { (c, f) -> c.getDeclaredField(f).apply { isAccessible = true }.set(null, null) }
        Experiment.values().forEach { it.allocationGroup = null; it.allocationGroupOverride = null; it.isParticipating = false }
        // and AppCompat's list of the activities to restyle when the night mode changes: the next Application sets its mode
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    }

    // DrawerMenu is internal to the app's module: reached as the app's own classes reach it
    /** Opens the drawer of [feed] at once (Robolectric draws no frames for its slide) */
    fun openDrawer(feed: Activity): Drawer {
        val menu = feed.javaClass.methods.first { it.name.startsWith("getDrawerMenu") }.invoke(feed)
        val drawer = menu.javaClass.getMethod("getDrawer").invoke(menu) as Drawer
        drawer.drawerLayout.openDrawer(drawer.slider, false)
        shadowOf(Looper.getMainLooper()).idle()
        return drawer
    }

    /** Opens the drawer of [feed] and clicks its entry [item], as the user does */
    fun openFromDrawer(feed: Activity, item: ItemType) {
        val drawer = openDrawer(feed)
        val position = drawer.drawerItems.indexOfFirst { it.tag == item }
        drawer.recyclerView.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        drawer.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.click()
    }

    /** The views under [v] that a user sees */
    fun views(v: View): Sequence<View> = if (v.visibility != View.VISIBLE) emptySequence()
        else sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** Taps the first (or last) view under [root] that shows [text], as a finger reaches the clickable view around it */
    fun tap(root: View, text: String, last: Boolean = false) {
        val found = views(root).filter { it is TextView && it.text.toString() == text }.toList()
        val view = (if (last) found.lastOrNull() else found.firstOrNull()) ?: throw AssertionError("no \"$text\" in ${views(root).filterIsInstance<TextView>().map { it.text }.toList()}")
        reach(view)
        generateSequence(view) { it.parent as? View }.let { up -> up.firstOrNull { it.hasOnClickListeners() } ?: up.first { it.isClickable } }.click()
        turn()
    }

    /** Clicks this view as a finger does: refused when it is not shown, laid out at 0 px, or outside the window once scrolled to */
    fun View.click() = reach(this).performClick()

    /** [v], once scrolled to as a finger does; refused when it is not shown, laid out at 0 px, or outside the window */
    fun reach(v: View): View {
        val name = "${v.javaClass.simpleName} ${runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")} ${(v as? TextView)?.text ?: ""}"
        check(v.isShown) { "$name is not shown" }
        // twice, as a finger scrolls on: in a page whose header collapses, the first request moves the header, the second the list
        repeat(2) { v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true); shadowOf(Looper.getMainLooper()).idle() }
        check(v.width > 0 && v.height > 0) { "$name is laid out at ${v.width}x${v.height} px" }
        check(v.getGlobalVisibleRect(Rect())) { "$name lies outside the window" }
        return v
    }

    fun tap(activity: Activity, text: String, last: Boolean = false) = tap(activity.window.decorView, text, last)

    /**
     * Runs the main looper until [done] holds (network answers come back on other threads). The backend answers between
     * the looper's turns, once a screen that came up in one has subscribed to its state (see follow)
     */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!synchronized(backend) { done() }) { // the backend's store is read as it stands between two answers
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            turn()
            Thread.sleep(5)
        }
        turn()
    }

    /** Lets frames pass, drawn as a screen draws them (Robolectric draws none), until [done] holds */
    fun frames(activity: Activity, what: String, done: () -> Boolean) {
        val frame = Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); activity.window.decorView.draw(frame); done() }
    }

    /** Lets frames pass until [pager] stands on its page: a pager slides to a tapped tab over the frames a device draws */
    fun slide(activity: Activity, pager: ViewPager) = frames(activity, "the pager's slide") { pager.scrollX == pager.currentItem * pager.width }

    /** Runs [step] on the main thread while the backend waits, until the io work it scheduled (screens subscribing to their state) is in place */
    private fun <T> turn(step: () -> T): T = synchronized(backend) { step().also { while (ioWaiting.get() > 0) Thread.sleep(1) } }

    private fun turn() = turn { shadowOf(Looper.getMainLooper()).idle() }

    /** The set-up calls of CallbackActivity: translations and static data */
    fun setUpAsCallbackActivity(uri: Uri? = null) {
        var texts = false
        var data = false
        UWText.setup(object : UWCallback<TranslationsWrapper>() {
            override fun success(response: TranslationsWrapper?) { texts = true }
            override fun failure(t: Throwable?) = throw AssertionError("translations", t)
        })
        // GraphQL answers reach an activity only, as they reach CallbackActivity
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        StaticDataProvider.initialize(host, uri, { data = true }, { throw it })
        waitFor("translations and static data") { texts && data }
    }

    /** Logs in through the app's LoginHelper, as LoginFragment does, and follows where it sends the user */
    fun logIn(username: String, password: String): Activity {
        setUpAsCallbackActivity()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        LoginHelper(launch, { callback ->
            RestService.getUWEndPoint().login(username, password, null).enqueue(object : UWNNCallback<UserWrapper>() {
                override fun success(data: UserWrapper) = callback(data)
            })
        }, "email")
        return follow()
    }

    /** Starts the activity that the app asked for last, as Android would */
    fun follow(): Activity {
        var intent: Intent? = null
        waitFor("an activity to start") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        // The backend answers once the screen is up and has subscribed to its state (subscribeOn(io) in onResume), as a
        // device's network does: the screens drop an answer that comes before that
        return turn { Robolectric.buildActivity(cls, intent).setup().get() }
    }

    /** Turns the device: Android saves [activity]'s state, ends it and starts it again from that state, its screens restored */
    fun rotate(activity: Activity): Activity {
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnSaveInstanceState(activity, state)
            turn { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        }
        return turn { Robolectric.buildActivity(activity.javaClass, activity.intent).setup(state).get() }
    }

    /** The texts that a user sees on the activity */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
