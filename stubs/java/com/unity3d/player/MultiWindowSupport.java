// Stand-in for Unity's player API (com.unity3d.player), which only a Unity export ships. Not the real engine.
package com.unity3d.player;

import android.app.Activity;

public final class MultiWindowSupport {
    private MultiWindowSupport() {}

    /** Whether the player keeps running while the activity is paused in a resizable multi-window. */
    public static boolean getAllowResizableWindow(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
