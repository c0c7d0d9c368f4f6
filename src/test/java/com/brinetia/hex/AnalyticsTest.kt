/*
 * Checks, under Robolectric, which event names a host receives through Hex.onEventCallback, and
 * which super properties Mixpanel holds after a session tick. Each test starts HexActivity through
 * its own HexHost and moves the Compose clock by hand. It then compares the events HexHost
 * recorded, in order. tearDown closes the host after every test so the callback and server end
 * with it.
 */
package com.brinetia.hex

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brinetia.hex.view.activity.HexActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What a host's Hex.onEventCallback and the real Mixpanel instance receive, on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class AnalyticsTest {
    /**
     * No content is set through this rule: it finds the nodes HexActivity composes and gives the
     * tests its main clock.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new instance per test, so each test gets its own server, event list and
     * controller.
     */
    private val host = HexHost()

    /**
     * With autoAdvance off, frames run only on advanceTimeBy, so animations reach the state each
     * assertion expects.
     */
    @Before
    fun manualClock() { compose.mainClock.autoAdvance = false }

    @After
    fun tearDown() = host.close()

    /** host.start() for the server's user, the server answering once HexActivity is resumed; the sheet then rises. */
    private fun start() {
        // The user must exist before start(), since the activity fetches it from the server during
        // start.
        host.addUser()
        host.start()
        compose.mainClock.advanceTimeBy(1000)
    }

    @Test
    fun hostReceivesTheEventsOfALaunch() {
        start()
        // Accepting the onboarding sheet is what leads to LAUNCH_BOTTOM_SHEET_ACCEPT and
        // SHOW_TUTORIAL.
        compose.onNodeWithText("Earn").performClick()
        compose.mainClock.advanceTimeBy(1000) // the sticker and its tutorial show
        host.controller.pause()
        // The whole list is compared in order, so an extra, missing or reordered event fails.
        assertEquals(listOf("TIME_TRACKING_START", "SHOW_HEX", "LAUNCH_BOTTOM_SHEET_SHOW", "LAUNCH_BOTTOM_SHEET_ACCEPT",
            "SHOW_TUTORIAL", "TIME_TRACKING_STOP"), host.events)
    }

    @Test
    fun afterHideHexTheHostReceivesNothingMore() {
        start()
        host.activity.hideHex()
        assertEquals("HIDE_HEX", host.events.last())
        // toList copies the events, so later additions don't change the snapshot.
        val received = host.events.toList()
        host.activity.launch(object : HexActivity.Companion.OnCompletionCallback {
            override fun onComplete(isHexShown: Boolean) {}
        }) // tracks TIME_TRACKING_START, SHOW_HEX and LAUNCH_BOTTOM_SHEET_SHOW again
        host.settle()
        compose.mainClock.advanceTimeBy(1000)
        host.controller.pause() // TIME_TRACKING_STOP
        // Matching the snapshot shows that the relaunch and pause after HIDE_HEX reached the
        // callback with nothing.
        assertEquals(received, host.events)
    }

    @Test
    fun sessionTickRegistersTheUserWithMixpanel() {
        start()
        host.advance(3)
        val mixpanel = MixpanelAPI.getInstance(host.activity, "YOUR_MIXPANEL_TOKEN")
        // Re-parsed into org.json so each value compares with what Mixpanel's JSONObject returns.
        val user = JSONObject(host.server.user(HexHost.DEVICE).toString()) // after the tick: its play time and credits
        val keys = user.keys().asSequence().toList()
        val end = System.currentTimeMillis() + 5000
        // Polls every 50 ms, for at most 5 s, until each key of the user holds the same value
        // among the super properties.
        while (keys.any { mixpanel.superProperties.opt(it) != user.get(it) } && System.currentTimeMillis() < end) Thread.sleep(50)
        // Maps keyed alike show per key which value differs; opt gives null for a property that is
        // absent.
        assertEquals(keys.associateWith { user.get(it) }, keys.associateWith { mixpanel.superProperties.opt(it) })
    }
}
