/*
 * Each nested class is an @Implements shadow with no @Implementation methods, except the last.
 * Calls to TabHost, TabSpec, ActivityGroup and TabActivity therefore fall through to the framework
 * code. The shadow superclasses follow the framework's own chain, TabActivity under ActivityGroup
 * under Activity. The last shadow is looked up by class name from API 34 on and answers false for
 * every intent.
 */
package com.norlatec.minutecellulitebuster;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host configuration, named in robolectric.properties: pass-through shadows in place of
 * Robolectric's fakes, so that the real TabHost creates the tab activities.
 */
public class RealTabHost {
    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }

    @Implements(ActivityGroup.class)
    public static class ActivityGroupShadow extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class TabActivityShadow extends ActivityGroupShadow {
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false, minSdk = 34)
    public static class SdkSandboxActivityAuthorityShadow {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
