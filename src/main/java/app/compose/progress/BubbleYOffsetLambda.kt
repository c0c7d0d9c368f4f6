/*
 * Returns a vertical offset in Dp each time it is invoked. After the transition completes it is
 * 6dp minus half the live bubble height. Before that it is screen height minus bubble height.
 */
package app.compose.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BubbleYOffsetLambda(
    private val isTransitionCompleted: () -> Boolean,
    private val screenHeight: Dp,
    private val bubbleHeight: Dp,
    private val bubbleHeightDp: MutableState<Dp>
) : () -> Dp {
    override fun invoke(): Dp {
        return if (isTransitionCompleted.invoke()) 6.dp + -bubbleHeightDp.value / 2
        else screenHeight - bubbleHeight
    }
}
