/*
 * Restart lambda that recomposes progressStickerBar with the captured width and height, OR-ing 1
 * into the stored flags.
 */
package app.compose.progress

import androidx.compose.runtime.Composer

class ProgressStickerFloatRecompose(
    val width: Float,
    val height: Float,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        progressStickerBar(width, height, composer, changedFlags or 1)
    }
}
