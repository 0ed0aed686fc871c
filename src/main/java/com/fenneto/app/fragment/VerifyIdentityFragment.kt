/*
 * Shows one identity-verification screen, chosen by the account's KYC status, which is fetched
 * once when the view is created. UWCreateView inflates the layout and sends the status query. The
 * callback stores the status in kycRequirement, then either launches the basic-info activity
 * directly or calls one of the populate methods, which fill the shared icon, title, subtitle and
 * button views. Every activity launched from here uses REQUEST_CODE, so onActivityResult sees its
 * outcome. On success, returnToOriginalScreen rebuilds the screen from fragmentFactory and
 * fragmentBundle when newInstance set them, and otherwise goes back or opens the products screen.
 */
package com.fenneto.app.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.fenneto.app.BaseActivity
import com.fenneto.app.KYCRequirementQuery
import com.fenneto.app.R
import com.fenneto.app.activities.kycaccountlink.KYCAccountLinkActivity
import com.fenneto.app.activities.kycpersonalinfo.KYCBasicInfoActivity
import com.fenneto.app.activities.verifystripeaccount.VerifyStripeAccountActivity
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.FragmentFactory
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.type.KYCStatus
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView

class VerifyIdentityFragment : BaseHomeFragment() {

    /**
     * Set only by newInstance. When it is non-null, a successful verification replaces this screen
     * with the fragment it creates from fragmentBundle.
     */
    var fragmentFactory: FragmentFactory? = null
    var fragmentBundle: Bundle? = null
    /**
     * Null until the status query returns. onActivityResult reads it to decide whether a cancelled
     * launch should also leave this screen.
     */
    var kycRequirement: KYCStatus? = null

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : ViewGroup {
        var view = inflater.inflate(R.layout.fragment_verify_identity, container, false)
        // Assigned before the query is sent, so the populate methods called from the query
        // callback can find their views through it.
        mRootView = view as ViewGroup

        // The view is returned at once, and the screen is filled in only when this callback runs.
        // A missing viewer, account or status returns early, which leaves kycRequirement unchanged
        // and fills no views.
        GraphQLProvider.query(context, KYCRequirementQuery(), { data ->
            kycRequirement = data.viewer()?.account()?.kycStatus() ?: return@query

            // The else branch catches every status not listed here, including any enum value added
            // later, and shows the verified screen.
            when (kycRequirement) {
                // No views are filled in for this status. The basic-info activity opens at once,
                // and its cancel result is handled in onActivityResult.
                KYCStatus.BASIC_INFO_REQUIRED -> {
                    val intent = Intent(activity, KYCBasicInfoActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE)
                }
                KYCStatus.PHOTO_ID_REQUIRED -> {
                    populatePhotoID()
                }
                KYCStatus.ADDRESS_VERIFICATION_REQUIRED -> {
                    populateAddressVerification()
                }
                KYCStatus.ACCOUNT_LINK_REQUIRED -> {
                    populateAccountLink()
                }
                KYCStatus.PENDING -> {
                    populatePending()
                }
                else -> {
                    populateVerified()
                }
            }
        })

        return mRootView
    }

    /**
     * Fills the shared layout for the photo ID step and hides the image icon and the info view.
     * The primary button opens the verification activity for the photo ID flow.
     */
    private fun populatePhotoID() {
        val content: Group = mRootView.findViewById(R.id.content)
        content.visibility = View.VISIBLE

        val icon: UWTextView = mRootView.findViewById(R.id.icon)
        icon.text = "👽"

        val title: UWTextView = mRootView.findViewById(R.id.title)
        title.key = "add_product_not_verified_title"

        val subtitle: UWTextView = mRootView.findViewById(R.id.subtitle)
        subtitle.key = "add_product_not_verified_expl"

        val imageIcon: ImageView = mRootView.findViewById(R.id.imageIcon)
        imageIcon.visibility = View.GONE

        val infoView: InfoView = mRootView.findViewById(R.id.infoView)
        infoView.visibility = View.GONE

        val primaryButton: UWButton = mRootView.findViewById(R.id.primaryButton)
        primaryButton.key = "add_product_not_verified_button"
        primaryButton.setOnClickListener {
            val intent = Intent(activity, VerifyStripeAccountActivity::class.java)
            // This extra is the only difference from populateAddressVerification, which sends
            // "addressVerification" instead.
            intent.putExtra("verificationFlow", "photoID")
            startActivityForResult(intent, REQUEST_CODE)
        }

        val secondaryButton: UWButton = mRootView.findViewById(R.id.secondaryButton)
        secondaryButton.key = "gen_go_back_to_feed"
        // Goes back only when the button's context is an Activity. Otherwise the cast yields null
        // and the click does nothing.
        secondaryButton.setOnClickListener {
            (it.context as? Activity)?.onBackPressed()
        }
    }

