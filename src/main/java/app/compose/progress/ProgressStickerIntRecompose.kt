/*
 * Restart lambda that reruns progressStickerCurrencyPill for the captured index, setting bit 0 of
 * the captured changed flags.
 */
package app.compose.progress

import androidx.compose.runtime.Composer

class ProgressStickerIntRecompose(
    val index: Int,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        progressStickerCurrencyPill(index, composer, changedFlags or 1)
    }
}
