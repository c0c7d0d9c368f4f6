/*
 * Restart lambda that reruns progressStickerBanner with every captured argument, after OR-ing 1
 * into the stored changed flags so that bit 0 is set.
 */
package app.compose.progress

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ProgressStickerRecompose(
    val index: Int,
    val width: Float,
    val height: Float,
    val visible: Boolean,
    val modifier: Modifier,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        progressStickerBanner(index, width, height, visible, modifier, composer, changedFlags or 1)
    }
}
