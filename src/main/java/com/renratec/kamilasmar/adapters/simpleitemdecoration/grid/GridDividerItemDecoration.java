/*
 * Reserves space in getItemOffsets and paints dividers into it in onDraw, by the same two rules. A
 * vertical divider goes to the right of every cell outside the last column, and a horizontal one
 * above every cell after the first row. Cells are taken to run row by row in adapter order.
 */
package com.renratec.kamilasmar.adapters.simpleitemdecoration.grid;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws dividers between the cells of a grid with the given number of columns.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mHorizontalDivider;
    private final Drawable mVerticalDivider;
    private final int mNumColumns;

    public GridDividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, int numColumns) {
        mHorizontalDivider = horizontalDivider;
        mVerticalDivider = verticalDivider;
        mNumColumns = numColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with 3 columns: positions 0 and 1 get space on the right, 2 does not, and 3 and
        // later get space on top. A column count of zero throws ArithmeticException.
        if (position % mNumColumns != mNumColumns - 1) {
            outRect.right = mVerticalDivider.getIntrinsicWidth();
        }
        if (position >= mNumColumns) {
            outRect.top = mHorizontalDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position % mNumColumns != mNumColumns - 1) {
                // Drawn in the gap that getItemOffsets left to the child's right, spanning the
                // child's height.
                mVerticalDivider.setBounds(child.getRight(), child.getTop(),
                        child.getRight() + mVerticalDivider.getIntrinsicWidth(), child.getBottom());
                mVerticalDivider.draw(canvas);
            }
            if (position >= mNumColumns) {
                // Fills the gap above the child, from its left edge to its right edge.
                mHorizontalDivider.setBounds(child.getLeft(), child.getTop() - mHorizontalDivider.getIntrinsicHeight(),
                        child.getRight(), child.getTop());
                mHorizontalDivider.draw(canvas);
            }
        }
    }
}
