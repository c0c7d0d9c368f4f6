/*
 * Tests the floating progress sticker that HexActivity draws under Robolectric: its abbreviated
 * label and bar, dragging that stops at the screen's edges, the click that opens the milestone
 * sheet, the timed "+N" banner, the first-run tutorial, and the abbreviation boundaries. Each test
 * seeds a user on host and starts the activity through startHex or showSticker. The tests then
 * check the event names collected in host.events. Timing tests turn off the main clock's
 * auto-advance and step it by hand, so they can assert just before and just after a deadline.
 */
package com.brinetia.hex

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyNotDefined
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertRangeInfoEquals
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.brinetia.hex.view.activity.HexActivity
import numbers.getAbbreviatedString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The progress sticker and its first-run tutorial, on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
class StickerTest {
    /**
     * An empty rule launches no activity of its own; host starts HexActivity, and the rule only
     * finds and drives the composition that shows up.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val host = HexHost()

    @After
    fun tearDown() = host.close()

    /**
     * Matches any node that carries a progress range; the sticker is the clickable node with such
     * a child.
     */
    private val progressBar = keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)
    /**
     * A getter, so each use queries the tree again after drags and recompositions.
     */
    private val sticker get() = compose.onNode(hasClickAction() and hasAnyChild(progressBar))
    private val tutorial get() = compose.onNodeWithText("Drag the sticker", substring = true)

    private fun startHex() {
        host.addUser(credits = 1234, maxUnits = 2000)
        host.start()
    }

    /** Starts HexActivity for a user with 1,234 of 2,000 units and accepts the onboarding sheet, so the sticker shows. */
    private fun showSticker() {
        startHex()
        compose.onNodeWithText("Earn").performClick()
        compose.waitForIdle()
    }

    /** Runs frames (clock not auto-advanced) until [event] is tracked. */
    private fun framesUntil(event: String) {
        // Steps at most 30 frames and stops stepping once the event appears; if it never does, the
        // assertion prints every event that was seen.
        repeat(30) { if (event !in host.events) compose.mainClock.advanceTimeByFrame() }
        assertTrue("$event in ${host.events}", event in host.events)
    }

    @Test
    fun stickerShowsAbbreviatedUnitsAndTheirBar() {
        showSticker()
        // 1,234 shows as "1.2K": one decimal, cut rather than rounded, as 1,999 giving "1.9K"
        // below also shows.
        sticker.assertIsDisplayed().assert(hasText("1.2K"))
        // The bar's current value is 1234 / 2000 = 0.617, on a 0 to 1 range.
        sticker.onChildren().filterToOne(progressBar).assertRangeInfoEquals(ProgressBarRangeInfo(1234f / 2000f, 0f..1f))
    }

    @Test
    fun dragMovesTheStickerAndStopsAtTheScreensEdges() {
        showSticker()
        // The root's bounds are the whole 360 by 1000 dp screen set in @Config.
        val screen = compose.onRoot().fetchSemanticsNode().boundsInRoot
        // The logo is the sticker's clickable child with no text, which tells it apart from the
        // label.
        val logo = sticker.onChildren().filterToOne(hasClickAction() and keyNotDefined(SemanticsProperties.Text))
        // Drags far past an edge; the logo then stays on screen, less than its own size from that edge.
        fun dragTowards(dx: Float, dy: Float, distanceFromEdge: (Rect) -> Float) {
            sticker.performTouchInput { swipe(center, center + Offset(dx, dy)) }
            compose.waitForIdle()
            val bounds = logo.fetchSemanticsNode().boundsInRoot
            val distance = distanceFromEdge(bounds)
            // The -0.5 allows for rounding in the bounds; a distance below the logo's height means
            // it stopped at the edge, wherever the exact inset lies.
            assertTrue("logo $bounds, screen $screen: $distance from the edge", distance >= -0.5f && distance < bounds.height)
        }
        // Each drag starts where the last one left the sticker, so the order left, bottom, right,
        // top tests every edge from a corner.
        dragTowards(-10_000f, 0f) { it.left - screen.left }
        dragTowards(0f, 10_000f) { screen.bottom - it.bottom }
        dragTowards(10_000f, 0f) { screen.right - it.right }
        dragTowards(0f, -10_000f) { it.top - screen.top }
    }

    @Test
    fun clickTracksProgressMeterClickAndOpensTheMilestoneSheet() {
        showSticker()
        compose.onNodeWithText("Your rewards").assertIsNotDisplayed()
        sticker.performClick()
        compose.waitForIdle()
        assertTrue("PROGRESS_METER_CLICK" in host.events)
        compose.onNodeWithText("Your rewards").assertIsDisplayed()
    }

    @Test
    fun sessionTickThatRaisesTheUnitsBlinksTheBannerForFourSeconds() {
        showSticker()
        assertFalse("SHOW_NOTIFICATION" in host.events)
        // Turned off before the tick, so the banner's frames only run when the test advances the
        // clock.
        compose.mainClock.autoAdvance = false
        host.advance(3) // the session poll: the server credits the 3 s played
        framesUntil("SHOW_NOTIFICATION")
        val banner = sticker.onChildren().filter(hasText("3")) // "+3", the units the tick added
        compose.mainClock.advanceTimeBy(500)
        banner.assertCountEquals(1)[0].assertIsDisplayed()
        // Together with the 500 ms above, the clock is at 3,800 ms here and at 4,200 ms below,
        // which pins the hide to about 4 s after the show.
        compose.mainClock.advanceTimeBy(3_300)
        assertFalse("HIDE_NOTIFICATION" in host.events)
        compose.mainClock.advanceTimeBy(400)
        assertTrue("HIDE_NOTIFICATION" in host.events)
        compose.mainClock.advanceTimeBy(2_000) // its exit
        banner.assertCountEquals(0)
    }

    @Test
    fun tutorialShowsOnTheFirstRunForTenSecondsOnly() {
        startHex()
        val earn = compose.onNodeWithText("Earn").assertExists()
        compose.mainClock.autoAdvance = false
        earn.performClick()
        framesUntil("SHOW_TUTORIAL")
        tutorial.assertExists()
        // The clock is at 9,800 ms here and at 10,200 ms below, which brackets the 10 s the
        // tutorial stays.
        compose.mainClock.advanceTimeBy(9_800)
        assertFalse("HIDE_TUTORIAL" in host.events)
        compose.mainClock.advanceTimeBy(400)
        assertTrue("HIDE_TUTORIAL" in host.events)
        compose.mainClock.advanceTimeBy(2_000) // its fade-out
        tutorial.assertDoesNotExist()

        // The next run, in the same app: the sticker shows, the tutorial does not.
        host.controller.pause().stop().destroy()
        // Cleared so the SHOW_TUTORIAL check below sees only the second run's events.
        host.events.clear()
        // Turned back on so that showSticker's click and waitForIdle can move the clock by
        // themselves.
        compose.mainClock.autoAdvance = true
        showSticker()
        sticker.assertIsDisplayed()
        assertFalse("SHOW_TUTORIAL" in host.events)
        tutorial.assertDoesNotExist()
    }

    @Test
    fun abbreviationBoundaries() {
        // Int.MAX_VALUE is 2,147,483,647, which gives "2.1B", cut the same way as 1,999 giving
        // "1.9K".
        assertEquals(listOf("999", "1K", "1.9K", "1.5M", "2.1B"),
            listOf(999, 1_000, 1_999, 1_500_000, Int.MAX_VALUE).map { it.getAbbreviatedString() })
    }
}
