/*
 * Applies the Material button typography to a raw button's content and nests the row layout layer
 * inside it. When not skipped, it wraps a RawButtonRowContentLambda in a composable lambda keyed
 * -1622349182, the key that lambda traces with, and passes it to ProvideTextStyle inside
 * runComposable.
 */
package app.ui.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda

class RawButtonTextStyleLambda(
    val padding: PaddingValues,
    val content: Function3<RowScope, Composer, Int, Unit>?,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Skipped only when flags masked by 0xb equal 2 and the composer is skipping, matching the
        // rule of the layers around it.
        if ((flags and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2019884847, flags, -1,
                    "com.brinetia.ui.view.button.RawButton.<anonymous>.<anonymous> (RawButton.kt:146)"
                )
            }
            runComposable(composer, flags) {
            // ProvideTextStyle merges the button typography onto the current LocalTextStyle, so
            // any field the button style leaves unset keeps the surrounding value.
            ProvideTextStyle(
                MaterialTheme.typography.button,
                composableLambda(
                    composer, -1622349182, true,
                    RawButtonRowContentLambda(padding, content, changed)
                ), composer, 48
            )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
