/*
 * Draws a ghost button's label as a Text whose color is read from colorState on each run and whose
 * style is the captured TextStyle.
 */
package app.ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

class GhostNegativeButtonTextLambda(
    val text: AnnotatedString,
    val style: TextStyle,
    val changed: Int,
    val colorState: State<Color>,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
        // The body is skipped only when the composer allows skipping and the bits of flags
        // selected by 0x51 equal exactly 16. For example, flags 0x10 can skip, while 0x11 or 0x50
        // always draw.
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1648034857, flags, -1,
                    "com.brinetia.ui.view.button.GhostNegativeButton.<anonymous> (GhostButton.kt:56)"
                )
            }
            // Apart from text, color and style, every Text argument is left null or zero. The two
            // masks forward bits of changed: its low bits through 0xe, and its bits shifted left
            // by 9 through 0x380000.
            Text(text, null, colorState.value, 0L, null,
                null, null, 0L, null, null, 0L,
                0, false, 0, null, null, style, composer,
                changed and 0xe, (changed shl 9) and 0x380000, 65530)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
