/*
 * A singleton composable body that emits no UI. When it runs, it only opens and closes a trace
 * section; otherwise it skips its group. instance exposes the object as a static field.
 */
package app.ui.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object PressableButtonContentLambda : (Composer, Int) -> Unit {
    @JvmField val instance = this

    override fun invoke(composer: Composer, flags: Int) {
        // Runs unless the bits of flags selected by 0xb equal 2 and the composer is skipping. For
        // example, flags 2 while skipping skips, and flags 3 runs.
        if ((flags and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1262896508, flags, -1,
                    "com.brinetia.ui.view.button.ComposableSingletons\$PressableButtonKt.lambda-1.<anonymous> (PressableButton.kt:323)"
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
