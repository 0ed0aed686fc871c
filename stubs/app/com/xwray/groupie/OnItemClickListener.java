// Stand-in for Groupie (com.xwray:groupie 2.x): OnItemClickListener of a GroupAdapter.
package com.xwray.groupie;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(Item item, View view);
}
