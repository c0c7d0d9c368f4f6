package com.brinetia.hex

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The milestone sheet, opened with HexActivity.showMilestone() (public, no need to accept the onboarding
 * first), on the stand-ins. The server's milestone 0 makes isMilestone1 true. The Compose clock is moved by hand:
 * with autoAdvance, waitForIdle ran ~50 s of frames and often hit its 60 s limit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp") // the default 320x470dp screen squeezes "Later" to zero height
class MilestoneTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val host = HexHost()

    @Before
    fun manualClock() { compose.mainClock.autoAdvance = false }

    /** Ends the activity (its composition and poll) before the next test; HexHost.close() leaves it running. */
    @After
    fun tearDown() = host.close()

    /** Runs frames (16 ms each, at most 100) while the network answers, until [done]. */
    private fun frameUntil(done: () -> Boolean) {
        var frames = 0
        // Gives up after 100 frames without failing. The caller's next assertion is what then
        // fails.
        while (!done() && frames++ < 100) {
            // Each frame first lets the network answer, so a refresh started by the activity can
            // land.
            host.settle(100)
            compose.mainClock.advanceTimeBy(16)
            compose.waitForIdle()
        }
    }

    /** Starts HexActivity on the server's user and lets Compose lay it out (that sets hexSheetScope). */
    private fun start(credits: Int = 170, installLink: String = LINK) {
        host.addUser(credits = credits, maxUnits = 200, installLink = installLink)
        host.start()
        // showMilestone() is called only once this is non-null, which is after the first layout.
        frameUntil { host.activity.hexSheetScope != null }
    }

    /** Calls showMilestone(), waits for its refresh to raise the sheet, then lets the sheet settle. */
    private fun showMilestone() {
        host.activity.showMilestone()
        frameUntil { compose.onNodeWithText("Later").isDisplayed() }
        // Lets the sheet's entry finish before its nodes are asserted.
        compose.mainClock.advanceTimeBy(500)
    }

    private fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        // Gives the click's own work time to finish before the clock moves on.
        host.settle(300)
        compose.mainClock.advanceTimeBy(500)
    }

    @Test
    fun sheetShowsUnitsOfMaxUnitsAndTheRedeemStepsInOrder() {
        start()
        showMilestone()
        compose.onNodeWithText("170 units").assertIsDisplayed()
        compose.onNodeWithText("of 200").assertIsDisplayed()
        val tops = listOf("How to redeem", "Get the Brinetia app", "Open it and sign in", "Redeem your units for rewards")
            .map { compose.onNodeWithText(it).assertIsDisplayed().getBoundsInRoot().top }
        // Equal to its sorted copy only if each top is below the previous one, i.e. the steps show
        // in this order from the top down.
        assertEquals(tops.sorted(), tops)
        assertTrue(host.events.toString(), "MILESTONE_BOTTOM_SHEET_SHOW_0" in host.events)
    }

    @Test
    fun installOpensTheUsersLink() {
        start()
        showMilestone()
        click("Install Brinetia")
        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        assertEquals(Uri.parse(LINK), intent.data)
        assertTrue(host.events.toString(), "INSTALL_BRINETIA_CLICK" in host.events)
    }

    @Test
    fun installWithAnEmptyLinkOpensNothing() {
        start(installLink = "")
        showMilestone()
        click("Install Brinetia")
        assertNull(shadowOf(host.activity).nextStartedActivity)
        assertTrue(host.events.toString(), "INVALID_INSTALL_LINK" in host.events)
        assertFalse("INSTALL_BRINETIA_CLICK" in host.events)
    }

    @Test
    fun laterHidesTheSheet() {
        start()
        showMilestone()
        compose.onNodeWithText("Later").assertIsDisplayed()
        click("Later")
        assertTrue(host.events.toString(), "LATER_MILESTONE_CLICK" in host.events)
        compose.onNodeWithText("Later").assertIsNotDisplayed()
    }

    @Test
    fun showMilestoneShowsTheServersCurrentUser() {
        start(credits = 170)
        // Replaces the server's user after the activity has started. Only a fresh fetch by
        // showMilestone() can show 185 instead of 170.
        host.addUser(credits = 185)
        showMilestone()
        compose.onNodeWithText("185 units").assertIsDisplayed()
    }

    private companion object {
        const val LINK = "https://brinetia.com/install"
    }
}
