/*
 * Leaves a gap the divider's intrinsic width to the left of every cell except adapter position 0,
 * then paints the divider into the gaps between the attached children.
 */
package com.renratec.kamilasmar.adapters.simpleitemdecoration.linear;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider between the cells of a horizontal list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Starts at child index 1, so the leftmost attached child gets no drawing. Each later
        // child gets the divider in the gap to its left, at full height.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            mDivider.setBounds(child.getLeft() - mDivider.getIntrinsicWidth(), child.getTop(), child.getLeft(), child.getBottom());
            mDivider.draw(canvas);
        }
    }
}