    private fun populateAddressVerification() {
        val content: Group = mRootView.findViewById(R.id.content)
        content.visibility = View.VISIBLE

        val icon: UWTextView = mRootView.findViewById(R.id.icon)
        icon.text = "👽"

        val title: UWTextView = mRootView.findViewById(R.id.title)
        title.key = "add_product_not_verified_title"

        val subtitle: UWTextView = mRootView.findViewById(R.id.subtitle)
        subtitle.key = "add_product_not_verified_expl"

        val imageIcon: ImageView = mRootView.findViewById(R.id.imageIcon)
        imageIcon.visibility = View.GONE

        val infoView: InfoView = mRootView.findViewById(R.id.infoView)
        infoView.visibility = View.GONE

        val primaryButton: UWButton = mRootView.findViewById(R.id.primaryButton)
        primaryButton.key = "add_product_not_verified_button"
        primaryButton.setOnClickListener {
            val intent = Intent(activity, VerifyStripeAccountActivity::class.java)
            intent.putExtra("verificationFlow", "addressVerification")
            startActivityForResult(intent, REQUEST_CODE)
        }

        val secondaryButton: UWButton = mRootView.findViewById(R.id.secondaryButton)
        secondaryButton.key = "gen_go_back_to_feed"
        secondaryButton.setOnClickListener {
            (it.context as? Activity)?.onBackPressed()
        }
    }

    /**
     * Unlike the other states, the account-link step shows the info view. Its primary button
     * launches the account-link activity under the same request code.
     */
    private fun populateAccountLink() {
        val content: Group = mRootView.findViewById(R.id.content)
        content.visibility = View.VISIBLE

        val icon: UWTextView = mRootView.findViewById(R.id.icon)
        icon.text = "❗"

        val title: UWTextView = mRootView.findViewById(R.id.title)
        title.key = "verify_identity_rejected_title"

        val subtitle: UWTextView = mRootView.findViewById(R.id.subtitle)
        subtitle.key = "verify_identity_rejected_expl"

        val imageIcon: ImageView = mRootView.findViewById(R.id.imageIcon)
        imageIcon.visibility = View.GONE

        val infoView: InfoView = mRootView.findViewById(R.id.infoView)
        infoView.visibility = View.VISIBLE

        val primaryButton: UWButton = mRootView.findViewById(R.id.primaryButton)
        primaryButton.key = "verify_identity_rejected_update"
        primaryButton.setOnClickListener {
            val intent = Intent(activity, KYCAccountLinkActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE)
        }

        val secondaryButton: UWButton = mRootView.findViewById(R.id.secondaryButton)
        secondaryButton.key = "verify_identity_rejected_not_now"
        secondaryButton.setOnClickListener {
            (it.context as? Activity)?.onBackPressed()
        }
    }

    /**
     * The pending state offers no action beyond going back, so the secondary button is hidden and
     * the primary one only goes back.
     */
    private fun populatePending() {
        val content: Group = mRootView.findViewById(R.id.content)
        content.visibility = View.VISIBLE

        val imageIcon: ImageView = mRootView.findViewById(R.id.imageIcon)
        imageIcon.visibility = View.GONE

        val icon: UWTextView = mRootView.findViewById(R.id.icon)
        icon.text = "🕐"

        val title: UWTextView = mRootView.findViewById(R.id.title)
        title.key = "verify_identity_pending_title"

        val subtitle: UWTextView = mRootView.findViewById(R.id.subtitle)
        subtitle.key = "verify_identity_pending_expl"

        val infoView: InfoView = mRootView.findViewById(R.id.infoView)
        infoView.visibility = View.GONE

        val primaryButton: UWButton = mRootView.findViewById(R.id.primaryButton)
        primaryButton.key = "gen_go_back_to_feed"
        primaryButton.setOnClickListener {
            (it.context as? Activity)?.onBackPressed()
        }

        val secondaryButton: UWButton = mRootView.findViewById(R.id.secondaryButton)
        secondaryButton.visibility = View.GONE
    }

