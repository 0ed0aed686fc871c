/*
 * Shows two tabs of bid lists for the current user, titled from the keys in mKeys.
 */
package com.fenneto.app.data.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.fragment.BidListFragment;

public class BidPagerAdapter extends BasePagerAdapter {
  private final String[] mKeys = {"bids_placed", "bids_received"};
  private final String mUserId;

  public BidPagerAdapter(final FragmentManager fm) {
    super(fm);

    // The user id is read once at construction, so a later change of user is not seen.
    mUserId = UserProvider.getInstance().getCurrentUser().user_id;
  }

  @Override
  public String getKey(final int position) {
    return mKeys[position];
  }

  @Override
  public Fragment getItem(final int i) {
    // Passes true for tab 0 and false for the other tab.
    return BidListFragment.newInstance(mUserId, i == 0);
  }

  @Override
  public int getCount() {
    return mKeys.length;
  }
}
