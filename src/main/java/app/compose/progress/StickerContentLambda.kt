/*
 * Holds the URL, size, offsets, state value and parent modifier for progressStickerLogo and
 * replays them when invoked with a Composer.
 */
package app.compose.progress

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class StickerContentLambda(
    private val url: String,
    private val logoSize: Float,
    private val verticalOffset: Float,
    private val horizontalOffset: Float,
    private val state: Float,
    private val parentModifier: Modifier,
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // The stored changed value is sent with bit 0 set, so 2 becomes 3; the flags passed to
        // invoke are ignored.
        progressStickerLogo(
            url,
            logoSize,
            verticalOffset,
            horizontalOffset,
            state,
            parentModifier,
            composer,
            changed or 0x1
        )
    }
}
