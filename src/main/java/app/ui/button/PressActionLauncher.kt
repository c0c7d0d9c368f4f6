/*
 * Runs the suspend action in a new coroutine on the given scope. When the checked flag passes
 * isTrue, the pressed state is set to true before the action starts and back to false after it
 * returns.
 */
package app.ui.button

import androidx.compose.runtime.MutableState
import app.util.isTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PressActionLauncher(
    private val scope: CoroutineScope,
    private val checked: Boolean?,
    private val action: suspend () -> Unit,
    private val pressedState: MutableState<Boolean>
) : () -> Unit {
    /**
     * Returns at once, without waiting for the launched coroutine to finish.
     */
    override fun invoke() {
        scope.launch {
            if (checked.isTrue()) {
                pressedState.setPressedState(true)
            }
            action()
            if (checked.isTrue()) {
                pressedState.setPressedState(false)
            }
        }
    }
}
