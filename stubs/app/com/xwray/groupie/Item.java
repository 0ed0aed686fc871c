// Stand-in for Groupie (com.xwray:groupie 2.x): Item, one RecyclerView row (its view type is its layout).
package com.xwray.groupie;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {

    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id = ID_COUNTER.decrementAndGet();
    private final Map<String, Object> extras = new HashMap<>();
    private GroupDataObserver parentDataObserver;

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    public long getId() {
        return id;
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void notifyChanged() {
        if (parentDataObserver != null) parentDataObserver.onItemChanged(this, 0);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Item has one item, asked for " + position);
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return item == this ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        parentDataObserver = observer;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        if (parentDataObserver == observer) parentDataObserver = null;
    }
}
