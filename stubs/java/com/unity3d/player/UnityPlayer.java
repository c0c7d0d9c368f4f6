// Stand-in for Unity's player API (com.unity3d.player), which only a Unity export ships. Not the real engine:
// a plain view that stands where the game is drawn and keeps the state the host activity drives.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private boolean paused = true;
    private int injectedEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        setFocusable(true);
    }

    public View getView() {
        return this;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void newIntent(Intent intent) {}

    public void destroy() {
        paused = true;
        lifecycleEvents.onUnityPlayerQuitted();
    }

    public void lowMemory() {}

    public void configurationChanged(Configuration configuration) {}

    public void windowFocusChanged(boolean hasFocus) {}

    /** The game takes every input event it is handed. */
    public boolean injectEvent(InputEvent event) {
        injectedEvents++;
        return true;
    }

    public int getInjectedEvents() {
        return injectedEvents;
    }
}
