/*
 * Shows a user's closet screen: a header with profile and cover pictures and badges, above a
 * tabbed pager whose tabs show counts. Everything is driven by a ClosetFragmentState held in
 * `subscription`. loadCloset fetches the user over GraphQL and reduces the result into that state,
 * and stateChanged then renders the title and tab counts. To change a picture, a header tap first
 * records which picture is wanted, then asks for permission and starts PictureHelper.takePicture.
 * The picture comes back either as a sticky PictureTakenEvent or through onActivityResult. Both
 * paths open the cropper, whose listener uploads the image and reloads the closet.
 */
package com.fenneto.app.fragment.closet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.nguyenhoanglam.imagepicker.model.Image
import com.fenneto.app.BaseActivity
import com.fenneto.app.ClosetQuery
import com.fenneto.app.R
import com.fenneto.app.components.BadgeComponent
import com.fenneto.app.components.ClosetComponent
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.Photo
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.PictureTakenEvent
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.fragment.ImageCropperFragment
import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.PictureHelper
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.view.UWToolbar
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import kotlinx.android.synthetic.main.fragment_user.view.*
import kotlinx.android.synthetic.main.item_closet_pager.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClosetFragment : StateFragment<ClosetFragmentState>() {
    override fun initializeState(): ClosetFragmentState {
        // The `!!` throws if "userId" is missing; newInstance always fills it, falling back to the
        // current user.
        val userId = arguments?.getString("userId")!!
        val tab = arguments?.getParcelable<ClosetTab?>("initialTab")
        return ClosetFragmentState(userId, tab)
    }

    override fun initializeItems(vg: ViewGroup) {
        val profilePictureSubject = PublishSubject.create<Unit>()
        // The request type is reduced into state before takePicture because the cropper's crop
        // shape and the upload both read pictureSetRequestType later.
        subscription.subscribe(profilePictureSubject.subscribe {
            subscription.reduce(ClosetFragmentRequestProfilePicture)
            takePicture()
        })

        val coverPictureSubject = PublishSubject.create<Unit>()
        subscription.subscribe(coverPictureSubject.subscribe {
            subscription.reduce(ClosetFragmentRequestCoverPicture)
            takePicture()
        })

        registerGroup(
                ClosetComponent(subscription.convert(ClosetFragmentToClosetState, ClosetFragmentApplyClosetState), vg.headerContainer, profilePictureSubject, coverPictureSubject)
        )

        registerGroup(
                BadgeComponent(subscription.convert(ClosetFragmentToBadgeState, ClosetFragmentApplyBadgeState), vg.headerContainer)
        )

        // The adapter gets the same subscription, so the pages share this fragment's state.
        val adapter = ClosetPagerAdapter(childFragmentManager, subscription)
        vg.pager.adapter = adapter
        vg.indicator.setupWithViewPager(vg.pager, false)

        // A tab's ordinal is used as its page index, so ClosetTab order must match the pager's
        // page order.
        subscription.state.initialTab?.let {
            vg.pager.setCurrentItem(it.ordinal, false)
        }

        // Each tab gets a custom view whose bottom label comes from UWText; a position not
        // matching any known ClosetTab gets an empty label.
        for (i in 0 until vg.indicator.tabCount) {
            val tab = vg.indicator.getTabAt(i)?.setCustomView(R.layout.item_closet_pager)
            val text = tab?.customView?.bottomText

            text?.text = (if (i == ClosetTab.CLOSET.ordinal) UWText.get("gen_products") else if (i == ClosetTab.FAVORITES.ordinal) UWText.get("gen_favorites") else if (i == ClosetTab.FOLLOWING.ordinal) UWText.get("gen_following") else if (i == ClosetTab.FOLLOWERS.ordinal) UWText.get("gen_followers") else "")
            if (tab != null) vg.indicator.onCustomViewInflated(tab)
        }

        vg.appbar.addOnOffsetChangedListener(ClosetFragmentAppBarRelayoutOnIdle())

        UWEventHelper.trackEvent(Event.CLOSET_VIEWED, bundleOf("userID" to subscription.state.userId))
    }

    fun loadCloset() {
        // Failures are ignored, and a response is applied only when it has no errors and a
        // non-null user, so the state keeps its previous closet otherwise.
        GraphQLProvider.client.query(ClosetQuery.builder().userId(subscription.state.userId).build()).enqueue(object : ApolloCall.Callback<ClosetQuery.Data>() {
            override fun onFailure(exception: ApolloException) {}
            override fun onResponse(response: Response<ClosetQuery.Data>) {
                val user = response.data()?.user()
                if (!response.hasErrors() && user != null) subscription.reduce(ClosetFragmentApplyLoadedCloset(user))
            }
        })
    }

    private fun takePicture() {
        // Without permissions the request is made first, and the picture is taken only from the
        // grant callback.
        if (PictureHelper.hasPicturePermissions(homeActivity as Activity))
            takePictureWithPermissions() else PictureHelper.requestPicturePermissions(homeActivity as Activity, object  : PictureHelper.OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                takePictureWithPermissions()
            }

        })
    }

    private fun takePictureWithPermissions() {
        // The listener is registered here as well as in onStart; the check matters because
        // EventBus rejects registering the same subscriber twice.
        PictureHelper.takePicture(this as BaseHomeFragment, homeActivity, 1)

        if (!EventBus.getDefault().isRegistered(pictureTakenEventListener))
            EventBus.getDefault().register(pictureTakenEventListener)
    }

    override fun onStart() {
        super.onStart()

        // A new listener object is built on each start. Because it is sticky, a PictureTakenEvent
        // posted while the fragment was stopped is delivered as soon as it registers.
        pictureTakenEventListener = object : PictureTakenEvent.PictureTakenEventListener {
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
            override fun onPictureTakenEvent(pictureTakenEvent: PictureTakenEvent) {
                // Removing the sticky event makes sure the picture is handled once and not again
                // on the next registration.
                EventBus.getDefault().removeStickyEvent(pictureTakenEvent)
                onPictureTaken(pictureTakenEvent.picturePath)
            }

        }

        if (!EventBus.getDefault().isRegistered(pictureTakenEventListener))
            EventBus.getDefault().register(pictureTakenEventListener)
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so no events arrive while the fragment is
        // stopped.
        EventBus.getDefault().unregister(pictureTakenEventListener)
    }

    override fun stateChanged(state: ClosetFragmentState) {
        // Nothing is rendered until a closet has been loaded. After that, each tab's top text
        // shows its count, with a null count shown as 0.
        if (state.closet != null) {
            homeActivity?.let { it.title = state.closet?.name }

            for (i in 0 until mRootView.indicator.tabCount) {
                val tab = mRootView.indicator.getTabAt(i)
                val text = tab?.customView?.topText
                val string = (if (i == ClosetTab.CLOSET.ordinal) shortenNumber(state.productCount ?: 0) else if (i == ClosetTab.FAVORITES.ordinal) shortenNumber(state.favoriteCount ?: 0) else if (i == ClosetTab.FOLLOWING.ordinal) shortenNumber(state.followingCount ?: 0) else if (i == ClosetTab.FOLLOWERS.ordinal) shortenNumber(state.followerCount ?: 0) else "")
                text?.text = string
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loaded once the fragment listens: an answer that came before onResume was lost
        loadCloset()
        // The relayout is posted so it runs after the current layout pass, not inside onResume.
        mRootView?.let { it.appbar?.post(object : Runnable{
            override fun run() {
                mRootView.appbar.requestLayout()
            }
        })
        }
    }

    // Counts of 1000 and more are written as e.g. 1.2K or 3.4M
    private fun shortenNumber(number: Int): String {
        if (number < 1000) return "" + number
        // The exponent is the number of thousands groups. For 1500, log(1500)/log(1000) ≈ 1.06,
        // giving exp 1, so 1500/1000 is formatted as "1.5K"; exp 2 picks "M".
        val exp: Int = (Math.log(number.toDouble()) / Math.log(1000.0)).toInt()
        return "%.1f%c".format(number / Math.pow(1000.0, exp.toDouble()), "KM"[exp - 1])
    }

    override fun getRawTitle(): String? = "User"

    override fun getTitle(): String? = null

    override fun getLayout(): Int = R.layout.fragment_user

    /**
     * After a successful upload of the chosen picture type, navigation returns to this fragment
     * and the closet is reloaded so the new picture appears.
     */
    private val cropListener = object : ImageCropperFragment.CropListener {
        override fun onCropFinished(photo: Photo) {
            PictureHelper.uploadUserImage(homeActivity, subscription.state.pictureSetRequestType, photo, object : UWCallback<BaseModel>() {
                override fun success(baseModel: BaseModel) {
                    NavigationHelper.revertToFragmentOnStack(homeActivity as BaseActivity, this@ClosetFragment)
                    loadCloset()
                }
            })
        }

    }


    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE

    private var pictureTakenEventListener: PictureTakenEvent.PictureTakenEventListener? = null;

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This handles image-picker results under request code 100 that were successful and carry
        // data.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val images = data.getParcelableArrayListExtra<Image>(
                    "ImagePickerImages")
            // Only the first picked image is used, turned into a file URI for the cropper.
            if (images.size >= 1) {
                val photo = Photo()
                photo.originalLocalFile = Uri.parse("file://" + (images.get(0) as Image).path)

                // A profile picture is cropped as a circle; any other type, such as a cover, as a
                // rectangle.
                val fragment = ImageCropperFragment.newInstance(photo, if (subscription.state.pictureSetRequestType == PictureHelper.PictureType.PROFILE) ImageCropperFragment.CropType.CIRCLE else ImageCropperFragment.CropType.RECTANGLE, cropListener)
                NavigationHelper.pushStackGoTo(homeActivity as BaseActivity, fragment)
            }
        }
        // super is called for every result, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onPictureTaken(picturePath: String) {
        // Copies the taken picture into the public pictures folder, lets the media scanner pick it up and opens the cropper
        try {
            // The file name is the current time in milliseconds, so two pictures taken in the same
            // millisecond would share a name.
            val uri = Uri.parse(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + "/Example App/" + System.currentTimeMillis() + ".jpg")

            val file = File(uri.toString())
            // mkdirs creates the app folder under Pictures if it does not exist yet.
            file.getParentFile().mkdirs()

            // The picture is decoded and re-encoded as JPEG at quality 90, not copied byte for
            // byte.
            val bitmap = BitmapFactory.decodeFile(picturePath)
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)

            // The stream is closed before the scanner broadcast and the cropper read the file.
            fos.close()
            val intent = Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + uri))
            activity!!.sendBroadcast(intent)
            val photo = Photo()
            photo.originalLocalFile = Uri.parse("file://" + uri)

            val fragment = ImageCropperFragment.newInstance(photo, if (subscription.state.pictureSetRequestType == PictureHelper.PictureType.PROFILE) ImageCropperFragment.CropType.CIRCLE else ImageCropperFragment.CropType.RECTANGLE, cropListener)
            NavigationHelper.pushStackGoTo(homeActivity as BaseActivity, fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(): ClosetFragment {
            return newInstance(null, null)
        }

        fun newInstance(userId: String): ClosetFragment {
            return newInstance(userId, null)
        }

        fun newInstance(tab: ClosetTab): ClosetFragment {
            return newInstance(null, tab)
        }

        fun newInstance(userId: String?, startTab: ClosetTab?): ClosetFragment {
            val closetFragment = ClosetFragment()
            // A null userId falls back to the current user's id; a null tab leaves the pager on
            // its default page.
            closetFragment.arguments = bundleOf("userId" to (userId ?: UserProvider.getInstance().currentUser.id), "initialTab" to startTab)
            return closetFragment
        }
    }
}
