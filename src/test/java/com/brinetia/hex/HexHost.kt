package com.brinetia.hex

import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.brinetia.hex.view.activity.HexActivity
import hexserver.HexServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts HexActivity as a host does, on the Unity stand-in and the Hex server stand-in on loopback. */
internal class HexHost : AutoCloseable {
    /**
     * Each host starts its own server, and close() stops it.
     */
    val server: HexServer = HexServer.start()
    val events = mutableListOf<String>()
    lateinit var controller: ActivityController<HexActivity>
    val activity get() = controller.get()

    init {
        // Set before HexActivity starts, so UserRepository sends its requests to this server.
        System.setProperty("hex.server.url", server.url())
        // ANDROID_ID is set to DEVICE, the id that addUser registers users under.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver,
            Settings.Secure.ANDROID_ID, DEVICE)
        Hex.onEventCallback = Hex.EventCallback { events += it }
    }

    fun addUser(credits: Int = 170, maxUnits: Int = 200, uid: String = "player-1", installLink: String = "https://brinetia.com/install") =
        server.addUser(DEVICE, uid, credits, maxUnits, 0, installLink, "DE")

    /** Creates, starts and resumes HexActivity (the server answers its launch once it is resumed), then settles. */
    fun start(): HexActivity {
        // Holds the server's lock while setup() creates, starts and resumes the activity, so the
        // server's answer follows the resume.
        synchronized(server) { controller = Robolectric.buildActivity(HexActivity::class.java).setup() }
        settle()
        return activity
    }

    /** Runs the main looper until the network calls and the coroutines they resume are done. */
    fun settle(millis: Long = 1500) {
        // Loops on the wall clock because network replies arrive on other threads, and a single
        // idle would miss them.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Moves Robolectric's clock on, running what falls due (the session poll, the blink). */
    fun advance(seconds: Long) {
        // idleFor moves the looper's clock forward, so delayed posts such as the session poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle()
    }

    override fun close() {
        // Runs the lifecycle in order, and only if start() ran.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // no Compose dispatch is left queued for the next test
        // Cleared so later tests do not record into this host's events.
        Hex.onEventCallback = null
        server.close()
    }

    companion object {
        const val DEVICE = "device-1"
    }
}
