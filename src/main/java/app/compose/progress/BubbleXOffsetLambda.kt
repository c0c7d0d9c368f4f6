/*
 * Returns a horizontal offset in Dp each time it is invoked. Before the transition completes, the
 * offset is screen width minus bubble width plus padding. Afterwards it also subtracts the
 * padding, half the live height and 6dp.
 */
package app.compose.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BubbleXOffsetLambda(
    private val isTransitionCompleted: () -> Boolean,
    private val screenWidth: Dp,
    private val bubbleWidth: Dp,
    private val bubblePadding: Dp,
    private val bubbleHeight: MutableState<Dp>
) : () -> Dp {
    override fun invoke(): Dp {
        return if (isTransitionCompleted.invoke()) screenWidth - bubbleWidth - bubblePadding - bubbleHeight.value / 2 - 6.dp
        else screenWidth - bubbleWidth + bubblePadding
    }
}