    /**
     * The verified state hides the text icon and shows the image icon in its place. Only a back
     * action is offered.
     */
    private fun populateVerified() {
        val content: Group = mRootView.findViewById(R.id.content)
        content.visibility = View.VISIBLE

        val icon: UWTextView = mRootView.findViewById(R.id.icon)
        icon.visibility = View.GONE

        val imageIcon: ImageView = mRootView.findViewById(R.id.imageIcon)
        imageIcon.visibility = View.VISIBLE

        val title: UWTextView = mRootView.findViewById(R.id.title)
        title.key = "verify_identity_verified_title"

        val subtitle: UWTextView = mRootView.findViewById(R.id.subtitle)
        subtitle.key = "verify_identity_verified_expl"

        val infoView: InfoView = mRootView.findViewById(R.id.infoView)
        infoView.visibility = View.GONE

        val primaryButton: UWButton = mRootView.findViewById(R.id.primaryButton)
        primaryButton.key = "gen_go_back_to_feed"
        primaryButton.setOnClickListener {
            (it.context as? Activity)?.onBackPressed()
        }

        val secondaryButton: UWButton = mRootView.findViewById(R.id.secondaryButton)
        secondaryButton.visibility = View.GONE
    }

    /**
     * Only results carrying REQUEST_CODE are handled. Result codes other than OK and CANCELED fall
     * through with no effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    returnToOriginalScreen()
                }
                Activity.RESULT_CANCELED -> {
                    // A cancel leaves this screen only when the launch came from the basic-info
                    // branch, because that branch fills no views here. A cancel from the photo ID,
                    // address or account-link activities keeps the populated screen.
                    if (this.kycRequirement == KYCStatus.BASIC_INFO_REQUIRED) {
                        getHomeActivity()?.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Picks the destination after a successful result. A factory target replaces this screen;
     * without a factory, the user goes back or lands on the products screen. Nothing happens if no
     * home activity is available.
     */
    private fun returnToOriginalScreen() {
        if (fragmentFactory != null) {
            NavigationHelper.replaceGoTo(getHomeActivity() as BaseActivity, fragmentFactory!!.create(fragmentBundle))
        } else {
            val act = getHomeActivity() ?: return
            // With two or more back-stack entries, going back reveals an earlier screen. With a
            // count of 1 or 0, the products screen replaces this one instead of popping the last
            // entry.
            if (act.supportFragmentManager.backStackEntryCount > 1) {
                act.onBackPressed()
            } else {
                Navigation.navigate(ProductsHandler.getUrl(), act, BackStackMethod.REPLACE)
            }
        }
    }

    companion object {
        /**
         * Shared by all three launched activities, so the single check in onActivityResult covers
         * each of them.
         */
        private const val REQUEST_CODE = 6624

        /**
         * The bundle is optional and is passed unchanged to the factory's create call. Instances
         * built without newInstance have no factory, so they fall back to back navigation.
         */
        fun newInstance(fragmentFactory: FragmentFactory,
                        fragmentBundle: Bundle? = null) : VerifyIdentityFragment {
            val f = VerifyIdentityFragment()
            f.fragmentFactory = fragmentFactory
            f.fragmentBundle = fragmentBundle
            return f
        }

        /**
         * True only for BASIC_INFO_REQUIRED with checkForBasicInfo left true. For example,
         * PHOTO_ID_REQUIRED gives false, null gives false, and BASIC_INFO_REQUIRED with
         * checkForBasicInfo set to false also gives false.
         */
        fun shouldShow(kycRequirement: KYCStatus?, checkForBasicInfo: Boolean = true) : Boolean {
            return when (kycRequirement) {
                KYCStatus.BASIC_INFO_REQUIRED -> checkForBasicInfo
                else -> false
            }
        }
    }

    override fun getTitle(): String {
        // Looks up the localized title by key, while getRawTitle returns a fixed English string.
        return UWText.get("verify_identity_title")
    }

    override fun getToolbarType() : UWToolbar.UWToolBarType {
        // Requests the EMPTY toolbar type for this screen.
        return UWToolbar.UWToolBarType.EMPTY
    }

    override fun getRawTitle(): String? {
        return "Verify identity"
    }

    /**
     * Returns true, so this screen reports itself as one to include in GA.
     */
    override fun showsUpInGA(): Boolean {
        return true
    }
}
