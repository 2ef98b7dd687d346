/*
 * Adds space after the last item only, measured against the adapter's current item count.
 */
package com.renratec.kamilasmar.adapters.simpleitemdecoration.linear;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given number of pixels after the last cell of a horizontal list.
 */
public class EndOffsetItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOffsetPx;

    public EndOffsetItemDecoration(int offsetPx) {
        mOffsetPx = offsetPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with 10 items only position 9 gets the right offset; every other cell keeps 0.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = mOffsetPx;
        }
    }
}
