/*
 * Shows a paged list of notifications in a ListView. When the fragment resumes, a handler requests
 * the first page of 30 and prepends it. When scrolling stops near the end, the next page is
 * requested from mOffset and appended. The view is built in UWCreateView, but the adapter, empty
 * views and scroll listener are attached in onActivityCreated, so callbacks need both. While the
 * list is empty, the spinner is its empty view until the first successful response swaps in the
 * no-results text. onDestroyView drops the adapter and resets paging so a new view starts again
 * from offset 0.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.adapters.NotificationsAdapter
import com.fenneto.app.data.models.legacyapi.NotificationWrapper
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.UWHandler
import com.fenneto.app.view.UWToolbar

class NotificationsFragment : BaseHomeFragment() {

    private var mListView: ListView? = null
    private var mAdapter: NotificationsAdapter? = null
    private var mNoResults: TextView? = null
    private var mSpinner: ProgressBar? = null
    /**
     * Offset of the next page to request; it stays 0 until the first page arrives, then grows by
     * mLimit with each appended page.
     */
    private var mOffset: Int = 0
    private val mLimit: Int = 30

    override fun getTitle(): String = UWText.get("inbox_title")

    override fun getRawTitle(): String = "Notifications"

    protected override fun showsUpInGA(): Boolean = true

    /**
     * Its run() always requests offset 0, so each resume re-fetches the newest page rather than
     * continuing the paging.
     */
    private val mHandler = object : UWHandler(this) {

        override fun run() {
            RestService.getUWEndPoint().getNotifications(0, mLimit).enqueue(mCallback)
        }
    }
    private val mCallback = object : UWCallback<NotificationWrapper>() {

        override fun success(response: NotificationWrapper?) {
            // Responses that arrive after onDestroyView find mAdapter null and are dropped.
            if (response != null && response.success && mAdapter != null) {
                mAdapter!!.prependContent(response.notifications)
                // Only the first load moves the offset past the first page (0 to 30), so an offset
                // already advanced by paging is not pulled back when onResume reloads.
                if (mOffset == 0) mOffset = mLimit
                mSpinner!!.visibility = View.GONE
                // From now on an empty list shows the no-results text instead of the spinner.
                mListView!!.emptyView = mNoResults
            }
        }
    }

    public override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_notifications, container, false) as ViewGroup
        mListView = mRootView!!.findViewById<View>(R.id.listView) as ListView

        return mRootView as ViewGroup
    }

    private fun loadNewNotifications() {
        RestService.getUWEndPoint().getNotifications(mOffset, mLimit).enqueue(object : UWCallback<NotificationWrapper>() {
            override fun success(response: NotificationWrapper?) {
                if (response != null && response.success && mAdapter != null) {
                    mAdapter!!.appendContent(response.notifications)
                    // With mLimit 30, successive pages are requested at 30, 60, 90 and so on.
                    mOffset += mLimit
                }
            }

            override fun failure() {

            }
        })
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity

        if (activity != null && !activity.isFinishing) {
            if (mRootView != null) {
                mAdapter = NotificationsAdapter(mRootView!!.context)
                mListView!!.adapter = mAdapter

                mNoResults = mRootView!!.findViewById<View>(android.R.id.empty) as TextView
                mSpinner = mRootView!!.findViewById<View>(R.id.loading) as ProgressBar

                // Until the first response arrives, the empty list shows the loading spinner.
                mListView!!.emptyView = mSpinner

                mListView!!.setOnScrollListener(object : AbsListView.OnScrollListener {

                    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                        // Loading more?
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mListView != null) {
                            val totalCount = mListView!!.count
                            val lastVisiblePos = mListView!!.lastVisiblePosition
                            // Loads more once the last visible row is within 10 of the end. For
                            // example, with 30 rows and row 20 visible, 20 >= 20 triggers a load.
                            val closeToEnd = lastVisiblePos >= totalCount - 10

                            if (closeToEnd) {
                                loadNewNotifications()
                            }
                        }
                    }

                    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

                    }
                })

                ViewCompat.setNestedScrollingEnabled(mListView!!,  true)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Cancelling first keeps a pending run from stacking with the new one.
        mHandler.cancelDelayed()
        mHandler.runDelayed(0)
    }

    override fun onPause() {
        super.onPause()

        mHandler.cancelDelayed()
    }

    override fun onStop() {
        super.onStop()

        mHandler.cancelDelayed()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // mOffset is reset only when an adapter existed, so paging restarts at 0 with the next
        // view.
        if (mAdapter != null) {
            mListView?.adapter = null
            mAdapter = null
            mOffset = 0
        }

        mListView = null
        mRootView = null
    }


    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE
}
