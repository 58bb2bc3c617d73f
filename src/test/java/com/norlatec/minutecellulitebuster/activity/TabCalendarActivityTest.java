/*
 * Stores workouts directly in the database, opens the calendar tab of a real main screen and
 * compares its title count and per-day chart values. The last test checks the range and order of
 * getWorkouts on its own.
 */
package com.norlatec.minutecellulitebuster.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.norlatec.minutecellulitebuster.R;
import com.norlatec.minutecellulitebuster.data.LocalDBManager;
import com.norlatec.minutecellulitebuster.data.Workout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabCalendarActivityTest {
    private static void store(long time) {
        Workout w = new Workout();
        w.time = time;
        w.duration = 60000;
        LocalDBManager.addNewWorkout(RuntimeEnvironment.getApplication(), w);
    }

    /** Noon on the given day of the month that lies monthsBack before this one. */
    private static Calendar day(int monthsBack, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Stepping back from day 1 makes the result independent of today's day of the month.
        c.add(Calendar.MONTH, -monthsBack);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    private static void assertMonth(TabCalendarActivity calendar, int count, Calendar month, int... dayCounts) {
        assertEquals(String.format(calendar.getString(R.string.workout_title_format), count),
                ((TextView) calendar.findViewById(R.id.workoutInfoTv)).getText().toString());
        CombinedChart chart = calendar.findViewById(R.id.chart1);
        List<Entry> entries = chart.getData().getLineData().getDataSets().get(0).getYVals();
        // The chart has one entry per day of the shown month, for instance 30 for a 30-day month.
        assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), entries.size());
        // Entry x index 0 is day 1; days beyond the given counts must be 0.
        for (Entry e : entries)
            assertEquals(e.getXIndex() < dayCounts.length ? dayCounts[e.getXIndex()] : 0, e.getVal(), 0);
    }

    @Test
    public void calendarTabCountsTheShownMonthsWorkoutsPerDay() {
        store(day(0, 1).getTimeInMillis());
        store(day(0, 1).getTimeInMillis());
        store(day(0, 2).getTimeInMillis());
        store(day(1, 3).getTimeInMillis());
        MainActivity main = MainActivityTest.startMain();
        main.showCalendarTab();
        TabCalendarActivity calendar = (TabCalendarActivity) main.getCurrentActivity();
        // Current month: two workouts on day 1 and one on day 2, three in all; the workout a month
        // back is left out.
        assertMonth(calendar, 3, day(0, 1), 2, 1);

        ((ViewGroup) calendar.calendarView.getChildAt(0)).getChildAt(0).performClick();
        // The click on the first child of the calendar view's first row moved the display one
        // month back: one workout, on day 3.
        assertMonth(calendar, 1, day(1, 1), 0, 0, 1);
    }

    @Test
    public void getWorkoutsKeepsFromDropsToOldestFirst() {
        store(2000);
        store(1999);
        // The times are stored out of order, so only ORDER BY can put 1000 first. 999 falls before
        // from, and 2000 is excluded because it equals to.
        store(999);
        store(1000);
        List<Workout> ws = LocalDBManager.getWorkouts(RuntimeEnvironment.getApplication(), 1000, 2000);
        assertEquals(2, ws.size());
        assertEquals(1000, ws.get(0).time);
        assertEquals(1999, ws.get(1).time);
    }
}
