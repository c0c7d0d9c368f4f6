package app.ui.button

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/** Whether a button is enabled and takes clicks now; RawButton and the press gestures read it. */
internal class ButtonStateHolder(private val enabled: Boolean, private val clickable: Boolean) {
    fun isEnabled() = enabled
    fun isActive() = clickable
    /**
     * A click needs both flags: a button that is enabled but not clickable ignores taps.
     */
    fun modelIsClickable() = enabled && clickable
}

/** What the tap gestures read: whether the button counts as pressed and long presses are on. */
class PressedState(val isPressed: Boolean, val isLongPressEnabled: Boolean)

/** The press handler in the form tapGestures builds it: hands the press position to [onTap] while [pressedState] counts as pressed. */
internal fun PressGestureCoroutine(onTap: (Offset) -> Unit, pressedState: MutableState<PressedState>): suspend PressGestureScope.(Offset) -> Unit =
    { offset -> if (pressedState.getStateValue().isPressed) onTap(offset) }

// The state accessors of this package's classes: all of them read or write `value`.
internal fun <T> State<T>.getStateValue(): T = value
/**
 * Writing value makes every composition that read this state recompose.
 */
internal fun <T> MutableState<T>.setStateValue(value: T) { this.value = value }
/**
 * These typed names all do the same read and differ only in the state type they accept.
 */
internal fun State<Boolean>.getBooleanValue() = getStateValue()
internal fun State<Boolean>.getPressedValue() = getStateValue()
internal fun State<Float>.getDpValue() = getStateValue()
internal fun State<Color>.unboxColor() = getStateValue()
/**
 * Typed names for the same write.
 */
internal fun MutableState<Boolean>.setSelectedState(value: Boolean) = setStateValue(value)
internal fun MutableState<Boolean>.setPressedState(value: Boolean) = setStateValue(value)
/**
 * Takes the value first and the state second, the opposite of the extensions above.
 */
internal fun setElevationState(value: Float, state: MutableState<Float>) = state.setStateValue(value)

/** The face's offset for the press state: [end] while pressed, [start] otherwise, whatever the [current] one. */
internal fun updateFunction(pressed: Boolean, current: Float, start: Float, end: Float) = if (pressed) end else start
