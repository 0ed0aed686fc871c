/*
 * Shows a form for placing a return request again for one order, with an extra button that opens
 * the return-request creation screen for that same order. The fragment is built from either an
 * Order or just its id; with only an id, it fetches the order while the view is created.
 * Submitting asks for confirmation, then queries the account's KYC status. Depending on that
 * status, it either opens identity verification or calls the repost endpoint and, on success,
 * navigates to the current user's closet. The mOrder and mOrderId fields are shared by all of
 * these steps.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf

import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.fenneto.app.BaseActivity
import com.fenneto.app.KYCRequirementQuery
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.Order
import com.fenneto.app.data.models.legacyapi.OrderWrapper
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.KYCStatusProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.forms.UWForm
import com.fenneto.app.fragment.closet.ClosetTab
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.navigation.FragmentFactory
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.fenneto.app.view.UWToolbar

import icepick.Icepick

class ReturnRequestRepostFragment : BaseHomeFragment() {

    /**
     * Set by one factory or filled in by the order fetch; the action button and repostProduct
     * dereference it with !!, so both throw if it is still null.
     */
    var mOrder: Order? = null
    /**
     * Only the id factory sets this; it is what kycCheck forwards as "orderId", so that value is
     * null when the fragment was built from an Order.
     */
    var mOrderId: String? = null

    override fun UWCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): ViewGroup {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
                R.layout.fragment_return_request_repost,
                container,
                false
        ) as UWForm

        // Submitting never reposts directly: the user must confirm first, and confirming starts
        // the KYC check that chooses between verification and reposting.
        view.setOnSubmitListener { _: UWForm ->
            MaterialDialog(context!!)
                    .title(text = UWText.get("gen_sure_q"))
                    .message(text = UWText.get("return_request_place_again_warning"))
                    .negativeButton(text = UWText.get("gen_cancel"))
                    .positiveButton(text = UWText.get("gen_confirm")) {
                        kycCheck()
                    }.show()
        }
        view.actionButton.setImageDrawable(
                IconicsDrawable(context!!)
                        .icon(FontAwesome.Icon.faw_angle_right)
                        .color(
                                IconicsColor.colorRes(
                                        R.color.uw_background_primary
                                )
                        )
                        .size(IconicsSize.dp(20))
        )
        // Replaces this screen with the creation flow for the same order; tapping before the order
        // has loaded throws on mOrder!!.
        view.actionButton.setOnClickListener { v: View? ->
            NavigationHelper.replaceGoTo(
                    homeActivity as BaseActivity,
                    ReturnRequestCreateFragment.newInstance(mOrder!!.id)
            )
        }

        // Only an order id was given: load the order first
        if (mOrder == null && mOrderId != null) {
            // The dialog stays up until one of the two callbacks hides it.
            showLoadingDialog()
            val uwEndPoint = RestService.getUWEndPoint()
            uwEndPoint.getOrder(mOrderId!!)
                    .enqueue(object : UWCallback<OrderWrapper?>() {
                        override fun success(orderWrapper: OrderWrapper?) {
                            hideLoadingDialog()
                            // A null wrapper or a success flag of false both show the server's
                            // error text and leave the screen, so the form is never usable without
                            // an order.
                            if (orderWrapper != null && orderWrapper.getSuccess()) {
                                mOrder = orderWrapper.order
                            } else {
                                Toast.makeText(
                                        context,
                                        orderWrapper.errorMessage(),
                                        Toast.LENGTH_SHORT
                                ).show()
                                activity!!.onBackPressed()
                            }
                        }

                        // On a transport failure the screen is left without a message; the null
                        // check covers the fragment having already detached.
                        override fun failure() {
                            hideLoadingDialog()
                            if (activity != null) {
                                activity!!.onBackPressed()
                            }
                        }
                    })
        }

        return view
    }


    /**
     * Returns silently when the migration check blocks. Otherwise it posts the repost for mOrder's
     * id: success opens the closet tab of the current user's profile URL, a rejected response
     * shows its error text, and a failure only hides the dialog.
     */
    private fun repostProduct() {
        if (MigrationManager.instance.isBlockedByMigration(context)) {
            return
        }

        showLoadingDialog()
        val uwEndPoint = RestService.getUWEndPoint()
        uwEndPoint.repost(mOrder!!.id)
                .enqueue(object : UWCallback<BaseModel?>() {
                    override fun success(baseModel: BaseModel?) {
                        hideLoadingDialog()
                        if (baseModel != null && baseModel.getSuccess()) {
                            val currentUser = UserProvider.getInstance().currentUser
                            val uri = UserHandler.getUrl(
                                    currentUser.getUserId().toString(),
                                    ClosetTab.CLOSET
                            )
                            Navigation.navigate(uri, activity!!)
                        } else {
                            Toast.makeText(context, baseModel.errorMessage(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun failure() {
                        hideLoadingDialog()
                    }
                })
    }

    /**
     * Shows the loading dialog, then fetches the account's KYC status through GraphQL, and only
     * then decides whether to verify identity or repost.
     */
    fun kycCheck() {
        showLoadingDialog()
        GraphQLProvider.query(
                context,
                KYCRequirementQuery(),
                { data: KYCRequirementQuery.Data ->
                    data.viewer()?.account()?.kycStatus()?.apply {
                        // Runs only when viewer, account and kycStatus are all non-null. If any is
                        // null, the trailing elvis just hides the dialog and nothing else happens.
                        // The status is also pushed to the shared subject for other listeners.
                        KYCStatusProvider.subject.onNext(this)
                        hideLoadingDialog()
                        // The verification screen receives this screen's factory key and the order
                        // id, which lets it identify where the user came from.
                        if (VerifyIdentityFragment.shouldShow(this)) {
                            NavigationHelper.replaceGoTo(
                                    homeActivity as BaseActivity,
                                    VerifyIdentityFragment.newInstance(
                                            FragmentFactory.RETURN_REQUEST_REPOST,
                                            bundleOf("orderId" to mOrderId)
                                    )
                            )
                        } else {
                            repostProduct()
                        }
                    } ?: hideLoadingDialog()

                }
        ) { uwError: GraphQLProvider.UWError ->
            GraphQLProvider.showToast(context, uwError)
            // A query error shows a toast and ends the flow without reposting.
            hideLoadingDialog()
        }
    }


    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.TITLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Icepick restores its saved fields in onCreate, which runs before UWCreateView reads
        // mOrder and mOrderId.
        Icepick.restoreInstanceState(this, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * The two arguments fill placeholders in the localized string; the !! makes a missing entry
     * throw here.
     */
    override fun getTitle(): String {
        return UWText.get(
                "return_request_title",
                *arrayOf("1", "3")
        )!!
    }

    override fun getRawTitle(): String? {
        // A fixed English name, unlike the localized text returned by getTitle.
        return "Return request repost"
    }

    override fun showsUpInGA(): Boolean {
        return true
    }

    companion object {

        /**
         * Each factory sets exactly one of the two fields and leaves the other null; this one
         * skips the fetch in UWCreateView.
         */
        fun newInstance(order: Order?): ReturnRequestRepostFragment {

            val fragment = ReturnRequestRepostFragment()
            fragment.mOrder = order
            return fragment
        }

        /**
         * With only an id, UWCreateView must load the order before the action button or repost can
         * use it.
         */
        fun newInstance(orderId: String?): ReturnRequestRepostFragment {

            val fragment = ReturnRequestRepostFragment()
            fragment.mOrderId = orderId
            return fragment
        }
    }
}
