/*
 * Restart lambda that reruns progressStickerBannerContent with the captured index and visibility,
 * forcing bit 0 of the flags.
 */
package app.compose.progress

import androidx.compose.runtime.Composer

class ProgressStickerBoolRecompose(
    val index: Int,
    val visible: Boolean,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        progressStickerBannerContent(index, visible, composer, changedFlags or 1)
    }
}
