// Stand-in for Groupie (com.xwray:groupie 2.x): NestedGroup, the part Section and ExpandableGroup share.
package com.xwray.groupie;

public abstract class NestedGroup implements Group, GroupDataObserver {

    private GroupDataObserver parentDataObserver;

    public abstract int getGroupCount();

    public abstract Group getGroup(int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) count += getGroup(i).getItemCount();
        return count;
    }

    @Override
    public Item getItem(int position) {
        int rest = position;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            if (rest < group.getItemCount()) return group.getItem(rest);
            rest -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount());
    }

    @Override
    public int getPosition(Item item) {
        int offset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int position = group.getPosition(item);
            if (position >= 0) return offset + position;
            offset += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        // Groupie's NestedGroup keeps a list of observers; this stub holds one, so a second
        // registration replaces the first.
        parentDataObserver = observer;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        if (parentDataObserver == observer) parentDataObserver = null;
    }

    @Override
    public void onChanged(Group group) {
        notifyChanged();
    }

    @Override
    public void onItemChanged(Group group, int position) {
        int offset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group child = getGroup(i);
            if (child == group) {
                if (parentDataObserver != null) parentDataObserver.onItemChanged(this, offset + position);
                return;
            }
            offset += child.getItemCount();
        }
    }

    protected void notifyChanged() {
        if (parentDataObserver != null) parentDataObserver.onChanged(this);
    }
}
