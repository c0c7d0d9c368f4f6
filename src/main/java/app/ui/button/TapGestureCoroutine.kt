/*
 * Installs tap detection on a pointer input scope. Presses go to PressGestureCoroutine with onTap
 * and the shared pressedState. Completed taps run OnTapLambda, which checks the same pressedState
 * before calling onLongPress.
 */
package app.ui.button

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.tapGestures(
    onTap: (Offset) -> Unit,
    pressedState: MutableState<PressedState>,
    onLongPress: () -> Unit,
) = detectTapGestures(
    onPress = PressGestureCoroutine(
        onTap,
        pressedState
    ),
    onTap = OnTapLambda(onLongPress, pressedState),
)
