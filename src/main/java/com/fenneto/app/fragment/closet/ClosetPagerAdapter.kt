/*
 * Maps the four closet tab positions to page fragments for a view pager. Each fragment is built
 * lazily on first request and then reused. The products page gets the shared subscription, while
 * the other three get only the user id read from its state.
 */
package com.fenneto.app.fragment.closet

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.fragment.statefragment.Subscription

class ClosetPagerAdapter(
  fm: FragmentManager,
  private val subscription: Subscription<ClosetFragmentState>
) : FragmentStatePagerAdapter(fm) {
  private val productsFragment by lazy { ProductsFragment.newInstance(subscription) }
  private val boardsFragment by lazy { BoardsFragment.newInstance(subscription.state.userId) }

  private val followingFragment by lazy {
    FollowersFragment.newInstance(subscription.state.userId, FollowerType.FOLLOWING)
  }

  private val followersFragment by lazy {
    FollowersFragment.newInstance(subscription.state.userId, FollowerType.FOLLOWERS)
  }

  /**
   * Positions are ClosetTab ordinals, so reordering that enum reorders the pages; any other index
   * throws.
   */
  override fun getItem(position: Int): StateFragment<*> = when (position) {
    ClosetTab.CLOSET.ordinal -> productsFragment
    ClosetTab.FAVORITES.ordinal -> boardsFragment
    ClosetTab.FOLLOWING.ordinal -> followingFragment
    ClosetTab.FOLLOWERS.ordinal -> followersFragment
    else -> throw IndexOutOfBoundsException()
  }

  override fun getCount(): Int {
    return 4
  }
}
