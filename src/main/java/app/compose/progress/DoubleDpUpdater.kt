package app.compose.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

class DoubleDpUpdater(
    private val offsetState: MutableState<Float>,
) : (Dp) -> Unit {
    override fun invoke(p1: Dp) {
        setDpValue(p1.value * 2f + 2f, offsetState)
    }
}
