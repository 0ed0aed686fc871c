/*
 * Supplies a two-page pager: position 0 lists bought orders and position 1 lists sold orders. Each
 * position's label key comes from mKeys, whose length also sets the page count.
 */
package com.fenneto.app.data.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenneto.app.fragment.order.OrderListFragment;

public class OrderPagerAdapter extends BasePagerAdapter {

    private final String[] mKeys = new String[]{"orders_bought", "orders_sold"};

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public String getKey(int position) {
        return mKeys[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the sold-orders list.
        if (position == 0) {
            return OrderListFragment.Companion.newInstance(OrderListFragment.OrderType.BOUGHT);
        } else {
            return OrderListFragment.Companion.newInstance(OrderListFragment.OrderType.SOLD);
        }
    }

    @Override
    public int getCount() {
        return mKeys.length;
    }
}
