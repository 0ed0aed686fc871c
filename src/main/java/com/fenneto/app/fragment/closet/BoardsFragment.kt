/*
 * Shows a user's boards in a two-column grid that loads more pages as the list scrolls. Paging is
 * driven by state held in the StateFragment subscription: any state whose offset is zero makes
 * stateChanged call fetchBoards. fetchBoards marks a request as in flight, asks the REST endpoint
 * for one page, then replaces or appends items in boardsSection and moves the offset on. Each
 * board item gets invalidateBoardsSubject, and an emission on it resets the offset so the list
 * reloads from the first page.
 */
package com.fenneto.app.fragment.closet

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BoardsWrapper
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.helpers.InfiniteScrollListener
import com.fenneto.app.items.BoardItem
import com.fenneto.app.items.NoResultsItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_recyclerview_grid.view.*

open class BoardsFragment : StateFragment<BoardsFragmentState>() {
    companion object {
        fun newInstance(userId: String): BoardsFragment {
            val fragment = BoardsFragment()
            fragment.arguments = bundleOf("userId" to userId)

            return fragment
        }
    }

    override fun getTitle(): String? = null

    override fun getRawTitle(): String = "Boards"

    override fun getLayout(): Int = R.layout.fragment_recyclerview_grid

    override fun initializeState(): BoardsFragmentState {
        // With no "userId" argument, the current user's boards are shown.
        val userId = arguments?.getString("userId") ?: UserProvider.getInstance().currentUser.id

        return BoardsFragmentState(userId = userId)
    }

    override fun initializeItems(vg: ViewGroup) {
        val adapter = GroupAdapter<GroupieViewHolder>()

        // The adapter and the grid layout manager both use two spans, so item span sizes match the
        // grid.
        adapter.spanCount = 2

        adapter.add(boardsSection)

        val layout = vg.recyclerView.layoutManager as GridLayoutManager

        layout.spanCount = 2

        vg.recyclerView.addOnScrollListener(object : InfiniteScrollListener(layout) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                fetchBoards()
            }
        })

        vg.recyclerView.adapter = adapter

        vg.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Each item gets 4dp on every side, so neighbouring items sit 8dp apart.
            val offset = UIUtils.convertDpToPixel(4f, context).toInt()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(offset, offset, offset, offset)
            }
        })

        // Invalidation restarts paging from the first page
        val subscription = invalidateBoardsSubject.subscribe {
            // Clearing endReached lets fetchBoards pass its guard, and the zero offset makes
            // stateChanged fetch again.
            this.subscription.reduce { prevState ->
                prevState.copy(offset = 0, endReached = false)
            }
        }

        this.subscription.subscribe(subscription)
    }

    override fun stateChanged(state: BoardsFragmentState) {
        // Reducers that keep the offset at zero, such as setting fetching, also reach this call;
        // the fetching guard in fetchBoards stops a second request.
        if (state.offset == 0) {
            fetchBoards()
        }
    }

    fun fetchBoards() {
        val state = subscription.state

        // Skips the request while one is in flight or once the last page has arrived.
        if (state.fetching || state.endReached) return

        subscription.reduce {
            it.copy(fetching = true)
        }

        // The request uses the snapshot taken before fetching was set, and the callback uses the
        // same offset and limit.
        val call = RestService.getUWEndPoint().getBoards(state.userId, state.limit, state.offset)

        call.enqueue(object: UWCallback<BoardsWrapper?>() {
            override fun success(response: BoardsWrapper?) {
                // The id list is copied and emptied on a reload, so the filter below drops only
                // boards already shown in this pass.
                val boardIds = ArrayList(state.boardIds)

                if (state.offset == 0) {
                    boardIds.clear()
                }

                // A null response or boards list falls through to failure().
                response?.boards?.filter { !boardIds.contains(it.id) }?.let {
                    boardIds.addAll(it.map { board -> board.id })
                    val items = it.map { board -> BoardItem(board, state.userId, invalidateBoardsSubject) }

                    if (state.offset == 0) {
                        if (items.isNotEmpty()) {
                            boardsSection.update(items)
                        } else {
                            // An empty first page shows a NoResultsItem placeholder.
                            boardsSection.update(listOf(NoResultsItem()))
                        }
                    } else {
                        boardsSection.addAll(items)
                    }

                    // endReached counts the unfiltered response. With limit 20 at offset 40, a
                    // reply of 13 boards sets offset 60 and endReached true.
                    subscription.reduce {
                        it.copy(
                            offset = state.offset + state.limit,
                            fetching = false,
                            endReached = response.boards.size < state.limit,
                            boardIds = boardIds
                        )
                    }
                } ?: failure()
            }

            override fun failure() {
                // After a failure, no more pages load until an invalidation resets endReached.
                subscription.reduce { it.copy(fetching = false, endReached = true) }
            }
        })
    }

    private val boardsSection = Section()
    private var invalidateBoardsSubject = PublishSubject.create<Unit>()

}
