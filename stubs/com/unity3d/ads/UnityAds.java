/*
 * Stand-in for the Unity Ads service, which is not rebuilt here: no ad is ever loaded, so
 * isReady() is false and show() shows nothing.
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
