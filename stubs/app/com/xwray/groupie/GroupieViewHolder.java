// Stand-in for Groupie (com.xwray:groupie 2.x): GroupieViewHolder, a RecyclerView row holder with extras.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    private final Map<String, Object> extras = new HashMap<>();

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    public View getRoot() {
        return itemView;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
