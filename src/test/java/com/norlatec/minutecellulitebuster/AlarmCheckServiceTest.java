/*
 * Runs the service under Robolectric against the real database. Reminders are stored, the service
 * is created and started, and the paused main looper is idled so that the first check runs. The
 * posted notifications are then read back. The weekday test calls isDue directly with a fixed
 * Sunday and Saturday.
 */
package com.norlatec.minutecellulitebuster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.norlatec.minutecellulitebuster.activity.SplashActivity;
import com.norlatec.minutecellulitebuster.data.LocalDBManager;
import com.norlatec.minutecellulitebuster.data.NotifyTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmCheckServiceTest {
    /**
     * Takes the hour and minute from the given time, so the reminder falls due in that minute.
     */
    private static NotifyTime reminder(Calendar at, int dayState, boolean enabled) {
        NotifyTime n = new NotifyTime();
        n.hour = at.get(Calendar.HOUR_OF_DAY);
        n.minute = at.get(Calendar.MINUTE);
        n.dayState = dayState;
        n.isEnabled = enabled;
        return n;
    }

    /** Now, kept clear of a minute's end, so that the service checks within the same minute. */
    private static Calendar now() throws InterruptedException {
        // At 58 s, a 4 s sleep lands at about 2 s into the next minute, which leaves the test
        // nearly the whole minute.
        if (Calendar.getInstance().get(Calendar.SECOND) >= 57)
            Thread.sleep(4000);
        return Calendar.getInstance();
    }

    private static int todayBit(Calendar now) {
        // The same bit that isDue tests, so the stored masks line up with the service's weekday.
        return 1 << (now.get(Calendar.DAY_OF_WEEK) - 1);
    }

    private static List<Notification> postedAfterStart(NotifyTime... reminders) {
        Application app = RuntimeEnvironment.getApplication();
        for (NotifyTime n : reminders)
            LocalDBManager.addNewNotifyTime(app, n);
        Robolectric.buildService(AlarmCheckService.class).create().startCommand(0, 1);
        // Idling runs only what is due now, which is the first check. The next check, posted for
        // the minute boundary, stays queued.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aDueReminderPostsOneNotificationThatOpensTheApp() throws Exception {
        Calendar now = now();
        List<Notification> posted = postedAfterStart(reminder(now, todayBit(now), true));
        assertEquals(1, posted.size());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void disabledOtherDayAndOtherMinuteRemindersPostNone() throws Exception {
        Calendar now = now();
        Calendar nextMinute = (Calendar) now.clone();
        nextMinute.add(Calendar.MINUTE, 1);
        // Each reminder fails exactly one test: one is disabled, one is set for every day but
        // today (127 is all seven bits), and one is due a minute later on every day.
        assertEquals(0, postedAfterStart(reminder(now, todayBit(now), false),
                reminder(now, 127 & ~todayBit(now), true), reminder(nextMinute, 127, true)).size());
    }

    @Test
    public void weekdayBitsRunFromSundayToSaturday() {
        Calendar sunday = Calendar.getInstance();
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Calendar saturday = (Calendar) sunday.clone();
        saturday.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        // Sunday is bit 0 (value 1) and Saturday is bit 6 (value 64); each matches only its own
        // day.
        assertTrue(AlarmCheckService.isDue(reminder(sunday, 1, true), sunday));
        assertFalse(AlarmCheckService.isDue(reminder(sunday, 1, true), saturday));
        assertTrue(AlarmCheckService.isDue(reminder(saturday, 64, true), saturday));
        assertFalse(AlarmCheckService.isDue(reminder(saturday, 64, true), sunday));
    }
}
