/*
 * Supplies per-item offsets for a grid RecyclerView: getItemOffsets takes each item's column from
 * its adapter position and splits the column gap so the edge columns get no outer padding.
 */
package com.wang.lan.mei.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a grid of spanCount columns: horizontalSpacing pixels between columns and verticalSpacing
 * pixels between rows, with no space on the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each column gives up an equal share of the gaps, so all columns keep the same width.
        outRect.left = column * horizontalSpacing / spanCount;
        // With 3 columns and 30px: column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // column 2 gets 20 and 0, so every item gives up 20px.
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Positions below spanCount form the first row and get no top gap; this test and the
        // column formula both treat every item as one span wide.
        outRect.top = position < spanCount ? 0 : verticalSpacing;
    }
}
