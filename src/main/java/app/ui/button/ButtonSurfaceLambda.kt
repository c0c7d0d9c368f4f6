/*
 * Captures every argument of ButtonTop, including the BoxScope it runs in, so the call can be
 * stored as an object and made later from composition. Invoking it passes each value through
 * unchanged by name.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset

internal class ButtonSurfaceLambda(
    private val scope: BoxScope,
    private val width: Float,
    private val height: Float,
    private val border: BorderStroke?,
    private val changedFlags: Int,
    private val enabled: Boolean,
    private val colors: ButtonStyle,
    private val selected: Boolean,
    private val padding: PaddingValues,
    private val onValueChange: ((Offset?) -> Unit)?,
    private val onClick: (() -> Unit)?,
    private val content: @Composable (RowScope.() -> Unit)
) {

    @Composable
    operator fun invoke() {
        // changedFlags is neither read nor altered here, so its meaning depends entirely on
        // ButtonTop.
        ButtonTop(scope,
            width = width,
            height = height,
            border = border,
            changedFlags = changedFlags,
            enabled = enabled,
            colors = colors,
            selected = selected,
            padding = padding,
            onValueChange = onValueChange,
            onClick = onClick,
            content = content)
    }
}
