/*
 * Captures the arguments for tutorialSpacer so it can be called again as a composable lambda that
 * takes a Composer and flags.
 */
package app.compose.progress

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class ProgressStickerSlot(
    private val offset: Float,
    private val modifier: Modifier,
    private val onOffsetChange: (Dp) -> Unit,
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // The incoming flags are ignored; the stored changed value is passed with its lowest bit
        // set, so 4 becomes 5.
        tutorialSpacer(
            offset,
            modifier,
            onOffsetChange,
            composer,
            changed or 0x1
        )
    }

}
