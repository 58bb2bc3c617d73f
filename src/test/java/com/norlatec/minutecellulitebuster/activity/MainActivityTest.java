/*
 * Starts the real main screen under Robolectric and checks its tabs, then checks the guide screen.
 * startMain and showTab are reused by the other tab tests.
 */
package com.norlatec.minutecellulitebuster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.norlatec.minutecellulitebuster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity startMain() {
        // setup runs create, start, resume and visible. Idling afterwards lets the tab host finish
        // starting the first tab's activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Selects the tab and returns its activity, once the main looper has run. */
    static Activity showTab(MainActivity main, int index) {
        main.getTabHost().setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurrentActivity();
    }

    @Test
    public void mainScreenShowsFourTabsAndSwitchesToANewCalendar() {
        MainActivity main = startMain();
        assertEquals(4, main.getTabWidget().getTabCount());
        assertEquals(0, main.getTabHost().getCurrentTab());
        assertTrue(main.getCurrentActivity() instanceof TabWorkoutActivity);

        // Goes through the static me, as other screens do.
        MainActivity.me.showCalendarTab();
        Activity calendar = main.getCurrentActivity();
        assertTrue(calendar instanceof TabCalendarActivity);
        // Switching to the tips tab and back must yield a new calendar, because its intent carries
        // FLAG_ACTIVITY_CLEAR_TOP.
        showTab(main, 2);
        MainActivity.me.showCalendarTab();
        assertNotSame(calendar, main.getCurrentActivity());
        assertTrue(main.getCurrentActivity() instanceof TabCalendarActivity);
    }

    @Test
    public void guideShowsTipsAndBackOpensMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = guide.findViewById(R.id.guide_pages);
        // The guide has eleven pages, and at least one page view is already built.
        assertEquals(11, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);

        guide.onBackPressed();
        // Back starts the main screen and finishes the guide, so the guide is not left below it.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
