/*
 * Drives the workout tab of a real main screen under Robolectric by clicking buttons and advancing
 * the main looper's clock. It then checks the shown panels and texts, the sounds played on
 * beepPool and the stored workouts. Time moves only through runFor, and the frame delay is zeroed
 * so that redraws add none.
 */
package com.norlatec.minutecellulitebuster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norlatec.minutecellulitebuster.R;
import com.norlatec.minutecellulitebuster.data.LocalDBManager;
import com.norlatec.minutecellulitebuster.data.Workout;
import com.norlatec.minutecellulitebuster.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabWorkoutActivityTest {
    private MainActivity main;
    private TabWorkoutActivity workout;

    @Before
    public void openWorkoutTab() {
        // Robolectric moves its clock on by a frame at each redraw; here a frame takes no time.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        main = MainActivityTest.startMain();
        workout = (TabWorkoutActivity) main.getCurrentActivity();
    }

    private void click(int id) {
        workout.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) workout.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return workout.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void runFor(int seconds) {
        // Advances the paused main looper's clock by the given seconds, running every task that
        // falls due along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private List<Workout> stored() {
        return LocalDBManager.getWorkouts(workout, 0, Long.MAX_VALUE);
    }

    private static Intent nextStarted() {
        // Takes the oldest activity intent not yet taken from anywhere in the application, so each
        // call sees a newer one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startRunsFiveExercisesWithRestsAndStoresEach() {
        click(R.id.btnStart);
        assertTrue(shown(R.id.panelRunning));
        assertEquals("Lateral Lunge", text(R.id.exerciseTitleTv));
        // A started exercise shows the first title and a 60 s count, and the whistle plays at
        // once.
        assertEquals("60", text(R.id.timeTv));
        assertTrue(shadowOf(workout.beepPool).wasResourcePlayed(R.raw.whistle));

        // After the full 60 s the first exercise is stored with type 0 and its 60000 ms, and a 12
        // s rest begins.
        runFor(60);
        List<Workout> ws = stored();
        assertEquals(1, ws.size());
        assertEquals(0, ws.get(0).type);
        assertEquals(60000, ws.get(0).duration);
        assertEquals("12", text(R.id.timeTv));
        assertTrue(shown(R.id.restTitleTv));

        // Twelve seconds finish the rest, and 72 s per exercise, 60 running plus 12 resting, cover
        // the other four.
        runFor(12 + 4 * 72);
        assertTrue(shown(R.id.panelComplete));
        assertEquals(5, stored().size());
        assertEquals(4, stored().get(4).type);
        assertFalse(workout.workoutHandler.hasCallbacks(workout.workoutTask));
    }

    @Test
    public void pauseHoldsTheTimeAndResumeGoesOn() {
        click(R.id.btnStart);
        runFor(10);
        click(R.id.btnPause);
        assertTrue(shown(R.id.panelPaused));
        runFor(30);
        // Ten seconds in, the count shows 50, and 30 s spent paused leave it there; five more
        // seconds after resuming give 45.
        assertEquals("50", text(R.id.timeTv));
        click(R.id.btnResume);
        runFor(5);
        assertEquals("45", text(R.id.timeTv));
    }

    @Test
    public void nextOnTheLastExerciseCompletesWithoutStoringAndRepeatStartsOver() {
        click(R.id.btnStart);
        // Four skips reach exercise 5 of 5, and a fifth ends the workout.
        for (int i = 0; i < 4; i++)
            click(R.id.btnPlayForward);
        assertEquals("Exercise5/5", text(R.id.exerciseIdxTv));
        click(R.id.btnPlayForward);
        assertTrue(shown(R.id.panelComplete));
        runFor(72);
        assertTrue(shown(R.id.panelComplete));
        // Skipped exercises are not stored, and once the workout is complete, waiting a full
        // exercise plus rest changes nothing.
        assertEquals(0, stored().size());

        click(R.id.btnRepeat);
        assertTrue(shown(R.id.panelRunning));
        assertEquals("Exercise1/5", text(R.id.exerciseIdxTv));
        assertEquals("60", text(R.id.timeTv));
    }

    @Test
    public void videoShareAndDoneLeaveTheWorkout() {
        click(R.id.btnStart);
        // Opening the video pauses the workout and views the first entry of instruction_videos.
        click(R.id.btnVideo);
        assertTrue(shown(R.id.panelPaused));
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(workout.getResources().getStringArray(R.array.instruction_videos)[0], video.getDataString());

        click(R.id.btnShareWorkout);
        // The share intent travels inside the started intent's EXTRA_INTENT, the way a chooser
        // carries it.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(workout.getString(R.string.share_workout_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(workout.getString(R.string.share_workout_body), share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.btnDone);
        // Done moves the main screen to the calendar tab.
        assertTrue(main.getCurrentActivity() instanceof TabCalendarActivity);
    }

    @Test
    public void uncheckedAudioPlaysNothing() {
        ((TextView) workout.findViewById(R.id.chkAudio)).performClick();
        click(R.id.btnStart);
        runFor(3);
        // The click above unchecked the audio box, so neither the whistle nor the lateral_lunge
        // sound plays.
        assertFalse(shadowOf(workout.beepPool).wasResourcePlayed(R.raw.whistle));
        assertFalse(shadowOf(workout.beepPool).wasResourcePlayed(R.raw.lateral_lunge));
    }

    @Test
    public void aLaterDayMovesToTheNextGroupAndTheSameDayKeepsIt() {
        Config cfg = new Config(workout);
        cfg.set("workout_group", 2);
        // A last_time one day back makes this a later day.
        cfg.set("last_time", "" + (System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        Robolectric.buildActivity(TabWorkoutActivity.class).setup();
        // Group 2 wraps around to 0.
        assertEquals(0, cfg.getIntEnt("workout_group", -1));

        cfg.set("workout_group", 1);
        workout = Robolectric.buildActivity(TabWorkoutActivity.class).setup().get();
        // Built again on the same day, the screen keeps group 1, whose workout begins with Squats.
        assertEquals(1, cfg.getIntEnt("workout_group", -1));
        click(R.id.btnStart);
        assertEquals("Squats", text(R.id.exerciseTitleTv));
    }
}
