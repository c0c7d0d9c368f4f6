/*
 * Converts a Dp into a float offset of twice its value plus two, stored in offsetState.
 */
package app.compose.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

class DoubleDpUpdater(
    private val offsetState: MutableState<Float>,
) : (Dp) -> Unit {
    override fun invoke(value: Dp) {
        // For example, 10.dp stores 22f.
        setFloatState(value.value * 2f + 2f, offsetState)
    }
}
