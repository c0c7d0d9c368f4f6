/*
 * Wraps a Boolean state so a child can set its flag through setSelectedState.
 */
package app.ui.button

import androidx.compose.runtime.MutableState

internal class EnabledStateSetter(
    private val flagState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        flagState.setSelectedState(value)
    }
}
