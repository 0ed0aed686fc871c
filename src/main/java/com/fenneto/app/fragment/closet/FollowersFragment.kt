/*
 * Shows a paged, scrolling list of either the users who follow a given user or the users that user
 * follows, chosen by the FollowerType argument. Its data lives in a FollowersFragmentState held by
 * the inherited subscription. fetchUsers marks a fetch as running, then sends FollowingQuery or
 * FollowersQuery with the page size and the current cursor. It hands the returned connection to
 * handleResponse, which merges the page into the followers list, redraws the section, and stores
 * the new cursor, end flag and list in one reduce. The first fetch starts from initializeItems,
 * and later ones come from the infinite scroll listener.
 */
package com.fenneto.app.fragment.closet

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.api.Input
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.FollowersQuery
import com.fenneto.app.FollowingQuery
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.FollowerUserConnection
import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.helpers.InfiniteScrollListener
import com.fenneto.app.items.NoResultsItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.android.synthetic.main.fragment_recyclerview_grid.view.*

class FollowersFragment : StateFragment<FollowersFragmentState>() {

        private val usersSection = Section()
            private val adapter = GroupAdapter<GroupieViewHolder>()

            companion object {
                // Both arguments are read back by initializeState, which throws if either is
                // missing.
                fun newInstance(userId: String, followerType: FollowerType): FollowersFragment {
                    val fragment = FollowersFragment()
                    fragment.arguments = bundleOf(
                        "userId" to userId,
                        "followerType" to followerType
                    )
                    return fragment
                }
            }

            override fun initializeState(): FollowersFragmentState {
                // The !! makes a fragment created without newInstance fail here instead of running
                // with a null user id.
                val userId = this.arguments?.getString("userId")!!
                val followerType = this.arguments?.getParcelable<FollowerType>("followerType")!!
                return FollowersFragmentState(userId, followerType)
            }

