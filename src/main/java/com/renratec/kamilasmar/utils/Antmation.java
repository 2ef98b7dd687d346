/*
 * Static helpers that build scale animations for views and name the screen's density bucket.
 * scaleUpDown and scaleView start their animation on the given view at once, while the grow and
 * shrink getters return animations for the caller to start; used as a pair, they enlarge a view to
 * 1.2 times and then restore it.
 */
package com.renratec.kamilasmar.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class Antmation {


    public static void scaleUpDown(final View view, final float growTo, final long duration){
        // Raised above its siblings so the enlarged view is not drawn beneath them.
        view.bringToFront();
        ScaleAnimation grow = new ScaleAnimation(1, growTo, 1, growTo,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // Grow and shrink each take half the duration, and shrink is offset to start when grow
        // ends; with a duration of 1000, grow runs from 0 to 500 ms and shrink from 500 to 1000
        // ms, both pivoting on the view's centre.
        grow.setDuration(duration/2);

        ScaleAnimation shrink = new ScaleAnimation(growTo, 1, growTo, 1,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        shrink.setDuration(duration/2);
        shrink.setStartOffset(duration / 2);

        AnimationSet growAndShrink = new AnimationSet(true);
        // The set was created with a shared interpolator, so this linear interpolator applies to
        // both halves.
        growAndShrink.setInterpolator(new LinearInterpolator());
        growAndShrink.addAnimation(grow);
        growAndShrink.addAnimation(shrink);

        view.startAnimation(growAndShrink);
    }

    public static void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        v.startAnimation(anim);
    }

    public static Animation getScaleGrowAnim(){
        ScaleAnimation grow = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // Grow and shrink both use 234 ms and fill after, so the view stays at its end scale
        // between the two.
        grow.setDuration(234);
        grow.setFillAfter(true);

        return grow;
    }

    public static Animation getScaleShrinkAnim(){
        ScaleAnimation shrink = new ScaleAnimation(1.2f, 1, 1.2f, 1,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        shrink.setDuration(234);
        shrink.setFillAfter(true);

        return shrink;
    }


    public static String getDensityBucket(Resources resources) {
        String s;
        // Densities with no case here, such as 400 dpi, return "unknown".
        switch (resources.getDisplayMetrics().densityDpi){
            case DisplayMetrics.DENSITY_LOW:
                s="ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                s="mdpi";
                break;
            case DisplayMetrics.DENSITY_TV:
                s="tvdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                s="hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                s="xhdpi";
                break;
            case DisplayMetrics.DENSITY_360:
                s="360";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                s="xxhdpi";
                break;
            case DisplayMetrics.DENSITY_560:
                s="560";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                s="xxxhdpi";
                break;
            default:
                s="unknown";

        }
        return s;
    }
}
