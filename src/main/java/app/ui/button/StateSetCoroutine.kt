/*
 * Replaces the held ButtonStateHolder with a new one built from the captured enabled and pressed
 * values; the scope argument is unused.
 */
package app.ui.button

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class StateSetCoroutine(
    private val enabled: Boolean,
    private val pressed: Boolean,
    private val pressedState: MutableState<ButtonStateHolder>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pressedState.setStateValue(ButtonStateHolder(enabled, pressed))
    }
}
