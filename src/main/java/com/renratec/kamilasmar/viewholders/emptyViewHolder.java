/*
 * Wraps a view in a RecyclerView holder that has no fields, for rows that need no binding.
 */
package com.renratec.kamilasmar.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class emptyViewHolder extends RecyclerView.ViewHolder{

    public emptyViewHolder(View parent) {
        super(parent);
    }

    public static emptyViewHolder newInstance(View parent) {

        return new emptyViewHolder(parent);
    }
}
