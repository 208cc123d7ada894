/*
 * Checks GridSpacingItemDecoration on a real three-column grid of five items, 300px wide, with
 * 30px between columns and 20px between rows, comparing each item's Rect as a short string.
 */
package com.wang.lan.mei.decoration;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    @Test
    public void splitsColumnGapsEvenlyAndSpacesRowsAfterTheFirst() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3));
        grid.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d", "e")) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        });
        // A height spec of 0 is UNSPECIFIED with size 0, so the grid takes the height its rows
        // need and all five children are laid out for getChildAt.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 300, grid.getMeasuredHeight());

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, 20);
        // [left,top][right,bottom] of columns 0, 1 and 2, then of columns 0 and 1 of the next row.
        String[] expected = {
            "[0,0][20,0]", "[10,0][10,0]", "[20,0][0,0]", "[0,20][20,0]", "[10,20][10,0]"};
        for (int position = 0; position < expected.length; position++) {
            Rect offsets = new Rect();
            View child = grid.getChildAt(position);
            decoration.getItemOffsets(offsets, child, grid, new RecyclerView.State());
            assertEquals("position " + position, expected[position], offsets.toShortString());
        }
    }
}
