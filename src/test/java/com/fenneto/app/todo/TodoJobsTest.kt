package com.fenneto.app.todo

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.services.TodoProgress
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.TodoFragment
import com.fenneto.app.fragment.TodoItemSizesFragment
import com.fenneto.app.fragment.TodoItemFavoriteFragment
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.fragment.TodoItemFollowFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.TodoHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import com.fenneto.app.fragment.ImageCropperFragment
import com.fenneto.app.fragment.TodoItemPictureFragment
import com.lyft.android.scissors.CropView
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import java.io.File
import java.time.Duration

/** The to-do list, where a task done moves the progress on */
class TodoJobsTest : AppTest() {

    /**
     * The backend's get_todo_progress reports has_chat as true as soon as any message has the user
     * as sender or receiver, so the whole messages table is emptied before each test.
     */
    @Before
    fun newProcess() {
        (backend.store()["messages"] as MutableList<*>).clear() // the to-do list is for members who haven't chatted yet
    }

    private fun dialog(): View {
        // getLatestDialog is null until a dialog has been created, hence the safe call inside the
        // wait.
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's own decor view, so tap and views search the dialog's content instead of the
        // activity behind it.
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    private fun todoList(user: String): HomeActivity {
        val feed = logIn(user, "$user-pass")
        waitFor("the to-do progress") { TodoProgress.getInstance().isEnabled }
        Navigation.navigate(TodoHandler.getUrl(), feed)
        // The sizes task's label serves as the sign that the list has rendered its items, not just
        // that the fragment is attached.
        return (follow() as HomeActivity).also { home -> waitFor("the to-do list") { home.fragment is TodoFragment && texts(home).contains(UWText.get("todo_tell_sizes")) } }
    }

    /**
     * Null when the bar is absent from the current layout, so a wait comparing it with a number
     * keeps polling instead of failing.
     */
    private fun progress(home: HomeActivity) = home.findViewById<ProgressBar>(R.id.progressBar)?.progress

    /** From the pictures task, a profile picture picked from the gallery, on its way to the cropper */
    private fun pickProfilePicture(home: HomeActivity) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val file = File.createTempFile("face", ".jpg")
        // A 40 by 30 bitmap written as a JPEG at quality 90 gives the picker a real, decodable
        // file, which the cropper later needs to show a bitmap.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        ImagePicker.queue(Image(file.path)) // picked from the gallery
        home.findViewById<View>(R.id.takeProfilePicture)!!.click()
    }

    @Test
    fun tellingBothSizesTicksTheSizesTask() {
        backend.user("anna")!!.apply { remove("size"); remove("shoe_size") } // as a new member, who has told none
        val home = todoList("anna")
        assertEquals(40, progress(home)) // the account, and both pictures
        tap(home.window.decorView, UWText.get("todo_tell_sizes"))
        waitFor("the sizes task") { home.fragment is TodoItemSizesFragment }
        home.findViewById<View>(R.id.sizeWrapper)!!.click()
        // dialog() is fetched again for each tap, so the second tap searches whatever dialog is
        // latest at that moment.
        tap(dialog(), "M"); tap(dialog(), UWText.get("gen_confirm"))
        waitFor("the size stored") { backend.user("anna")!!["size"] == "M" }
        home.findViewById<View>(R.id.shoesizeWrapper)!!.click()
        views(dialog()).filterIsInstance<RecyclerView>().first().scrollToPosition(18) // the user scrolls down to 39
        tap(dialog(), "39"); tap(dialog(), UWText.get("gen_confirm"))
        waitFor("the shoe size stored") { backend.user("anna")!!["shoe_size"] == "39" }
        // Tapped by its literal label rather than a UWText key.
        tap(home, "Klaar")
        waitFor("the to-do list") { home.fragment is TodoFragment }
        // From 40 before the task to 60 after it: telling both sizes is worth 20 on the bar.
        waitFor("the progress at 60") { progress(home) == 60 }
    }

    @Test
    fun aTaskDoneDoesNotOpenAgain() {
        val home = todoList("anna") // anna has told her sizes
        tap(home.window.decorView, UWText.get("todo_tell_sizes"))
        // Checked right after the tap: a task already done leaves the list in place instead of
        // opening its screen.
        assertTrue(home.fragment is TodoFragment)
    }