            override fun initializeItems(vg: ViewGroup) {
                adapter.add(usersSection)
                val layoutManager = LinearLayoutManager(context)
                // Each time the listener asks for more, fetchUsers runs, and its own guard ignores
                // calls while a fetch is running or after the last page.
                vg.recyclerView.addOnScrollListener(object: InfiniteScrollListener(layoutManager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                        fetchUsers()
                    }
                })
                vg.recyclerView.adapter = adapter
                vg.recyclerView.layoutManager = layoutManager
                vg.recyclerView.addItemDecoration(object: androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                    // Every item gets the same 4dp gap on all four sides, converted to pixels once
                    // when the decoration is built.
                    val offset = UIUtils.convertDpToPixel(4f, context).toInt()

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        outRect.set(offset, offset, offset, offset)
                    }
                })
                // Loads the first page while the state's after is still null, so handleResponse
                // replaces rows instead of appending.
                fetchUsers()
            }

            private fun handleResponse(connection: FollowerUserConnection) {
                val state = subscription.state

                // Copied so the list held in the current state is not changed before the reduce at
                // the end.
                val followers = ArrayList(state.followers)

                // A null cursor means this response is the first page, so any earlier rows are
                // dropped. On a first load the list starts empty, while on page two, with after
                // set, the old rows stay and new ones are appended.
                if (state.after == null) {
                   followers.clear()
                }

                // Nodes whose id is already in the list are skipped, so a user returned on two
                // pages appears only once.
                connection.nodes()
                    .filter { node ->
                        !followers.any { it.userId == node.id() }
                    }.map {
                        FollowerState(
                            userId = it.id(),
                            profileImage = it.profileImage()?.url(),
                            name = it.displayName(),
                            isVerified = it.isVerifiedUser(),
                            viewerIsFollowing = it.viewerIsFollowing()
                        )
                    }.let {
                        followers.addAll(it)
                    }

                // Every FollowerItem is given this same subscription, narrowed to the followers
                // list, so its reads and writes go through the parent state.
                val followerSubscription = subscription.convert(
                {it.followers},
                {ps, s -> ps.copy(followers = s)}
                )
                // One item is built per follower, so an empty list after merging falls to the
                // no-results branch.
                followers.map {
                    FollowerItem(followerSubscription)
                }.let { items ->
                    if(items.isNotEmpty()) {
                        usersSection.update(items)
                    }
                    else {
                        // The message key depends on whether the list belongs to the signed-in
                        // user and on the list type, and currentUser!! throws when no user is
                        // signed in.
                        UWText.get(when {
                            state.userId == UserProvider.getInstance().currentUser!!.id && state.followerType == FollowerType.FOLLOWERS -> {
                                "closet_user_no_followers"
                            }
                            state.userId != UserProvider.getInstance().currentUser!!.id && state.followerType == FollowerType.FOLLOWERS -> {
                                "closet_no_followers"
                            }
                            state.userId == UserProvider.getInstance().currentUser!!.id && state.followerType == FollowerType.FOLLOWING -> {
                                "closet_user_no_following"
                            }
                            state.userId != UserProvider.getInstance().currentUser!!.id && state.followerType == FollowerType.FOLLOWING -> {
                                "closet_no_following"
                            }
                            else -> {
                                // Any other followerType leaves the no-results item without text.
                                null
                            }
                        }).let { text ->
                            listOf(NoResultsItem(text = text)).let { items ->
                                usersSection.update(items)
                            }
                        }
                    }
                }

                // With a page of 30 where hasNextPage is true and endCursor is some cursor C, this
                // stores after = C and endReached = false, so the next scroll asks for the 30
                // after C. If hasNextPage is false, endReached is set and further fetches stop.
                // The !! throws if hasNextPage comes back null.
                subscription.reduce {
                    it.copy(
                        fetching = false,
                        endReached = !connection.pageInfo().hasNextPage()!!,
                        after = connection.pageInfo().endCursor(),
                        followers = followers
                    )
                }
            }

            fun fetchUsers() {
                val state = subscription.state
                // This check keeps scroll events from starting overlapping requests and stops
                // fetching after the last page.
                if (!state.fetching && !state.endReached) {
                    subscription.reduce {
                        it.copy(
                            fetching = true
                        )
                    }
                    // state is the snapshot taken before fetching was set, and its after cursor is
                    // where the query pages from.
                    if (state.followerType == FollowerType.FOLLOWING) {

                        FollowingQuery(state.userId, state.first, Input.fromNullable(state.after))
                            .let { query ->
                                GraphQLProvider.query(context, query, { data ->
                                    data?.user()?.followingConnection()?.fragments()?.followerUserConnection()?.let {
                                        // A response with no connection only clears fetching, so a
                                        // later scroll can retry.
                                        handleResponse(it)
                                    } ?: subscription.reduce { it.copy(fetching = false) }
                                }, { error ->
                                    GraphQLProvider.showToast(context, error)
                                    // On error the toast is shown and fetching is cleared, and
                                    // since the cursor is unchanged, the same page is requested
                                    // next time.
                                    subscription.reduce { it.copy(fetching = false) }
                                })
                            }
                    }
                    else {

                        FollowersQuery(state.userId, state.first, Input.fromNullable(state.after))
                            .let { query ->
                                GraphQLProvider.query(context, query, { data ->
                                    data?.user()?.followersConnection()?.fragments()?.followerUserConnection()?.let {
                                        handleResponse(it)
                                    } ?: subscription.reduce { it.copy(fetching = false) }
                                }, { error ->
                                    GraphQLProvider.showToast(context, error)
                                    subscription.reduce { it.copy(fetching = false) }
                                })
                            }
                    }
                }
            }

            override fun stateChanged(state: FollowersFragmentState) {
                // Any state change rebinds the whole adapter, not just the changed rows.
                adapter.notifyDataSetChanged()
            }

            override fun getLayout() = R.layout.fragment_recyclerview_grid

            override fun getTitle() = null
            override fun getRawTitle() = "Followers"

        }
