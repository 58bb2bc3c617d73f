/*
 * Drives the splash screen through the launcher intent, a real wait and an idle of the main
 * looper, then checks what it started and stored. launch and afterSplash are shared by both tests.
 */
package com.norlatec.minutecellulitebuster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norlatec.minutecellulitebuster.AlarmCheckService;
import com.norlatec.minutecellulitebuster.data.LocalDBManager;
import com.norlatec.minutecellulitebuster.data.NotifyTime;
import com.norlatec.minutecellulitebuster.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** Starts the app as the launcher does, from the manifest's launcher intent. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Takes the class from the manifest rather than naming it, so the first test also proves
        // that SplashActivity is the launcher.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Waits out the splash's 3 s, then runs what it posted to the main thread. */
    static Intent afterSplash(Activity splash) throws InterruptedException {
        // 3300 ms gives the 3 s a 300 ms margin before the looper is idled.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensGuideAndAddsReminderThenMainScreen() throws Exception {
        Activity splash = launch().get();
        assertEquals(SplashActivity.class, splash.getClass());
        // Launching also starts the reminder service.
        assertEquals(AlarmCheckService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        assertEquals(GuideActivity.class.getName(), afterSplash(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first-launch flag is stored as the string 1.
        assertEquals("1", new Config(splash).getEnt("app_setting_first_launch"));
        List<NotifyTime> reminders = LocalDBManager.getNotifyTimes(splash);
        assertEquals(1, reminders.size());
        NotifyTime n = reminders.get(0);
        assertEquals(9, n.hour);
        assertEquals(0, n.minute);
        // 62 sets bits 1 to 5, Monday to Friday in NotifyTime's Sunday-first layout, so the
        // default reminder is 9:00 on weekdays.
        assertEquals(62, n.dayState);
        assertTrue(n.isEnabled);

        Activity next = launch().get();
        // A second launch, with the flag already set, goes straight to the main screen and adds no
        // second reminder.
        assertEquals(MainActivity.class.getName(), afterSplash(next).getComponent().getClassName());
        assertEquals(1, LocalDBManager.getNotifyTimes(next).size());
    }

    @Test
    public void backDuringSplashOpensNothing() throws Exception {
        Activity splash = launch().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Back finishes the splash, and nothing is started once its time is up.
        assertNull(afterSplash(splash));
    }
}
