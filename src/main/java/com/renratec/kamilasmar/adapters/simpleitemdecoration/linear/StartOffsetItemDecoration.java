package com.renratec.kamilasmar.adapters.simpleitemdecoration.linear;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space before the first cell of a horizontal list: a size in pixels, or a drawable's width.
 */
public class StartOffsetItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOffsetPx;

    public StartOffsetItemDecoration(int offsetPx) {
        mOffsetPx = offsetPx;
    }

    public StartOffsetItemDecoration(Drawable offsetDrawable) {
        this(offsetDrawable.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = mOffsetPx;
        }
    }
}
