package com.telnenex.ourchess.handlleconn;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridLayoutManagerWrapperG extends GridLayoutManager {

    public GridLayoutManagerWrapperG(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
