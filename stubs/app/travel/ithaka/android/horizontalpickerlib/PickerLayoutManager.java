// Stand-in for HorizontalPicker (travel.ithaka.android:horizontalpickerlib): PickerLayoutManager, reports the centred row when scrolling stops.
package travel.ithaka.android.horizontalpickerlib;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PickerLayoutManager extends LinearLayoutManager {

    public interface onScrollStopListener {
        void selectedView(View view);
    }

    private boolean changeAlpha = true;
    private onScrollStopListener onScrollStopListener;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public boolean isChangeAlpha() {
        return changeAlpha;
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setOnScrollStopListener(onScrollStopListener onScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        fadeChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        fadeChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        fadeChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onScrollStopListener == null) return;
        View selected = null;
        float closest = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(distanceFromCenter(child));
            if (distance < closest) {
                closest = distance;
                selected = child;
            }
        }
        onScrollStopListener.selectedView(selected);
    }

    /** Rows fade as they move away from the centre (to 30% at half the list's size). */
    private void fadeChildren() {
        // This stub only changes each row's alpha, whereas the library's PickerLayoutManager also
        // scales rows down as they move away from the centre.
        if (!changeAlpha) return;
        float half = (getOrientation() == HORIZONTAL ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = half == 0 ? 0 : Math.min(1f, Math.abs(distanceFromCenter(child)) / half);
            child.setAlpha(1f - 0.7f * distance);
        }
    }

    private float distanceFromCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - getWidth() / 2f;
        }
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f - getHeight() / 2f;
    }
}
