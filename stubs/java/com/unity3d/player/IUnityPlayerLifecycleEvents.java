// Stand-in for Unity's player API (com.unity3d.player), which only a Unity export ships. Not the real engine.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
