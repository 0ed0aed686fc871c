/*
 * Shows the credit history as an endlessly scrolling list. Building the view creates a fresh
 * adapter, calls invalidateCredit on CreditProvider and requests the first page at offset 0. The
 * scroll listener requests each further page. Every successful REST response is appended to the
 * adapter that was current when its request started.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.adapters.CreditHistoryAdapter
import com.fenneto.app.data.models.legacyapi.CreditEventsWrapper
import com.fenneto.app.data.providers.CreditProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.InfiniteScrollListener
import com.fenneto.app.view.UWToolbar

/**
 * Credit balance with the history of credit events
 */
open class CreditHomeFragment : BaseHomeFragment() {
    /**
     * Replaced on each view creation. loadHistory reads whichever adapter is current at the moment
     * a page is requested.
     */
    private var adapter = CreditHistoryAdapter()

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val recyclerView = inflater.inflate(R.layout.fragment_recyclerview, container, false) as RecyclerView
        // A new adapter is made every time the view is built, so a recreated view starts empty
        // instead of keeping rows appended to the previous list.
        adapter = CreditHistoryAdapter()
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : InfiniteScrollListener(recyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The offset is the item count minus one. With 21 items shown, the next request
                // starts at offset 20. A count of 0 or 1 requests nothing.
                if (totalItemsCount > 1) loadHistory(totalItemsCount - 1)
            }
        })
        CreditProvider.getInstance().invalidateCredit()
        loadHistory(0)
        return recyclerView
    }

    private fun loadHistory(offset: Int) {
        // Captured at request time, so a response that arrives after the view has been rebuilt
        // fills the adapter it was requested for, not the new one.
        val target = adapter
        RestService.getUWEndPoint().getCreditHistory(PAGE_SIZE, offset).enqueue(object : UWCallback<CreditEventsWrapper>() {
            override fun success(response: CreditEventsWrapper) {
                // Unsuccessful responses and responses without events are dropped silently.
                // Nothing is shown and nothing is retried.
                if (response.success && response.events != null) target.appendContent(response.events)
            }
        })
    }

    override fun getTitle(): String = UWText.get("credit_credit")

    override fun getRawTitle() = "Credit"

    override fun showsUpInGA() = true

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE

    companion object {
        /**
         * Number of events requested per page. The offset sent with it comes from the scroll
         * listener.
         */
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance() = CreditHomeFragment()
    }
}
