/*
 * Holds the cover row of a feed: a ViewPager with a circle page indicator, a title, a settings
 * image and a subscription layout. newInstance looks up each view by id in the inflated row and
 * passes them to the constructor. The holder only stores them, so paging setup and listeners are
 * left to whoever binds the row.
 */
package com.renratec.kamilasmar.viewholders;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratec.kamilasmar.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FeedViewPagerViewHolder extends RecyclerView.ViewHolder {

    public final ViewPager viewPager;
    public final TextView title;
    public AppCompatImageView settingImage;
    public RelativeLayout relativeLayout;
    public CirclePageIndicator circlePageIndicator;

    public FeedViewPagerViewHolder(View parent, ViewPager viewPager, TextView title, AppCompatImageView settingImage, RelativeLayout relativeLayout, CirclePageIndicator circlePageIndicator) {
        super(parent);
        this.viewPager = viewPager;
        this.title = title;
        this.settingImage = settingImage;
        this.relativeLayout = relativeLayout;
        this.circlePageIndicator = circlePageIndicator;
    }

    /**
     * Each lookup casts to the expected widget type, so an id that points to another widget type
     * fails here with ClassCastException, and a missing id leaves its field null.
     */
    public static FeedViewPagerViewHolder newInstance(View parent) {
        ViewPager viewPager = (ViewPager) parent.findViewById(R.id.coverViewPager);
        TextView title = (TextView) parent.findViewById(R.id.coverTV);
        AppCompatImageView settingImage = (AppCompatImageView) parent.findViewById(R.id.imageSetting);
        RelativeLayout relativeLayout = (RelativeLayout) parent.findViewById(R.id.rel_subscription);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) parent.findViewById(R.id.indicator);
        return new FeedViewPagerViewHolder(parent, viewPager, title, settingImage, relativeLayout, circlePageIndicator);
    }
}
