/*
 * Holds one category row of a feed, with a header, a "see more" link and a horizontal list of
 * games for that category. newInstance looks up the three views, and the constructor adds divider
 * and start and end offset decorations to the inner list once. binViewHolderCategory runs on each
 * bind with the category id and name. It reloads the games cursor, gives the list a new
 * GameCursorAdapter and wires the see-more link to open GameGridActivity for that category. The
 * fragment it receives must be a SubscribeFragment, since it becomes the item click listener.
 */
package com.renratec.kamilasmar.viewholders;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renratec.kamilasmar.ApplicationContext;
import com.renratec.kamilasmar.GameGridActivity;
import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.adapters.GameCursorAdapter;
import com.renratec.kamilasmar.adapters.simpleitemdecoration.linear.DividerItemDecoration;
import com.renratec.kamilasmar.adapters.simpleitemdecoration.linear.EndOffsetItemDecoration;
import com.renratec.kamilasmar.adapters.simpleitemdecoration.linear.StartOffsetItemDecoration;
import com.renratec.kamilasmar.fragments.SubscribeFragment;
import com.renratec.kamilasmar.provider.VideosContract;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView recyclerView;
    public final AppCompatTextView seeMore;
    public final AppCompatTextView layout_header;

    public View parent;

    /**
     * Decorations are added here, once per holder, and not on each bind, so rebinding a recycled
     * holder does not stack them.
     */
    public CategoryViewHolder(View parent, RecyclerView recyclerView, AppCompatTextView seeMore, AppCompatTextView layout_header) {
        super(parent);
        this.recyclerView = recyclerView;
        this.seeMore = seeMore;
        this.layout_header = layout_header;
        this.parent = parent;

        // Resources come from the application-wide context, so the drawable and offsets do not
        // depend on the hosting activity.
        Drawable dividerDrawable = ContextCompat.getDrawable(ApplicationContext.getContext(), R.drawable.divider_sample);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(dividerDrawable);
        Resources resources = ApplicationContext.getContext().getResources();
        // Offsets are turned from dimension resources into whole pixels before they are passed to
        // the decorations.
        int startOffsetPx = resources.getDimensionPixelOffset(R.dimen.start_offset);
        StartOffsetItemDecoration mStartOffsetItemDecoration = new StartOffsetItemDecoration(startOffsetPx);
        int endOffsetPx = resources.getDimensionPixelOffset(R.dimen.end_offset);
        EndOffsetItemDecoration mEndOffsetItemDecoration = new EndOffsetItemDecoration(endOffsetPx);
        recyclerView.addItemDecoration(mDividerItemDecoration);
        recyclerView.removeItemDecoration(mStartOffsetItemDecoration);
        recyclerView.addItemDecoration(mStartOffsetItemDecoration);
        recyclerView.addItemDecoration(mEndOffsetItemDecoration);
    }

    public static CategoryViewHolder newInstance(View parent) {
        RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.row_recyclerview);
        AppCompatTextView seeMore = (AppCompatTextView) parent.findViewById(R.id.see_more);
        AppCompatTextView layout_header = (AppCompatTextView) parent.findViewById(R.id.layout_header);

        return new CategoryViewHolder(parent, recyclerView, seeMore, layout_header);
    }

    public GameCursorAdapter gamesAdapter;
    private Cursor mCursor;

    /**
     * Each bind closes the cursor of the bind before, queries the content provider for this
     * category and gives the list a new adapter.
     * The category goes into the selection unquoted, so it must be valid as plain SQL, such as a
     * numeric id.
     */
    public void binViewHolderCategory(final String category, final String name, final Fragment fragment) {

        // A new layout manager is made on each bind, because one layout manager can be attached to
        // only one RecyclerView and setLayoutManager replaces the old one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Closing the earlier cursor before replacing it stops repeated binds of a recycled holder
        // from leaving cursors open; the cursor of the latest bind stays open.
        if (mCursor != null) mCursor.close();
        mCursor = fragment.getActivity().getContentResolver().query(
                VideosContract.Entry.CONTENT_URI, null, "category_id = " + category, null, null);

        layout_header.setText(name);
        gamesAdapter = new GameCursorAdapter(fragment.getActivity(), mCursor);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gamesAdapter);

        /**
         * onClickListener for the see more button
         */
        seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a category id and a name the grid screen is not started at all.
                if (category != null && name != null) {

                    Intent intent = new Intent(fragment.getActivity(), GameGridActivity.class);
                    Bundle bundle = new Bundle();
                    // GameGridActivity receives both the display name and the id as string extras
                    // under these two keys.
                    bundle.putString("CATEGORY_NAME",name);
                    bundle.putString("CATEGORY_ID",category);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            }
        });
        // The cast throws ClassCastException if the fragment passed in is not a SubscribeFragment.
        gamesAdapter.setOnItemClickListener((SubscribeFragment)fragment);
    }

}
