/*
 * Handles drag events by adding each drag delta to the stored x and y offsets and clamping each
 * result to bounds. The bounds come from providers, are read on every call and are converted from
 * Dp to pixels with the pointer scope's density.
 */
package app.compose.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

import kotlin.ranges.coerceIn

class DragGestureHandler(
    private val scope: PointerInputScope,
    private val minXProvider: () -> Dp,
    private val maxXProvider: () -> Dp,
    private val minYProvider: () -> Dp,
    private val maxYProvider: () -> Dp,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change marks it as used for other pointer handlers.
        change.consume()

        val newX = getFloatState(offsetXState) + dragAmount.x
        // Bounds are read fresh on each drag, and coerceIn throws if min exceeds max. For example,
        // x 90 plus 20 with bounds 0..100 px stores 100.
        setFloatState(with(scope) {
            newX.coerceIn(
                minXProvider().toPx(),
                maxXProvider().toPx()
            )
        }, offsetXState)

        val newY = getFloatState(offsetYState) + dragAmount.y

        // Y is clamped the same way, independently of x.
        setFloatState(with(scope) {
            newY.coerceIn(
                minYProvider().toPx(),
                maxYProvider().toPx()
            )
        }, offsetYState)
    }

}
