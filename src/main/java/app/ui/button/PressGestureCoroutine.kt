/*
 * Handles one press gesture. It runs only when the held button state is both enabled and active.
 * It reports true to onPress, suspends until the pointer lifts or the gesture is cancelled, then
 * reports false.
 */
package app.ui.button

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class PressGestureCoroutine(
    private val onPress: ((Boolean) -> Unit)?,
    private val pressedState: MutableState<ButtonStateHolder>
) : suspend PressGestureScope.(Offset) -> Unit {
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        if (!pressedState.getStateValue().isEnabled() || !pressedState.getStateValue().isActive()) return
        onPress?.invoke(true)
        // The released-or-cancelled result is ignored, so false is reported in both cases.
        scope.tryAwaitRelease()
        onPress?.invoke(false)
    }
}
