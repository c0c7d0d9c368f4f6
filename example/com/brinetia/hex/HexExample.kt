/*
 * Drives HexActivity through one session under Robolectric: the host adds a user and starts it,
 * then the test places the sticker, launches with a completion callback, accepts the onboarding
 * sheet, opens the milestone sheet, rewards the player and hides the overlay. Along the way it
 * prints the overlay texts, the server's user, the path of a screen PNG and the received events.
 */
package com.brinetia.hex

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.brinetia.hex.view.activity.HexActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: does a Unity game's part on the stand-ins. Run by the README's start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HexExample {
    /**
     * The rule starts no activity; the host starts HexActivity itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() = HexHost().use { host ->
        host.addUser()
        val activity = host.start()
        // waitUntil polls this block, settling the host each time, and throws once 20 seconds pass
        // without a true result.
        compose.waitUntil(20_000) { host.settle(50); "SHOW_HEX" in host.events }
        activity.setStickerPosition(50f, 50f)
        activity.setStickerImage("https://brinetia.com/sticker.png")
        // Null until the callback runs, so the wait below ends on either answer.
        var shown: Boolean? = null
        activity.launch(object : HexActivity.Companion.OnCompletionCallback {
            override fun onComplete(isHexShown: Boolean) { shown = isHexShown }
        })
        compose.waitUntil(20_000) { host.settle(50); shown != null }
        println("launch(callback) -> isHexShown = $shown")
        compose.onNodeWithText("Earn").performClick() // the player accepts the onboarding sheet
        host.advance(3)
        println("after Earn the overlay shows: ${texts(compose.onRoot().fetchSemanticsNode())}")
        activity.showMilestone()
        // A prefix match, since the tracked name carries a suffix after it.
        compose.waitUntil(20_000) { host.settle(50); host.events.any { it.startsWith("MILESTONE_BOTTOM_SHEET_SHOW") } }
        println("the milestone sheet shows: ${texts(compose.onRoot().fetchSemanticsNode())}")
        println("user on the server: ${host.server.user(HexHost.DEVICE)}")
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory; FileOutputStream throws if target does
        // not exist.
        File("target/hex-example.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to ${File("target/hex-example.png").absolutePath}")
        activity.rewardUser()
        host.settle()
        activity.hideHex()
        host.settle()
        println("events the host received: ${host.events}")
    }

    /**
     * Depth first: a node's own Text values, then its children's; a node without Text adds nothing
     * through orEmpty.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
