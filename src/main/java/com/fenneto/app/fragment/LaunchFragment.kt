/*
 * Builds the launch screen, which either shows the inviting user's public profile or plays a
 * three-slide slideshow of background images and caption keys, and it wires the login, register,
 * terms and Facebook buttons. In the invite case, the inviter id goes to the REST endpoint and the
 * profile card is filled in only on a successful reply. Otherwise, the first two slides are loaded
 * into two stacked image views and text containers, and the handler is scheduled after
 * slideDuration. onResume restarts the slideshow when there is no inviter, and onPause drops every
 * pending handler message. The animation fields are lateinit and are assigned only in
 * UWCreateView.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso
import com.fenneto.app.LaunchActivity
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.UserWrapper
import com.fenneto.app.data.providers.InviteProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.UWHandler
import com.fenneto.app.view.CircleTransform
import com.fenneto.app.view.uwtext.UWTextView

class LaunchFragment : BaseLaunchFragment() {

    /**
     * Drives the slideshow and is given this fragment at construction; it is stopped in onPause
     * and restarted in onResume.
     */
    private val mHandler: UWHandler = LaunchFragmentSlideshowHandler(this, this)

    /**
     * Index of the slide in the first image view and text container; UWCreateView resets it to 0
     * on both paths.
     */
    internal var slideIndex = 0

    /**
     * Reading any of these four before UWCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var imageInAnim: Animation
    internal lateinit var imageOutAnim: Animation
    internal lateinit var textInAnim: Animation
    internal lateinit var textOutAnim: Animation

    override fun getRawTitle(): String = "Launch"

    override fun getTitle(): String {
            return rawTitle
        }

    override fun onResume() {
        super.onResume()

        // Before the view exists mRootView is null, so nothing runs; with an inviter the slideshow
        // never starts. Any pending delayed run is cancelled before the handler runs at once.
        if (mRootView != null && !InviteProvider.getInstance().hasInviter()) {
            mHandler.cancelDelayed()
            mHandler.run()
        }
    }

    override fun onPause() {
        super.onPause()

        // A null token makes Handler remove every pending callback and message, so no slide change
        // fires while paused.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_launch, container, false) as ViewGroup

        if (InviteProvider.getInstance().hasInviter()) {
            mRootView!!.findViewById<ImageView>(R.id.firstBackground).setImageResource(R.drawable.invite_background)
            mRootView!!.findViewById<ImageView>(R.id.firstBackground).scaleType = ImageView.ScaleType.FIT_START

            mRootView!!.findViewById<RelativeLayout>(R.id.textViewFlipper).visibility = View.GONE

            mRootView!!.findViewById<UWTextView>(R.id.loginButton).setTextColor(ContextCompat.getColor(mRootView!!.context, R.color.uw_label_primary))
            mRootView!!.findViewById<UWTextView>(R.id.tscsButton).setTextColor(ContextCompat.getColor(mRootView!!.context, R.color.uw_label_quaternary))

            mRootView!!.findViewById<LinearLayout>(R.id.divider).setBackgroundResource(R.color.uw_background_secondary)

            // The inviter is converted to an Int and then to text, so any fractional part is
            // dropped from the request id.
            RestService.getUWEndPoint().getPublicUserInfo(InviteProvider.getInstance().inviter.toInt().toString()).enqueue(object : UWCallback<UserWrapper>() {
                override fun success(response: UserWrapper?) {
                    // A null or unsuccessful reply leaves the profile card at its layout's
                    // visibility and fills in no fields.
                    if (response != null && response.success) {
                        mRootView!!.findViewById<RelativeLayout>(R.id.profile).visibility = View.VISIBLE

                        val user = response.user

                        Picasso.get().load(MiscHelper.profilePicturePath(user.profile)).transform(CircleTransform()).into(mRootView!!.findViewById<View>(R.id.user_profile) as ImageView)
                        mRootView!!.findViewById<UWTextView>(R.id.firstName).text = user.first_name
                        mRootView!!.findViewById<UWTextView>(R.id.followers).setKey("gen_n_followers", user.followers.toString())
                        mRootView!!.findViewById<UWTextView>(R.id.invitationText).setKey("credit_user_invited", user.first_name.toString())
                    }
                }
            })
        } else {
            mRootView!!.findViewById<RelativeLayout>(R.id.profile).visibility = View.GONE

            slideIndex = 0
            // The second view always holds the next slide modulo slideCount: at index 0 it gets
            // images[1], and at index 2 it wraps to images[0].
            Picasso.get().load(images[slideIndex]).fit().centerCrop().into(mRootView!!.findViewById<View>(R.id.firstBackground) as ImageView)
            Picasso.get().load(images[(slideIndex + 1) % slideCount]).fit().centerCrop().into(mRootView!!.findViewById<View>(R.id.secondBackground) as ImageView)

            mRootView!!.findViewById<LinearLayout>(R.id.firstTextContainer).findViewWithTag<UWTextView>("text").setKey(keys[slideIndex % slideCount])
            mRootView!!.findViewById<LinearLayout>(R.id.secondTextContainer).findViewWithTag<UWTextView>("text").setKey(keys[(slideIndex + 1) % slideCount])

            // Schedules the first slide change after slideDuration; the background images and text
            // containers already hold slides 0 and 1.
            mHandler.runDelayed(slideDuration)
        }

        // Runs on both paths, so the invite layout also starts at index 0.
        slideIndex = 0

        // Hardware layers let the alpha and slide animations draw from a cached layer instead of
        // redrawing the views each frame.
        mRootView!!.findViewById<ImageView>(R.id.firstBackground).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mRootView!!.findViewById<ImageView>(R.id.secondBackground).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mRootView!!.findViewById<LinearLayout>(R.id.firstTextContainer).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mRootView!!.findViewById<LinearLayout>(R.id.secondTextContainer).setLayerType(View.LAYER_TYPE_HARDWARE, null)

        imageInAnim = AlphaAnimation(0.0f, 1.0f)
        imageOutAnim = AlphaAnimation(1.0f, 0.0f)
        // Each fade lasts animationSpeed, which is 2000 ms, and plays once.
        imageInAnim.duration = animationSpeed.toLong()
        imageInAnim.repeatCount = 0
        imageOutAnim.duration = animationSpeed.toLong()
        imageOutAnim.repeatCount = 0

        textInAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        textOutAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
        textInAnim.duration = animationSpeed.toLong()
        textInAnim.repeatCount = 0
        textOutAnim.duration = animationSpeed.toLong()
        textOutAnim.repeatCount = 0
        // The start state is applied before the animation begins and is not kept after it ends, so
        // the container returns to its own properties.
        textInAnim.isFillEnabled = true
        textInAnim.fillBefore = true
        textInAnim.fillAfter = false
        textOutAnim.isFillEnabled = true
        textOutAnim.fillBefore = true
        textOutAnim.fillAfter = false

        mRootView!!.findViewById<UWTextView>(R.id.loginButton).setOnClickListener {
            // launchActivity can be null, and then the tap does nothing.
            if (launchActivity != null)
                launchActivity.showLogin()
        }

        mRootView!!.findViewById<CardView>(R.id.registerButton).setOnClickListener {
            if (launchActivity != null) {
                launchActivity.showRegister()
            }
        }

        // The activity is cast to a nullable LaunchActivity, so a different host type throws
        // ClassCastException.
        mRootView!!.findViewById<UWTextView>(R.id.tscsButton).setOnClickListener { view -> NavigationHelper.pushStackGoTo(activity as LaunchActivity?, TscsLaunchFragment.newInstance()) }

        mRootView!!.findViewById<View>(R.id.facebookLoginButton).setOnClickListener {
            if (launchActivity != null)
                launchActivity.facebookLogin()
        }

        return mRootView!!
    }

    override fun showsUpInGA(): Boolean {
        return true
    }

    companion object {

        /**
         * Used as Animation durations, so it is in milliseconds.
         */
        private const val animationSpeed = 2000
        private const val slideCount = 3
        private const val slideDuration = 5000

        /**
         * images and keys are index-aligned, and each must hold at least slideCount entries
         * because indexes are reduced modulo slideCount.
         */
        internal val images = intArrayOf(R.drawable.home_slide_1, R.drawable.home_slide_2, R.drawable.home_slide_3)

        internal val keys = arrayOf("home_app_slider_1", "home_app_slider_2", "home_app_slider_3")
    }
}
