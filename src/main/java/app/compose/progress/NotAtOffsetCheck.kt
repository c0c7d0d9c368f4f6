/*
 * Returns true while the Dp read from offsetState differs from the negated offset.
 */
package app.compose.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

class NotAtOffsetCheck(
    private val offset: Float,
    private val offsetState: MutableState<Float>,
) : (() -> Boolean) {
    override fun invoke(): Boolean {
        // Uses exact equality, so offset 12f is false only at exactly -12.dp.
        return getDpState(offsetState) != (-offset).dp
    }

}
