/*
 * Binds one cursor row to each cell: the title text, the video URL and the isEnabled value are
 * kept on the holder, and Glide loads the image. A click hands the holder and its adapter position
 * to the listener, which can read videoUrl and isFree from the holder.
 */
package com.renratec.kamilasmar.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.viewholders.GameViewHolder;

/**
 * The video cells of one category: image and title. A cell's isFree is the row's isEnabled.
 */
public class GameCursorAdapter extends RecyclerView.Adapter<GameCursorAdapter.ItemHolder> {
    private final Context context;
    /**
     * Must stay open while the list is shown, because every bind reads rows through it.
     */
    private final Cursor cursor;
    private OnItemClickListener onItemClickListener;
    /**
     * 1 lays the cells out in a grid: each one fills its column.
     */
    public int gridLayout = 0;

    public GameCursorAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null cursor shows an empty list.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_game, parent, false);
        if (gridLayout == 1) {
            // This works because inflating with the parent, even with attach set to false, gives
            // the view layout params to change.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Each bind moves the shared cursor, so the column reads must follow at once on the same
        // thread.
        cursor.moveToPosition(position);
        // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks a column.
        holder.GameName.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        holder.videoUrl = cursor.getString(cursor.getColumnIndexOrThrow("video_url"));
        holder.isFree = cursor.getString(cursor.getColumnIndexOrThrow("isEnabled"));
        // centerCrop fills the image view and crops what overflows; the launcher icon shows while
        // the image loads.
        Glide.with(context)
                .load(cursor.getString(cursor.getColumnIndexOrThrow("image_url")))
                .centerCrop()
                .placeholder(R.drawable.ic_launcher)
                .into(holder.cell.gameImage);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final GameViewHolder cell;
        public AppCompatTextView GameName;
        public String videoUrl;
        public String isFree;

        ItemHolder(View view) {
            super(view);
            cell = GameViewHolder.newInstance(view);
            GameName = cell.gameName;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during a data change; it is
            // passed on as it is.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, getAdapterPosition());
            }
        }
    }
}
