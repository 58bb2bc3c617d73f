/*
 * Runs a timed workout screen that picks one of three groups of five exercises and plays them in
 * order. Each exercise runs for a minute with an animated GIF, a countdown and voice cues at fixed
 * offsets, followed by a twelve-second rest. onCreate chooses the group and loads the sounds, then
 * the start button calls startExeciseWithIdx, which arms workoutTask on workoutHandler. Each 50 ms
 * tick advances passedTime and switches between the exercise and rest states until the last rest
 * ends and the complete panel appears. Pausing drops the pending tick but keeps exerciseIdx,
 * passedTime and workoutState, so resuming continues from the same moment.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatec.minutecellulitebuster.R;
import com.norlatec.minutecellulitebuster.data.LocalDBManager;
import com.norlatec.minutecellulitebuster.data.Workout;
import com.norlatec.minutecellulitebuster.view.GifMovieView;
import com.norlatec.minutecellulitebuster.view.GraphicsTimer;
import com.unity3d.ads.UnityAds;

/**
 * Acts as its own click listener, so every button wired in onCreate is routed through onClick by
 * view id.
 */
public class TabWorkoutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Offsets in milliseconds from the start of an exercise at which the tick plays a cue. The
     * tick compares them to passedTime with ==, so any value it checks must be a multiple of
     * UPDATE_TIME (50) or it will never match.
     */
    private static final long SCHEDULE_REST = 100;
    private static final long SCHEDULE_EXERCISE_NAME = 2 * 1000;
    private static final long SCHEDULE_PUSH_IT_THROUGH = 10 * 1000;
    private static final long SCHEDULE_GIVE_IT_ALL_YOU_GOT_GIRL = 5 * 1000;
    private static final long SCHEDULE_WORK_YOUR_BODY = 20 * 1000;
    private static final long SCHEDULE_EXCELLENT = 25 * 1000;
    private static final long SCHEDULE_HALF_TIME_NOW_SWITCH_TO_THE_OTHER_LEG = 30 * 1000;
    private static final long SCHEDULE_HALF_TIME = 30 * 1000;
    private static final long SCHEDULE_YOU_ARE_DOING_GOOD = 40 * 1000;
    private static final long SCHEDULE_YOU_ARE_ALMOST_THERE = 50 * 1000;
    private static final long SCHEDULE_GOOD_JOB = 55 * 1000;
    private static final long SCHEDULE_NOW_REST_AND_STRECH_YOUR_LEGS = 60 * 1000;
    private static final long SCHEDULE_WHISTLE = 0;

    /**
     * At 50 ms per tick, an exercise lasts 60000 / 50 = 1200 ticks and a rest lasts 12000 / 50 =
     * 240 ticks. The end checks also use ==, so both times must stay multiples of UPDATE_TIME.
     */
    private static final long EXERCISE_TIME = 1 * 60 * 1000;
    private static final long REST_TIME = 12 * 1000;
    private static final long UPDATE_TIME = 50;

    
    /**
     * These values double as indexes into panels, so they must stay 0 to 3.
     */
    private static final int STATE_START = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_COMPLETE = 3;
    
    /**
     * Tells workoutTask whether the running timer belongs to an exercise or to the rest after it.
     */
    private static final int WORKOUT_EXERCISE = 0;
    private static final int WORKOUT_REST = 1;
    
    /**
     * Stays -1 until the first showPanel call, which onCreate makes through showStartPanel.
     */
    int currentState = -1;
  	/**
  	 * Static, so its value is shared across instances of this activity. It is set by start and
  	 * repeat, and cleared on completion and in onDestroy.
  	 */
  	static boolean workoutStarted;
  	
  	/**
  	 * Three groups of five give the 15 global exercise indexes (group * GROUP_ITEMS + exerciseIdx,
  	 * from 0 to 14) used by gifFilesRes, beepExerciseIds and the title and video arrays.
  	 */
  	private static final int GROUP_COUNT = 3;
  	private static final int GROUP_ITEMS = 5;

    
    View panelStart;
    View panelRunning;
    View panelPaused;
    View panelComplete;
    View panelMedias;
    View[] panels;

    GifMovieView movieView;
    TextView tvState, restTitleTv, timeTv, exerciseIdxTv;
    GraphicsTimer timeProgressView;
    TextView exerciseTitleTv;
    View exerciseInfoPanel;
    
    View btnStart;
    View btnPause, btnResume, btnPlayBackward, btnPlayForward, btnShareWorkout, btnRepeat, btnDone, btnVideo;
    ImageView relaxIv;
	
    SoundPool beepPool;
    int beepWhistleId;
    /**
     * Indexed by global exercise index, in the same order as gifFilesRes.
     */
    int[] beepExerciseIds = new int[15];
    int beepPushItThroughId;
    int beepGiveItAllYouGotGirlId;
    int beepWorkYourBodyId;
    int beepExcellentId;
    int beepHalfTimeId;
    int beepHalfTimeNowSwitchToTheOtherLegId;
    int beepYouAreDoingGoodId;
    int beepYouAreAlmostThereId;
    int beepGoodJobId;
    int beepNowRestAndStretchYourLegsId;
    int beepWorkoutCompleteWellDoneId;
    
    int workoutGroupId = 0;
    /**
     * GIF per global exercise index. Group 1, exercise 2 uses index 1 * 5 + 2 = 7, which is
     * exercise08.
     */
    int[] gifFilesRes = new int[] { R.drawable.exercise01, R.drawable.exercise02, R.drawable.exercise03, R.drawable.exercise04, R.drawable.exercise05,
    		R.drawable.exercise06, R.drawable.exercise07, R.drawable.exercise08, R.drawable.exercise09, R.drawable.exercise10, R.drawable.exercise11,
    		R.drawable.exercise12, R.drawable.exercise13, R.drawable.exercise14, R.drawable.exercise15 };
    
    /**
     * True while ticks are meant to be running. onPause reads it to decide whether to pause.
     */
    boolean nowRunning = false;
    
    String Tag = "Workout";
    
    /**
     * Incremented each time a rest finishes, including the last one.
     */
    int exerciseCount = 0;
    /**
     * Position inside the current group, from 0 to GROUP_ITEMS - 1.
     */
    int exerciseIdx = 0;
    
    CheckBox chkAudio;
    String[] exerciseTitles;
    String[] exerciseVideoUrls;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabworkout);
        
        // The group rotates once per calendar day. With no stored group, or no last_time, it
        // starts at 0. On a new day it advances, so stored group 2 opened a day later becomes (2 +
        // 1) % 3 = 0. On the same day it stays at the stored value modulo 3.
        workoutGroupId = cfg.getIntEnt("workout_group", -1);
        long now = System.currentTimeMillis();
        // Whole days since the epoch. currentTimeMillis is UTC-based, so the day changes at
        // midnight UTC rather than local midnight.
        long nowDay = now / (24 * 60 * 60 * 1000);
        if(workoutGroupId == -1)
        	workoutGroupId = 0;
        else
        {
        	String lastTime = cfg.getEnt("last_time");
        	if(TextUtils.isEmpty(lastTime))
        		workoutGroupId = 0;
        	else
        	{
        		long lastDay = Long.parseLong(lastTime) / (24 * 60 * 60 * 1000);
        		if(nowDay != lastDay)
        			workoutGroupId = (workoutGroupId + 1) % GROUP_COUNT;
        		else
        			workoutGroupId %= GROUP_COUNT;
        	}
        }
        // Storing the chosen group and the current time on every create means reopening later the
        // same day keeps the group.
        cfg.set("workout_group", workoutGroupId);
        cfg.set("last_time", "" + now);

        // Holds only the four state panels, indexed by the STATE_ constants. panelMedias is left
        // out, so showPanel never hides it.
        this.panels = new View[4];
        this.panelStart = findViewById(R.id.panelStart);
        this.panelRunning = findViewById(R.id.panelRunning);
        this.panelPaused = findViewById(R.id.panelPaused);
        this.panelComplete = findViewById(R.id.panelComplete);
        this.panelMedias = findViewById(R.id.panelMedias);
        this.panels[STATE_START] = this.panelStart;
        this.panels[STATE_RUNNING] = this.panelRunning;
        this.panels[STATE_PAUSED] = this.panelPaused;
        this.panels[STATE_COMPLETE] = this.panelComplete;
        
        btnStart = findViewById(R.id.btnStart);
        tvState = (TextView) findViewById(R.id.tvState);
        btnStart.setOnClickListener(this);
        
        timeProgressView = (GraphicsTimer) findViewById(R.id.timeProgressView);
        movieView = (GifMovieView) findViewById(R.id.gifMovieView);

        this.restTitleTv = (TextView) findViewById(R.id.restTitleTv);
        this.restTitleTv.setTypeface(getQuicksandRegularFont());
        this.relaxIv = (ImageView) findViewById(R.id.relaxIv);

        this.timeTv = (TextView) findViewById(R.id.timeTv);
        this.timeTv.setTypeface(getQuicksandBoldFont());
        
        this.exerciseInfoPanel = findViewById(R.id.runningTitleTv);
        this.exerciseTitleTv = (TextView) findViewById(R.id.exerciseTitleTv);
        this.exerciseTitleTv.setTypeface(getQuicksandRegularFont());
        this.exerciseTitleTv.setSelected(true);
        this.exerciseIdxTv = (TextView) findViewById(R.id.exerciseIdxTv);
        this.exerciseIdxTv.setTypeface(getQuicksandLightFont());

        
        btnPause = findViewById(R.id.btnPause);
        btnPause.setOnClickListener(this);
        btnResume = findViewById(R.id.btnResume);
        btnPlayBackward = findViewById(R.id.btnPlayBackward);
        btnPlayForward = findViewById(R.id.btnPlayForward);
        btnResume.setOnClickListener(this);
        btnPlayBackward.setOnClickListener(this);
        btnPlayForward.setOnClickListener(this);
        
        btnShareWorkout = findViewById(R.id.btnShareWorkout);
        btnRepeat = findViewById(R.id.btnRepeat);
        btnDone = findViewById(R.id.btnDone);
        
        btnShareWorkout.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        
        this.chkAudio = (CheckBox) findViewById(R.id.chkAudio);
        this.btnVideo = findViewById(R.id.btnVideo);
        btnVideo.setOnClickListener(this);
		
		// SoundPool.Builder exists from API 21. Older devices use the deprecated constructor.
		if (Build.VERSION.SDK_INT >= 21)
			this.beepPool = createNewSoundPool();
		else
			this.beepPool = createOldSoundPool();
		
		if (beepPool != null) {
			// load returns sample ids that playSound passes back to play. The beepExerciseIds
			// order must match the global exercise order used by gifFilesRes and the title array.
			this.beepWhistleId = beepPool.load(cntxt, R.raw.whistle, 1);
			beepExerciseIds[0] = beepPool.load(cntxt, R.raw.lateral_lunge, 1);
			beepExerciseIds[1] = beepPool.load(cntxt, R.raw.plie_squat, 1);
			beepExerciseIds[2] = beepPool.load(cntxt, R.raw.leg_lift, 1);
			beepExerciseIds[3] = beepPool.load(cntxt, R.raw.donky_kick, 1);
			beepExerciseIds[4] = beepPool.load(cntxt, R.raw.side_lying_hip_abduction, 1);
			beepExerciseIds[5] = beepPool.load(cntxt, R.raw.squates, 1);
			beepExerciseIds[6] = beepPool.load(cntxt, R.raw.bulgarian_foot_squats, 1);
			beepExerciseIds[7] = beepPool.load(cntxt, R.raw.bridge, 1);
			beepExerciseIds[8] = beepPool.load(cntxt, R.raw.single_leg_bridge, 1);
			beepExerciseIds[9] = beepPool.load(cntxt, R.raw.fire_hydrants, 1);
			beepExerciseIds[10] = beepPool.load(cntxt, R.raw.lunge, 1);
			beepExerciseIds[11] = beepPool.load(cntxt, R.raw.jumping_jack_squats, 1);
			beepExerciseIds[12] = beepPool.load(cntxt, R.raw.side_squats, 1);
			beepExerciseIds[13] = beepPool.load(cntxt, R.raw.superman, 1);
			beepExerciseIds[14] = beepPool.load(cntxt, R.raw.plank_leg_lift, 1);
			
			beepGiveItAllYouGotGirlId = beepPool.load(cntxt, R.raw.give_it_all_you_got_girl, 1);
			beepPushItThroughId = beepPool.load(cntxt, R.raw.push_it_through, 1);
			beepWorkYourBodyId = beepPool.load(cntxt, R.raw.work_your_body, 1);
			beepExcellentId = beepPool.load(cntxt, R.raw.excellent, 1);
			beepHalfTimeId = beepPool.load(cntxt, R.raw.half_time, 1);
			beepHalfTimeNowSwitchToTheOtherLegId = beepPool.load(cntxt, R.raw.half_time_now_switch_to_the_other_leg, 1);
			beepYouAreDoingGoodId = beepPool.load(cntxt, R.raw.youre_doing_good, 1);
			beepYouAreAlmostThereId = beepPool.load(cntxt, R.raw.youre_almost_there, 1);
			beepGoodJobId = beepPool.load(cntxt, R.raw.good_job, 1);
			beepNowRestAndStretchYourLegsId = beepPool.load(cntxt, R.raw.now_rest_and_stretch_your_legs, 1);
			beepWorkoutCompleteWellDoneId = beepPool.load(cntxt, R.raw.workout_complete_well_done, 1);
		}
		
		// Both arrays are indexed by global exercise index, so each needs at least 15 entries.
		this.exerciseTitles = this.getResources().getStringArray(R.array.instruction_titles);
		this.exerciseVideoUrls = this.getResources().getStringArray(R.array.instruction_videos);
		
		// The screen starts on the start panel with no tick scheduled.
		this.showStartPanel();
		this.nowRunning = false;
		TabWorkoutActivity.workoutStarted = false;
	}
	
	private void requestNewInterstitial() {
	}

	/**
	 * Shows a Unity interstitial only when the SDK reports that one is ready. Otherwise nothing
	 * happens.
	 */
	private void showInterstitialAds() {
		if (UnityAds.isReady())
		{	
			UnityAds.show(this);	
		}
	}
	
	/**
	 * Delays the ad by 300 ms after the complete panel is shown. The Handler is created on the
	 * calling thread, which is the UI thread for both callers.
	 */
	private void tryToShowAds(){
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
		  @Override
		  public void run() {
			  showInterstitialAds();
		  }
		}, 300);
	}
    
    @TargetApi(21)
    protected SoundPool createNewSoundPool(){
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        return new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    @SuppressWarnings("deprecation")
    protected SoundPool createOldSoundPool(){
        return new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

	/**
	 * Pausing whenever the activity leaves the foreground stops ticks from advancing the timer in
	 * the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(this.nowRunning)
			this.pauseWorkout();
	}
	
	/**
	 * Releasing the pool and nulling the field makes later playSound calls do nothing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(beepPool != null) {
			beepPool.release();
			beepPool = null;
		}
		
		TabWorkoutActivity.workoutStarted = false;
	}
	
	/**
	 * Records idx as currentState, hides every state panel, then shows the one for idx. Exactly
	 * one state panel is visible afterward.
	 */
	private void showPanel(int idx) {
		this.currentState = idx;
		for(int i = 0; i < this.panels.length; i++)
			this.panels[i].setVisibility(View.GONE);
		
		this.panels[this.currentState].setVisibility(View.VISIBLE);
	}
	
	private void showStartPanel() {
		this.showPanel(STATE_START);
	}
	
	private void showPausedPanel() {
		this.showPanel(STATE_PAUSED);
	}
	
	private void showCompletePanel() {
		this.showPanel(STATE_COMPLETE);
	}
	
	private void showRunningPanel() {
		this.showPanel(STATE_RUNNING);
	}
	
	/**
	 * Plays only when the pool exists and the audio checkbox is ticked. It uses full left and
	 * right volume, priority 0, no loop and normal rate.
	 */
	private void playSound(int idx) {
		if(this.beepPool != null && this.chkAudio.isChecked())
			this.beepPool.play(idx, 1, 1, 0, 0, 1);
	}

	/**
	 * Dispatches on the clicked view's id. Start and repeat both restart the group at exercise 0.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btnStart) {
			this.nowRunning = true;
			TabWorkoutActivity.workoutStarted = true;
			this.startExeciseWithIdx(0);
		} else if(id == R.id.btnVideo) {
			this.pauseWorkout();
			// The video is the one for the exercise currently shown. The workout is paused first,
			// so the timer does not run while the link is open.
			int idx = this.workoutGroupId * GROUP_ITEMS + this.exerciseIdx;
			this.openLink(this.exerciseVideoUrls[idx]);
		} else if(id == R.id.btnPause) {
			this.pauseWorkout();
		} else if(id == R.id.btnResume) {
			this.showRunningPanel();
			// Dropping any pending tick before posting keeps a single tick chain. Two chains would
			// advance passedTime twice per 50 ms and could step past the == checks.
			this.workoutHandler.removeCallbacks(workoutTask);
			this.movieView.setPaused(false);
			this.workoutHandler.postDelayed(workoutTask, UPDATE_TIME);
			this.nowRunning = true;
		} else if(id == R.id.btnPlayBackward) {
			// Going back from the first exercise is ignored.
			if(this.exerciseIdx == 0)
				return;
			else
				this.startExeciseWithIdx(this.exerciseIdx - 1);
		} else if(id == R.id.btnPlayForward) {
			// Skipping forward from the last exercise completes the workout at once. Unlike a
			// natural finish, it does not store a Workout record or increment exerciseCount.
			if(this.exerciseIdx == GROUP_ITEMS - 1)
			{
				this.workoutHandler.removeCallbacks(workoutTask);
				this.playSound(this.beepWorkoutCompleteWellDoneId);
				this.showPanel(STATE_COMPLETE);
				this.nowRunning = false;
				TabWorkoutActivity.workoutStarted = false;
				this.tryToShowAds();
			}
			else
				this.startExeciseWithIdx(this.exerciseIdx + 1);
		} else if(id == R.id.btnRepeat) {
			this.nowRunning = true;
			TabWorkoutActivity.workoutStarted = true;
			this.startExeciseWithIdx(0);
		} else if(id == R.id.btnDone) {
			// MainActivity.me is a static reference that may be null. Without it the click does
			// nothing.
			if (MainActivity.me != null)
				MainActivity.me.showCalendarTab();
		} else if (id == R.id.btnShareWorkout) {
			// Sends a plain-text subject and body through the system chooser.
			try {
    			Intent shareIntent = new Intent();
    			shareIntent.setAction(Intent.ACTION_SEND);
    			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_workout_subject));
    			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_workout_body));
    			shareIntent.setType("text/plain");
    			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    			startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.menu_share)));
			} catch(Exception ex) {
				
			}
		}
	}
	
	/**
	 * Restarts the timer at zero for exercise idx in exercise mode, sets the views for an
	 * exercise, plays the whistle, loads the GIF and titles, and then arms a single tick. The
	 * rest-end branch of workoutTask repeats the same view setup when it advances.
	 */
	private void startExeciseWithIdx(int idx) {
		this.showPanel(STATE_RUNNING);
		this.exerciseIdx = idx;
		this.passedTime = 0;
		this.workoutState = WORKOUT_EXERCISE;

		this.restTitleTv.setVisibility(View.INVISIBLE);
		this.relaxIv.setVisibility(View.INVISIBLE);
		this.movieView.setVisibility(View.VISIBLE);
		this.exerciseInfoPanel.setVisibility(View.VISIBLE);

		this.timeProgressView.setData(EXERCISE_TIME, this.passedTime);
		this.showRemainedSecondValue(EXERCISE_TIME, this.passedTime);
		
		this.panelMedias.setVisibility(View.VISIBLE);
		
		Log.i(this.Tag, "Exercise" + (this.exerciseIdx + 1) + "Start : " + passedTime);
		this.playSound(this.beepWhistleId);
		this.updateGifFileAndTitles();
		
		this.workoutHandler.removeCallbacks(workoutTask);
		this.workoutHandler.postDelayed(workoutTask, UPDATE_TIME);
	}
	
	long passedTime = 0;
	private int workoutState = WORKOUT_EXERCISE;
	
	private void updateGifFileAndTitles() {
		// The GIF index is taken modulo the array length. The title lookup has no modulo, so
		// exerciseTitles must cover every global index.
		int idx = this.workoutGroupId * GROUP_ITEMS + this.exerciseIdx;
		this.movieView.setMovieResource(this.gifFilesRes[idx % this.gifFilesRes.length]);
		this.movieView.setPaused(false);
		
		this.exerciseTitleTv.setText(exerciseTitles[idx]);
		this.exerciseIdxTv.setText(String.format("Exercise%d/%d", this.exerciseIdx + 1, GROUP_ITEMS));
	}
	
	/**
	 * Remaining time is clamped at zero and truncated to whole seconds. At passedTime 1050 of
	 * 60000, 58950 ms remain and the label shows 58.
	 */
	private void showRemainedSecondValue(long time, long passedTime) {
		long remainedTime = passedTime > time ? 0 : time - passedTime;
		long remainedSeconds = remainedTime / 1000;
		this.timeTv.setText(String.format("%d", remainedSeconds));
	}
	
	/* handler to manage timer */
    Handler workoutHandler = new Handler();
  
    /**
     * One tick of the timer runs every UPDATE_TIME ms. It advances passedTime, updates the
     * progress view and label, fires cues or state changes when passedTime hits exact values, and
     * then reschedules itself.
     */
    Runnable workoutTask = new Runnable() {
    	@Override
  	    public void run() {
    		passedTime += UPDATE_TIME;
    		if(workoutState == WORKOUT_EXERCISE)
    		{
    			int idx = 0;
    			timeProgressView.setData(EXERCISE_TIME, passedTime);
    			showRemainedSecondValue(EXERCISE_TIME, passedTime);
    			
    			// Runs on the tick that reaches exactly 60000 ms, which is tick 1200.
    			if(passedTime == EXERCISE_TIME)
    			{
    				Log.i(Tag, "Exercise" + (exerciseIdx + 1) + "Finished : " + passedTime);
    				Log.i(Tag, "Start Rest" + (exerciseIdx + 1));

					// A finished exercise is stored with its global index as type, the current
					// time, and the full exercise duration.
					Workout w = new Workout();
    				w.type = workoutGroupId * GROUP_ITEMS + exerciseIdx;
    				w.time = System.currentTimeMillis();
    				w.duration = EXERCISE_TIME;
    				LocalDBManager.addNewWorkout(cntxt, w);
    				
					movieView.setPaused(true);
    				workoutState = WORKOUT_REST;
    				// Resetting passedTime here lets the rest timer count 0 to 12000 on the same
    				// variable.
    				passedTime = 0;

    				restTitleTv.setVisibility(View.VISIBLE);
    				relaxIv.setVisibility(View.VISIBLE);
    				movieView.setVisibility(View.GONE);
    				exerciseInfoPanel.setVisibility(View.GONE);
    				timeProgressView.setData(REST_TIME, passedTime);
    				showRemainedSecondValue(REST_TIME, passedTime);
    				
    				playSound(beepNowRestAndStretchYourLegsId);
    			}
    			else
    			{
    				// Global index of the current exercise, used for the switch-leg choice and the
    				// name cue. The else-if chain fires at most one cue per tick.
    				idx = workoutGroupId * GROUP_ITEMS + exerciseIdx;
    				if(passedTime == SCHEDULE_GOOD_JOB)
    				{
    					playSound(beepGoodJobId);
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " GoodJob : " + passedTime);
    				}
    				else if(passedTime == SCHEDULE_YOU_ARE_ALMOST_THERE)
    				{
    					playSound(beepYouAreAlmostThereId);
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " YouAreAlmostThere : " + passedTime);
    				}
    				else if(passedTime == SCHEDULE_YOU_ARE_DOING_GOOD)
    				{
    					playSound(beepYouAreDoingGoodId);
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " YouAreDoingGood : " + passedTime);
    				}
    				else if(passedTime == SCHEDULE_HALF_TIME)
    				{
    					// These global indexes get the switch-leg cue at 30 s; the rest get plain
    					// half time. Group 0, exercise 2 has global index 2 and gets the
    					// switch-leg cue.
    					if(idx == 2 || idx == 3 || idx == 4 || idx == 6 || idx == 8 || idx == 9 || idx == 10)
    					{
        					playSound(beepHalfTimeNowSwitchToTheOtherLegId);
        					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " HalfTimeNowSwitchToTheOtherLeg : " + passedTime);
    					}
    					else {
    	    				playSound(beepHalfTimeId);
    	    				Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " HalfTime : " + passedTime);
    					}
    				}
    				else if(passedTime == SCHEDULE_EXCELLENT)
    				{
    					playSound(beepExcellentId);
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " Excellent : " + passedTime);
    				}
    				else if(passedTime == SCHEDULE_WORK_YOUR_BODY)
    				{
    					playSound(beepWorkYourBodyId);
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " WorkYourBody : " + passedTime);
    				}
    				else if(passedTime == SCHEDULE_PUSH_IT_THROUGH)
    				{
    					playSound(beepPushItThroughId);
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " PushItThrough : " + passedTime);
    				}
    				else if(passedTime == SCHEDULE_GIVE_IT_ALL_YOU_GOT_GIRL)
    				{
    					playSound(beepGiveItAllYouGotGirlId);
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " GiveItAllYouGotGirl : " + passedTime);
    				}
    				else if(passedTime == SCHEDULE_EXERCISE_NAME)
    				{
    					// At 2 s the exercise's own name sample is played, chosen by global index.
    					playSound(beepExerciseIds[idx % beepExerciseIds.length]);
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + " ExerciseName : " + passedTime);
    				}    				
    			}
    		}
    		else if(workoutState == WORKOUT_REST)
    		{
    			// During rest the same progress view and label count down from 12 seconds.
    			timeProgressView.setData(REST_TIME, passedTime);
    			showRemainedSecondValue(REST_TIME, passedTime);
    			// After the rest of the last exercise, the complete panel is shown and the tick stops.
    			// Otherwise the next exercise starts from zero, with the same view setup as
    			// startExeciseWithIdx.
    			if(passedTime == REST_TIME)
    			{
    				exerciseCount++;
    				if(exerciseIdx == GROUP_ITEMS - 1)
    				{
    					playSound(beepWorkoutCompleteWellDoneId);
    					showPanel(STATE_COMPLETE);
    					nowRunning = false;
    					TabWorkoutActivity.workoutStarted = false;
    					tryToShowAds();
    					// Returning here skips the repost at the end of run, so the tick chain
    					// stops while the complete panel is shown.
    					return;
    				}
    				else
    				{
    					exerciseIdx++;
    					workoutState = WORKOUT_EXERCISE;
    					passedTime = 0;

    					restTitleTv.setVisibility(View.INVISIBLE);
    					relaxIv.setVisibility(View.INVISIBLE);
    					movieView.setVisibility(View.VISIBLE);
    					exerciseInfoPanel.setVisibility(View.VISIBLE);
    					
    					timeProgressView.setData(EXERCISE_TIME, passedTime);
    					showRemainedSecondValue(EXERCISE_TIME, passedTime);
    					
    					playSound(beepWhistleId);
    					updateGifFileAndTitles();
    					Log.i(Tag, "Exercise" + (exerciseIdx + 1) + "Start : " + passedTime);
    				}
    			}
    		}
    		
    		// Removing before reposting keeps only one pending tick. Passing this reposts the same
    		// Runnable that workoutTask refers to.
    		workoutHandler.removeCallbacks(workoutTask);
    		workoutHandler.postDelayed(this, UPDATE_TIME);
  	    }
    };
    
    /**
     * Removing the pending tick freezes passedTime and workoutState. btnResume continues from them
     * without resetting.
     */
    private void pauseWorkout() {
		this.workoutHandler.removeCallbacks(workoutTask);
		this.showPanel(STATE_PAUSED);
		this.movieView.setPaused(true);
		this.nowRunning = false;
    }

	/**
	 * A banner click pauses the workout the same way the pause button does.
	 */
	@Override
	protected void onBannerClicked() {
		this.pauseWorkout();
	}
}
