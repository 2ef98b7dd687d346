/*
 * Turns each cursor row into either a cover pager header or a category row, according to the row's
 * type column. On every bind the header rebuilds its pager from the covers stored under "Covers",
 * after detaching cover fragments that were left with no parent, and its settings icon opens
 * SettingsActivity. Category rows pass the row's idCategory and name, with the owning fragment, to
 * CategoryViewHolder.
 */
package com.renratec.kamilasmar.adapters;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.SettingsActivity;
import com.renratec.kamilasmar.fragments.FragmentIntoCover;
import com.renratec.kamilasmar.fragments.SubscribeFragment;
import com.renratec.kamilasmar.models.Cover;
import com.renratec.kamilasmar.viewholders.CategoryViewHolder;
import com.renratec.kamilasmar.viewholders.FeedViewPagerViewHolder;

import java.util.List;

/**
 * The feed: the type-0 "Subscribe" row is the header with the stored covers, each type-1 row is a
 * category with its videos.
 */
public class MainCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SubscribeFragment fragment;
    private Cursor cursor;

    public MainCursorAdapter(SubscribeFragment fragment, Cursor cursor) {
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void swapCursor(Cursor newCursor) {
        // Passing the current cursor again skips the full refresh.
        if (newCursor == cursor) return;
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as empty, so no rows are read from a closed cursor.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        cursor.moveToPosition(position);
        // 0 selects the header; onCreateViewHolder treats every other value as a category.
        return cursor.getInt(cursor.getColumnIndexOrThrow("type"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return FeedViewPagerViewHolder.newInstance(inflater.inflate(R.layout.row_feed_header, parent, false));
        }
        return CategoryViewHolder.newInstance(inflater.inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions the cursor for the category row's reads; the header does not read the row.
        cursor.moveToPosition(position);
        if (holder instanceof FeedViewPagerViewHolder) {
            bindHeader((FeedViewPagerViewHolder) holder);
        } else {
            ((CategoryViewHolder) holder).binViewHolderCategory(
                    cursor.getString(cursor.getColumnIndexOrThrow("idCategory")),
                    cursor.getString(cursor.getColumnIndexOrThrow("name")), fragment);
        }
    }

    private void bindHeader(FeedViewPagerViewHolder holder) {
        // Covers restored with the screen find no pager to sit in; detached, the pager attaches
        // them again under their tags.
        for (Fragment old : fragment.getChildFragmentManager().getFragments()) {
            // Only fragments whose view exists but has no parent are detached; fragments shown on
            // screen stay attached.
            if (old.getView() != null && old.getView().getParent() == null) {
                // commitNow finishes the detach before the new adapter below asks the manager for
                // fragments.
                fragment.getChildFragmentManager().beginTransaction().detach(old).commitNow();
            }
        }
        // A fresh adapter is made on every bind. It shares the child manager, so pages added
        // earlier can be found again by their tags.
        ViewPagerAdapter covers = new ViewPagerAdapter(fragment.getChildFragmentManager());
        List<Cover> coverList = Cover.getPrefArraylist("Covers", fragment.getActivity());
        // A null list leaves the pager with no pages.
        if (coverList != null) {
            for (Cover cover : coverList) {
                covers.addFragment(FragmentIntoCover.newInstance(cover.getImage()), "");
            }
        }
        holder.viewPager.setAdapter(covers);
        // Must follow setAdapter, because the indicator reads the page count from the pager's
        // adapter.
        holder.circlePageIndicator.setViewPager(holder.viewPager);
        holder.settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivity(new Intent(fragment.getActivity(), SettingsActivity.class));
            }
        });
    }
}
