// Stand-in for Groupie (com.xwray:groupie 2.x): ExpandableItem, the header item of an ExpandableGroup.
package com.xwray.groupie;

public interface ExpandableItem {

    void setExpandableGroup(ExpandableGroup onToggleListener);
}
