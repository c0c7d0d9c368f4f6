package app.ui.button

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class OnTapLambda(
    val onLongPress: () -> Unit,
    val pressedState: MutableState<PressedState>,
) : (Offset) -> Unit {
    /**
     * Runs [onLongPress] on tap while the button is pressed and long press is enabled.
     */
    override fun invoke(offset: Offset) {
        // Reads the state at tap time, not when the lambda was built; both flags must be true.
        val currentPressedState = pressedState.getStateValue()
        if (currentPressedState.isPressed && currentPressedState.isLongPressEnabled) onLongPress()
    }
}
