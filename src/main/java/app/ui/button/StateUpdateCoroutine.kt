/*
 * Computes a value with updateFunction from the current Boolean flag, the current Float result,
 * and the start and end values. It then stores that value into resultState through
 * setElevationState; the coroutine scope is unused.
 */
package app.ui.button

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class StateUpdateCoroutine(
    private val startValue: Float,
    private val endValue: Float,
    private val valueState: MutableState<Boolean>,
    private val resultState: MutableState<Float>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        setElevationState(
            updateFunction(
                valueState.getBooleanValue(),
                resultState.getDpValue(),
                startValue,
                endValue
            ),
            resultState
        )
    }
}
