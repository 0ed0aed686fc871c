// Stand-in for Groupie (com.xwray:groupie 2.x): Group, a run of adapter items (an Item or a nest of Groups).
package com.xwray.groupie;

public interface Group {

    int getItemCount();

    Item getItem(int position);

    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