    @Test
    fun followingARecommendedMemberCountsForTheFollowTask() {
        val home = todoList("anna")
        tap(home.window.decorView, UWText.get("todo_follow_users"))
        waitFor("members to follow") { home.fragment is TodoItemFollowFragment && texts(home).contains("chloe") }
        // Each check lets 100 ms of main-looper time pass, so a tooltip posted with a delay gets
        // the chance to appear.
        waitFor("the tooltip at a follow icon") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); home.findViewById<View>(R.id.tooltip_container)!!.isShown }
        assertTrue(texts(home).contains("Tik hier om een lid te volgen"))
        // The row is reached from the name's TextView through its parent, and the follow icon is
        // looked up inside that row.
        views(home.window.decorView).first { it is TextView && it.text.toString() == "chloe" }.let { it.parent as View }.findViewById<View>(R.id.follow_icon)!!.click()
        waitFor("the follow") { (backend.user("anna")!!["following"] as List<*>).contains("3") }
        waitFor("the progress stored") { backend.user("anna")!!["todo"] == mapOf("todo_follow" to "2") }
    }

    @Test
    fun favouritingAProductCountsForTheFavouriteTask() {
        val home = todoList("anna")
        tap(home.window.decorView, UWText.get("todo_favorite_products"))
        // 6000 is in cents, as the backend's product JSON sends prices.
        val price = MiscHelper.formatPrice(6000) // bram's boots
        waitFor("products to favourite") { home.fragment is TodoItemFavoriteFragment && texts(home).contains(price) }
        waitFor("the tooltip at a heart") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); home.findViewById<View>(R.id.tooltip_container)!!.isShown }
        assertTrue(texts(home).contains("Tik op het hartje om een item favoriet te maken"))
        tap(home, "Begrepen")
        var row = views(home.window.decorView).first { it is TextView && it.text.toString() == price }
        // Climbs from the price's TextView through its ancestors until one contains an actionicon,
        // which is the product's row; findViewById also matches the view itself.
        while (row.findViewById<View>(R.id.actionicon) == null) row = row.parent as View
        row.findViewById<View>(R.id.actionicon)!!.click()
        waitFor("the favourite") { (backend.store()["favorites"] as List<*>).any { (it as Map<*, *>)["product_id"] == "104" } }
        waitFor("the progress stored") { backend.user("anna")!!["todo"] == mapOf("todo_favorite" to "3") }
    }

    @Test
    fun aProfilePictureCroppedAndUploadedCountsForThePicturesTask() {
        // The backend treats an empty string as no picture, so get_todo_progress reports profile
        // as false while cover stays true.
        backend.user("anna")!!.put("profile", "") // anna has a cover, no profile picture yet
        val home = todoList("anna")
        assertEquals(40, progress(home)) // the account, and the sizes
        tap(home.window.decorView, UWText.get("todo_add_photos"))
        waitFor("the pictures task") { home.fragment is TodoItemPictureFragment && home.findViewById<View>(R.id.takeProfilePicture) != null }
        // The followers label is the icon's character, a space and the count.
        assertEquals("${FontAwesome.Icon.faw_users.character} 1", home.findViewById<TextView>(R.id.followers)!!.text.toString()) // anna's follower, by the icon
        pickProfilePicture(home)
        // Picasso hands its decoded pictures to the main thread in batches 200 ms apart: time passes while the user waits
        waitFor("the picture in the cropper") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); home.fragment is ImageCropperFragment && home.findViewById<CropView>(R.id.cropper)?.imageBitmap != null }
        home.findViewById<View>(R.id.confirm)!!.click()
        waitFor("the to-do list") { home.fragment is TodoFragment }
        val stored = backend.user("anna")!!["profile"]
        // The upload route stores the same generated name in the uploads table and in the user's
        // profile field, so a match proves that the profile came from this upload by user "1".
        assertTrue((backend.store()["uploads"] as List<*>).any { (it as Map<*, *>)["filename"] == stored && it["user_id"] == "1" })
        waitFor("the progress at 60") { progress(home) == 60 }
        waitFor("the progress stored") { backend.user("anna")!!["todo"] == mapOf("todo_profile_profile" to "1") }
    }

    @Test
    fun theCropperTurnedShowsThePictureAgainAndItsConfirmLeadsBack() {
        backend.user("anna")!!.put("profile", "")
        val home = todoList("anna")
        tap(home.window.decorView, UWText.get("todo_add_photos"))
        waitFor("the pictures task") { home.fragment is TodoItemPictureFragment && home.findViewById<View>(R.id.takeProfilePicture) != null }
        pickProfilePicture(home)
        waitFor("the cropper") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); home.fragment is ImageCropperFragment }
        // rotate gives back the recreated activity, and all later lookups go through it instead of
        // the old one.
        val turned = rotate(home) as HomeActivity
        waitFor("the picture again") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); turned.findViewById<CropView>(R.id.cropper)?.imageBitmap != null }
        turned.findViewById<View>(R.id.confirm)!!.click() // the screen that asked for the crop went with the turn
        waitFor("the pictures task") { turned.fragment is TodoItemPictureFragment }
    }
}
