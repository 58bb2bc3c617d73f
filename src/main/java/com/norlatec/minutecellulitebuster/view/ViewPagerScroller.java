/*
 * Overrides only startScroll, so every scroll started through it runs for 600 ms whatever duration
 * the caller asked for; all other Scroller behaviour is unchanged.
 */
package com.norlatec.minutecellulitebuster.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * Gives every page scroll of a ViewPager the same, slower duration.
 */
public class ViewPagerScroller extends Scroller {
    private static final int SCROLL_DURATION = 600;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
