/*
 * Builds the tab host in onCreate, with one activity per tab. It publishes itself through the
 * static me so that other screens can switch tabs with showCalendarTab.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.norlatec.minutecellulitebuster.R;

/**
 * The main screen: the Workout, Calendar, Tips and About tabs, each an activity of its own.
 */
public class MainActivity extends TabActivity {
    private static final String TAB_CALENDAR = "calendar";

    /**
     * The live main screen, or null once it is destroyed. The check in onDestroy keeps an older
     * instance's teardown from clearing a newer one.
     */
    public static MainActivity me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        me = this;

        addTab("workout", R.string.tab_workout, new Intent(this, TabWorkoutActivity.class));
        // The calendar computes its figures in onCreate, so it is created anew each time it shows.
        addTab(TAB_CALENDAR, R.string.tab_calendar,
                new Intent(this, TabCalendarActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        addTab("tips", R.string.tab_tips, new Intent(this, TipsActivity.class));
        addTab("about", R.string.tab_about, new Intent(this, TabAboutActivity.class));
    }

    /**
     * The tag later selects the tab, the label is a string resource and the intent starts the
     * tab's activity.
     */
    private void addTab(String tag, int label, Intent content) {
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label)).setContent(content));
    }

    public void showCalendarTab() {
        getTabHost().setCurrentTabByTag(TAB_CALENDAR);
    }

    @Override
    protected void onDestroy() {
        if (me == this)
            me = null;
        super.onDestroy();
    }
}
