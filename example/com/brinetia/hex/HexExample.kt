package com.brinetia.hex

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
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
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HexExample {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() = HexHost().use { host ->
        host.addUser()
        val activity = host.start()
        activity.setStickerPosition(50f, 50f)
        activity.setStickerImage("https://brinetia.com/sticker.png")
        activity.launch(object : HexActivity.Companion.OnCompletionCallback {
            override fun onComplete(isHexShown: Boolean) = println("launch(callback) -> isHexShown = $isHexShown")
        })
        host.advance(3)
        activity.showMilestone()
        host.settle()
        println("the screen shows: ${texts(compose.onRoot().fetchSemanticsNode())}")
        println("user on the server: ${host.server.user(HexHost.DEVICE)}")
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/hex-example.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to ${File("target/hex-example.png").absolutePath}")
        activity.rewardUser()
        host.settle()
        activity.hideHex()
        host.settle()
        println("events the host received: ${host.events}")
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
