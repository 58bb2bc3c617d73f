/*
 * Shows the splash layout for about three seconds and makes sure AlarmCheckService is started. It
 * then opens GuideActivity on the first launch and MainActivity after that. A background thread
 * waits and then hands control back to the UI thread through doFinish, and onBackPressed can
 * cancel that step by clearing isRunning.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norlatec.minutecellulitebuster.AlarmCheckService;
import com.norlatec.minutecellulitebuster.R;
import com.norlatec.minutecellulitebuster.data.LocalDBManager;
import com.norlatec.minutecellulitebuster.data.NotifyTime;
import com.norlatec.minutecellulitebuster.utils.Utility;

public class SplashActivity extends BaseActivity
{
	/**
	 * Milliseconds the splash stays up, counted from showStartTime.
	 */
	private static final long DELAY_TIME = 3000;
	private long showStartTime;
	private boolean isRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		{
			// The service is started only when Utility reports it is not running; an exception
			// from startService is printed and its message passed to msg instead of ending the
			// launch.
			if (!Utility.isServiceRunning(cntxt, AlarmCheckService.class)){
				try
				{
					startService(new Intent(cntxt, AlarmCheckService.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					msg(e.getMessage());
				}
			}
		}
		startSplash();
	}

	private void startSplash()
	{
		showStartTime = System.currentTimeMillis();
		isRunning = true;

		// showStartTime is set just before this thread starts, so the sleep lasts close to the
		// full 3000 ms. The finally block posts doFinish to the UI thread even after an interrupt,
		// so navigation still happens.
		new Thread(){
			public void run(){
				try
				{
					long curTime = System.currentTimeMillis();
					if( curTime - showStartTime < DELAY_TIME )
					{
						try
						{
							Thread.sleep(showStartTime + DELAY_TIME - curTime);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}catch(Exception e)	{
				}finally{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							doFinish();
						}});
				}
			}
		}.start();
	}


	private void doFinish(){
		// isRunning becomes false only in onBackPressed, so a back press during the wait stops the
		// delayed navigation.
		if ( isRunning ) {
			// An empty setting marks the first run. Setting it to "1" makes this branch run only
			// once, and it stores a default 09:00 reminder before opening the guide.
			if (TextUtils.isEmpty(cfg.getEnt("app_setting_first_launch"))) {
				cfg.set("app_setting_first_launch", "1");
				NotifyTime n = new NotifyTime();
				n.hour = 9;
				n.minute = 0;
				// 62 is 2+4+8+16+32, which are bits 1 to 5; WeekPickerDialog counts Sunday as bit
				// 0.
				n.dayState = 62; //mon-fri
				n.isEnabled = true;
				LocalDBManager.addNewNotifyTime(cntxt, n);
				Intent intent = new Intent(this, GuideActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (isRunning) {
			isRunning = false;
		}	
		finish();
	}

}
