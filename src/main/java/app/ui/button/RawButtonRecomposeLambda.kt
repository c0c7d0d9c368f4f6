/*
 * Restart lambda for RawButton: when Compose re-invokes the scope, it calls RawButton again with
 * every argument captured from the last run, passed by position in the same order. The flags given
 * to invoke are unused. Only the first mask gets its lowest bit set with `or 1`; changed1 and
 * changed2 are passed unchanged. A new RawButton parameter needs a matching field here, inserted
 * at the same position.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape

class RawButtonRecomposeLambda(
    val modifier: Modifier,
    val elevation: Float,
    val shape: Shape,
    val colors: ButtonColors,
    val border: BorderStroke?,
    val enabled: Boolean,
    val clickable: Boolean,
    val onPressOffset: (Offset) -> Unit,
    val onClick: () -> Unit,
    val padding: PaddingValues,
    val content: Function3<RowScope, Composer, Int, Unit>?,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        RawButton(
            modifier,
            elevation,
            shape,
            colors,
            border,
            enabled,
            clickable,
            onPressOffset,
            onClick,
            padding,
            content,
            composer,
            changed or 1,
            changed1,
            changed2,
        )
    }
}
