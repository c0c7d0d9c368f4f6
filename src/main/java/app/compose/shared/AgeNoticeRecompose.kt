package app.compose.shared

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Recomposes [AgeNotice] with the arguments of its last run. */
class AgeNoticeRecompose(
    private val modifier: Modifier,
    private val isShort: Boolean,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * [force] is not read; the flags come from the stored [changed].
     */
    override fun invoke(composer: Composer, force: Int) {
        // Setting the low bit of changed makes AgeNotice run again instead of skipping with
        // unchanged arguments.
        AgeNotice(modifier, isShort, composer, changed or 1, defaults)
    }
}
