/*
 * Holds one history row: its container layout, date and name texts, an image in a Fresco drawee
 * view and a delete icon. newInstance finds each view by id in the inflated row, and the
 * constructor only keeps them. Binding data and handling clicks are left to the caller.
 */
package com.renratec.kamilasmar.viewholders;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renratec.kamilasmar.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mlinLinearLayout;
    public TextView dateTV;
    public TextView nameTV;
    public SimpleDraweeView imageView;
    public AppCompatImageView delete;

    public HistoryViewHolder(View parent, LinearLayout mlinLinearLayout, TextView dateTV, TextView nameTV,SimpleDraweeView imageView,AppCompatImageView delete) {
        super(parent);
        this.mlinLinearLayout = mlinLinearLayout;
        this.dateTV = dateTV;
        this.nameTV = nameTV;
        this.imageView = imageView;
        this.delete = delete;
    }

    /**
     * An id missing from the inflated layout leaves its field null instead of failing here, so a
     * null view shows up only when a caller first uses it.
     */
    public static HistoryViewHolder newInstance(View parent) {
        LinearLayout mlinLinearLayout = (LinearLayout) parent.findViewById(R.id.historyItem);
        TextView dateTV = (TextView) parent.findViewById(R.id.dateTV);
        TextView nameTV = (TextView) parent.findViewById(R.id.nameTV);
        SimpleDraweeView imageView = (SimpleDraweeView) parent.findViewById(R.id.image_atLeft);
        AppCompatImageView delete = (AppCompatImageView) parent.findViewById(R.id.deleteFav);

        return new HistoryViewHolder(parent, mlinLinearLayout, dateTV, nameTV,imageView,delete);
    }
}
