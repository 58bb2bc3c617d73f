/*
 * Holds what the app's screens share. onCreate fills cntxt and cfg, so a subclass may use them
 * only after it has called super.onCreate. The helpers show a short toast, open a URL through
 * ACTION_VIEW and build Quicksand typefaces from the bundled asset files.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.norlatec.minutecellulitebuster.utils.Config;

/**
 * Base of every screen: the context, the stored settings, a toast, links and the app's fonts.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Always the activity itself, set in onCreate; it is null before that.
     */
    protected Context cntxt;
    protected Config cfg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cntxt = this;
        cfg = new Config(this);
    }

    public void msg(String text) {
        Toast.makeText(cntxt, text, Toast.LENGTH_SHORT).show();
    }

    public void openLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Each call builds a new Typeface from the asset path; nothing is cached between calls.
     */
    public Typeface getQuicksandRegularFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Regular.ttf");
    }

    public Typeface getQuicksandBoldFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
    }

    public Typeface getQuicksandLightFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Light.ttf");
    }

    /**
     * Called when the ad banner is tapped; screens that must stop before leaving override it.
     */
    protected void onBannerClicked() {
    }
}
