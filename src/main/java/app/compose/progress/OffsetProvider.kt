/*
 * Supplies an IntOffset built from the x and y float states, rounding each to the nearest Int; the
 * density argument is not used.
 */
package app.compose.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import kotlin.math.roundToInt

class OffsetProvider(
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Ties round toward positive infinity, so 2.5 gives 3 and -2.5 gives -2; a NaN state
        // throws.
        return IntOffset(getFloatState(offsetXState).roundToInt(), getFloatState(offsetYState).roundToInt())
    }

}
