// Stand-in for Groupie (com.xwray:groupie 2.x): GroupDataObserver, how a group tells its parent it changed.
package com.xwray.groupie;

public interface GroupDataObserver {

    /** The group's items were added, removed or replaced. */
    void onChanged(Group group);

    /** The item at this position inside the group changed. */
    void onItemChanged(Group group, int position);
}
