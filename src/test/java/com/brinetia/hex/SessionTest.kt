package com.brinetia.hex

import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brinetia.hex.view.activity.HexActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionStore
import java.time.Duration

/**
 * Play time, tracked by the session poll (one tick every 3 s of Robolectric's clock). Time spans are checked
 * only between ticks whose next delay starts at once: a redraw after a logged-in tick moves the clock on by frames.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi") // at mdpi the Earn label never fits Robolectric's text metrics, so it never idles
class SessionTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val host = HexHost()
    private var ticks = 0

    @After
    fun tearDown() = host.close()

    /**
     * Starts HexActivity (its launch starts the poll) for a player with [uid], counting the poll's ticks. The server
     * answers only once the activity is resumed, so that onResume doesn't launch again.
     */
    private fun start(uid: String = "player-1") {
        host.addUser(uid = uid)
        host.start()
        // Every result posted counts as a tick. The count is reset so results from the start
        // itself don't count.
        host.activity.hexViewModel.resultLiveData.observeForever { ticks++ }
        ticks = 0
    }

    /** Moves the clock on 3 s and waits until the tick that falls due has ended (its server call included). */
    private fun tick() {
        val before = ticks
        // Runs every main-looper task due within the next 3 s, which includes one poll tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val end = System.currentTimeMillis() + 10_000
        // The server call answers off the main thread. The loop keeps idling the looper until the
        // tick's result is posted or 10 s of wall time pass.
        while (ticks == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertNotEquals("the poll ticked", before, ticks)
    }

    /**
     * Down time 0, event time 0, at (1, 1), no meta state: any touch counts as player activity.
     */
    private fun touch() = host.activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))

    /** The player logs in: the next fetch of the user tells the library. */
    private fun logIn() {
        host.addUser()
        host.activity.rewardUser()
        host.settle()
    }

    /**
     * One entry per submission, giving the number of sessions it carried.
     */
    private fun submitted() = host.server.received().filter { it.path == "/user/sessions" }
        .map { JsonParser.parseString(it.body).asJsonObject["sessions"].asJsonArray.size() }

    private fun timePlayed() = host.server.user(HexHost.DEVICE)["timePlayed"].asLong

    @Test
    fun loggedInTickSubmitsThePlayTimeAndTheStickerShowsTheAnsweredCredits() {
        start()
        compose.onNodeWithText(host.activity.getString(R.string.hex_earn_button)).performClick()
        compose.onNodeWithText("170").assertExists()
        tick()
        // One 3 s tick, in milliseconds.
        assertEquals(3000L, timePlayed())
        compose.onNodeWithText("173").assertExists()
    }

    @Test
    fun loggedOutTickStoresThePlayTimeAndTheNextLoggedInTickSubmitsItMerged() {
        start(uid = "")
        tick()
        assertTrue("ADD_TIME_SAVED" in host.events)
        assertEquals(3000L, SessionStore.lastSummary()?.timeSaved()) // what ADD_TIME_SAVED carries
        assertEquals(emptyList<Int>(), submitted())

        logIn()
        tick()
        assertEquals(6000L, timePlayed()) // the stored 0-3 s and the new 3-6 s
        tick()
        assertEquals(listOf(2, 1), submitted()) // the stored session went once only
    }

    @Test
    fun tickAfterAMinuteWithoutATouchSubmitsNothingUntilTheNextTouch() {
        start(uid = "") // logged out for the first minute: its ticks store their time
        touch()
        host.advance(60)
        logIn()
        tick() // 63 s after the touch
        assertEquals(emptyList<Int>(), submitted())
        assertTrue("ADD_TIME_PAUSED" in host.events)

        touch()
        assertTrue("ADD_TIME_RESUMED" in host.events)
        tick()
        assertEquals(63_000L, timePlayed()) // the stored minute and the 3 s since the touch, not the pause
    }

    @Test
    fun onPauseStopsThePoll() {
        start()
        host.controller.pause()
        assertTrue("TIME_TRACKING_STOP" in host.events)
        host.advance(6)
        // Two ticks would have fallen due in these 6 s, yet none ran.
        assertEquals(0, ticks)
        assertEquals(emptyList<Int>(), submitted())
        assertFalse(host.activity.hexViewModel.isPollRunning())
    }
}
