/*
 * Holds a BoxScope with a fixed width, height, slot and color, so invoking the object inside
 * composition calls ElevatedBackground in that scope with exactly those captured values.
 */
package app.ui.button

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ButtonIconLambda(
    private val scope: BoxScope,
    private val width: Float,
    private val height: Float,
    private val slot: Int,
    private val color: Color
) {

    @Composable
    operator fun invoke() {
        scope.ElevatedBackground(
            width = width,
            height = height,
            slot = slot,
            view = color
        )
    }
}
