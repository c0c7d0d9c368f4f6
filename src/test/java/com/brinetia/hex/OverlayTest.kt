/*
 * Checks the Compose overlay HexActivity places above the game view, and the sticker setters a
 * host calls before launch. start() starts through HexHost and waits for SHOW_HEX. It then runs
 * the setter block, calls launch and waits for the callback to report true. accept() clicks Earn
 * to close the onboarding sheet, so the sticker shows.
 */
package com.brinetia.hex

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.brinetia.hex.view.activity.HexActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics: under the legacy ones AutoscaleText never fits
class OverlayTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val host = HexHost()

    @After
    fun tearDown() = host.close()

    /** Starts HexActivity; once its overlay shows, [before] calls setters and the host calls launch(callback). */
    private fun start(before: HexActivity.() -> Unit = {}): HexActivity {
        host.addUser(credits = 170)
        val activity = host.start()
        compose.waitUntil(20_000) { host.settle(50); "SHOW_HEX" in host.events }
        // Runs after the overlay first shows but before launch, where a host calls the setters.
        activity.before()
        var shown: Boolean? = null
        activity.launch(object : HexActivity.Companion.OnCompletionCallback {
            override fun onComplete(isHexShown: Boolean) { shown = isHexShown }
        })
        // Waits until onComplete has run, settling the looper 50 ms per check; after 20 s
        // waitUntil throws.
        compose.waitUntil(20_000) { host.settle(50); shown != null }
        assertEquals(true, shown)
        compose.waitForIdle()
        return activity
    }

    private fun accept() {
        compose.onNodeWithText("Earn").performClick()
        compose.waitForIdle()
    }

    /**
     * An empty substring matches every node with text; the unmerged tree counts nested text nodes
     * one by one.
     */
    private fun texts() = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()

    @Test
    fun overlayComposesAboveTheUnityPlayer() {
        val activity = start()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The last child of the content view draws above the earlier ones.
        val overlay = content.getChildAt(content.childCount - 1)
        assertTrue(overlay is ComposeView)
        var game: View = activity.player.view
        // Climbs from the player's view to its ancestor directly under content, which must come
        // before the overlay.
        while (game.parent !== content) game = game.parent as View
        assertTrue(content.indexOfChild(game) < content.indexOfChild(overlay))
        assertTrue(texts().isNotEmpty())
    }

    // The relaunch in start() also guards the sheet's state against a new SheetCompleteCallback (a8a15d7).
    @Test
    fun onboardingShowsFirstThenTheStickerShowsTheUnits() {
        start()
        compose.onNodeWithText("Earn").assertIsDisplayed()
        compose.onNodeWithText("170").assertDoesNotExist()
        accept()
        compose.onNodeWithText("170").assertIsDisplayed()
        compose.onNodeWithText("Earn").assertIsNotDisplayed()
    }

    @Test
    fun stickerStartsAtTheGivenPositionAndRejectsOutOfRange() {
        start {
            setStickerPosition(50f, 50f)
            // assertThrows catches the rejection, so start goes on to launch with the earlier
            // position.
            assertThrows(IllegalArgumentException::class.java) { setStickerPosition(150f, 10f) }
        }
        accept()
        // The clickable node holding 170 is the sticker.
        val sticker = compose.onNode(hasClickAction() and hasAnyDescendant(hasText("170")), useUnmergedTree = true)
            .getBoundsInRoot()
        val root = compose.onRoot().getBoundsInRoot()
        // By default the sticker starts at 90% of the width. Its height grows with the first-run tutorial,
        // so vertically it only has to cover the centre.
        val centreY = (root.top + root.bottom) / 2
        // An x of 50 puts the sticker's horizontal centre at the root's centre, within 1 dp.
        assertEquals(((root.left + root.right) / 2).value, ((sticker.left + sticker.right) / 2).value, 1f)
        assertTrue("$sticker", sticker.top < centreY && centreY < sticker.bottom)
    }

    @Test
    fun stickerImageIsLoadedFromTheGivenUrl() {
        start { setStickerImage(host.server.url() + "sticker.png") }
        fun requested() = host.server.received().any { it.path() == "/sticker.png" }
        // Nothing is fetched while only the onboarding sheet shows.
        assertTrue(!requested())
        accept()
        // Waits for the server to record a request for the image once the sticker shows.
        compose.waitUntil(20_000) { host.settle(50); requested() }
    }

    @Test
    fun hideHexEmptiesTheOverlay() {
        val activity = start()
        activity.hideHex()
        compose.waitForIdle()
        // An empty list shows no node with text remains in the overlay.
        assertEquals(emptyList<Any>(), texts())
    }
}
