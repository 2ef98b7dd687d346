/*
 * Holds a feed header row and exposes its LinearLayout container, which newInstance looks up in
 * the inflated view, so callers can fill it with content.
 */
package com.renratec.kamilasmar.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.renratec.kamilasmar.R;

public class FeedHeaderViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout row_container;


    public FeedHeaderViewHolder(View parent, LinearLayout row_container) {
        super(parent);
        this.row_container = row_container;


    }

    public static FeedHeaderViewHolder newInstance(View parent) {
        LinearLayout row_container = (LinearLayout) parent.findViewById(R.id.feed_header_ll_container);

        return new FeedHeaderViewHolder(parent, row_container);
    }
}
