// Stand-in for Groupie (com.xwray:groupie 2.x): Section, an optional header, a list of groups, an optional footer.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section extends NestedGroup {

    private final List<Group> children = new ArrayList<>();
    private Group header;
    private Group footer;

    public Section() {
    }

    public Section(Group header) {
        setHeader(header);
    }

    @Override
    public int getGroupCount() {
        return (header == null ? 0 : 1) + children.size() + (footer == null ? 0 : 1);
    }

    @Override
    public Group getGroup(int position) {
        if (header != null) {
            if (position == 0) return header;
            position--;
        }
        if (position == children.size() && footer != null) return footer;
        return children.get(position);
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        // Each change reports the whole section as changed; Groupie's Section reports the inserted
        // range, and its update diffs the old and new children.
        notifyChanged();
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) group.registerGroupDataObserver(this);
        children.addAll(groups);
        notifyChanged();
    }

    public void update(Collection<? extends Group> groups) {
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        addAll(groups);
    }

    public void setHeader(Group header) {
        if (this.header != null) this.header.unregisterGroupDataObserver(this);
        this.header = header;
        if (header != null) header.registerGroupDataObserver(this);
        notifyChanged();
    }

    public Group getFooter() {
        return footer;
    }

    public void setFooter(Group footer) {
        if (this.footer != null) this.footer.unregisterGroupDataObserver(this);
        this.footer = footer;
        if (footer != null) footer.registerGroupDataObserver(this);
        notifyChanged();
    }
}
