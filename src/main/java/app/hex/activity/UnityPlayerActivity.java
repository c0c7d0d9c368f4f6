/*
 * Embeds a UnityPlayer view as the entire activity content and relays Android lifecycle, memory,
 * configuration, focus and input callbacks to it. The player is created in onCreate, and every
 * later callback uses it. When resizable multi-window is allowed, stop/start pause and resume the
 * player; otherwise pause/resume do, so only one pair drives it.
 */
package app.hex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;

/**
 * Hosts a UnityPlayer as the activity's content and forwards lifecycle and input events to it.
 */
public abstract class UnityPlayerActivity extends FragmentActivity implements IUnityPlayerLifecycleEvents {
    public UnityPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since window features must be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String cmdLine = getIntent().getStringExtra("unity");
        getIntent().putExtra("unity", cmdLine);
        // The activity is both the context and the lifecycle listener, so the unload and quit
        // callbacks below receive the player's events.
        player = new UnityPlayer(this, this);
        setContentView(player);
        player.requestFocus();
    }

    public void onUnityPlayerUnloaded() {
        // On unload the task goes to the background instead of the activity finishing.
        moveTaskToBack(true);
    }

    public void onUnityPlayerQuitted() {
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        player.newIntent(intent);
    }

    @Override
    public final void onDestroy() {
        // The player is destroyed before the activity's own teardown runs.
        player.destroy();
        super.onDestroy();
    }

    // With resizable multi-window, the player is paused/resumed on stop/start instead of pause/resume.
    @Override
    public final void onStop() {
        super.onStop();
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            player.pause();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            player.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            player.resume();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        player.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level counts as low memory; other trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            player.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        player.windowFocusChanged(hasFocus);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player. Other key events take the normal
        // dispatch path, which reaches onKeyDown and onKeyUp, and those inject the event as well.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? player.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return player.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return player.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return player.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return player.injectEvent(event);
    }
}
