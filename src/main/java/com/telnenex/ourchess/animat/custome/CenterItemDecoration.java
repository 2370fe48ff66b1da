/*
 * Sets left and right insets for each item of a grid-laid-out RecyclerView from its column.
 * Neighbouring items share the configured gap, half on each side, and the outer edges get a margin
 * made from the pixels lost when the width is split evenly.
 */
package com.telnenex.ourchess.animat.custome;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public CenterItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The parent must use a GridLayoutManager, or this cast fails.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);

        int totalSpacing = (spanCount - 1) * spacing;
        int itemWidth = (parent.getWidth() - totalSpacing) / spanCount;
        int totalItemWidth = itemWidth * spanCount;
        int leftOver = parent.getWidth() - totalItemWidth;
        // This local shadows the field. For example, width 1000, 3 spans and gap 10 give an item
        // width of 326, a leftover of 22 and an edge margin of 22/6 = 3.
        int spacing = leftOver / (spanCount * 2);

        int column = position % spanCount;

        if (column == 0) {
            outRect.left = spacing;
            outRect.right = this.spacing / 2;
        } else if (column == spanCount - 1) {
            outRect.left = this.spacing / 2;
            outRect.right = spacing;
        } else {
            outRect.left = this.spacing / 2;
            outRect.right = this.spacing / 2;
        }
    }
}
