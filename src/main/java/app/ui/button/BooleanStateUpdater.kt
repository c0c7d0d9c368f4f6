/*
 * Writes a nullable pressed flag into a Boolean state, treating null as not pressed.
 */
package app.ui.button

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.setPressedState(pressed: Boolean?, pressedState: MutableState<Boolean>) {
    pressedState.value = pressed == true
}
