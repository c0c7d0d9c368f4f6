/*
 * Provides the content alpha for a raw button's content and nests the text-style layer inside it.
 * The alpha comes from the color held in contentAlphaState, is provided through LocalContentAlpha,
 * and wraps a RawButtonTextStyleLambda built from padding, content and changed. That lambda is
 * wrapped in a composable lambda keyed -2019884847, the same key that lambda traces with.
 */
package app.ui.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color

class RawButtonContentAlphaLambda(
    val contentAlphaState : State<Color>,
    val padding: PaddingValues,
    val content: Function3<RowScope, Composer, Int, Unit>?,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Same skip rule as the other button layers: the body is skipped only when flags masked by
        // 0xb equal 2 and the composer is skipping.
        if ((flags and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -38097903, flags, -1,
                    "com.brinetia.ui.view.button.RawButton.<anonymous> (RawButton.kt:145)"
                )
            }
            // Only the color's alpha channel is used. For example, a color with alpha 0.38
            // provides 0.38 whatever its red, green and blue values are.
            CompositionLocalProvider(
                LocalContentAlpha provides contentAlphaState.unboxColor().alpha,
                composableLambda(
                    composer, -2019884847, true,
                    RawButtonTextStyleLambda(padding, content, changed)
                ),
                composer, 56,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
