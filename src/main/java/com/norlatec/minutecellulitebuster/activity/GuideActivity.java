/*
 * Reuses the tips screen unchanged and only replaces back with a jump to the main screen,
 * finishing the guide.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.content.Intent;

/**
 * The first-launch guide: the tip pages; leaving it opens the main screen.
 */
public class GuideActivity extends TipsActivity {
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
