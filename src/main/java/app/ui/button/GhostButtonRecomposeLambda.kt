/*
 * When Compose restarts the ghost button's scope, calls GhostNegativeButton again with the
 * arguments captured from the previous run. The flags passed to invoke are ignored, and `changed
 * or 1` sets the lowest bit of the stored mask.
 */
package app.ui.button

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

class GhostButtonRecomposeLambda(
    val text: AnnotatedString,
    val modifier: Modifier,
    val enabled: Boolean,
    val style: TextStyle,
    val onClick: Function0<Unit>,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        GhostNegativeButton(
            text, modifier, enabled, style, onClick, composer, changed or 1, defaults)
    }
}
