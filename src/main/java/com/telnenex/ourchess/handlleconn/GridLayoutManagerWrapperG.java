package com.telnenex.ourchess.handlleconn;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The grids whose items are changed off the main thread (games) lay out through this: a pass that
 * meets a list changed before its notification came is dropped, and the notification lays it out
 * again.
 */
public class GridLayoutManagerWrapperG extends GridLayoutManager {

    public GridLayoutManagerWrapperG(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("error", "GridLayoutManagerWrapperG", e);
        }
    }
}
