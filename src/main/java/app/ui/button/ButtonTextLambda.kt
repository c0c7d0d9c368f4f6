/*
 * Renders the captured annotated text through TextStyles.buttonText, coloring it with the style's
 * contentColor for the captured enabled flag, read as a State value.
 */
package app.ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import textcomponents.TextStyles

internal class ButtonTextLambda(
    private val text: AnnotatedString,
    private val colors: ButtonStyle,
    private val enabled: Boolean
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        TextStyles.buttonText(
            this.text,
            textColor = colors.buttonColors.contentColor(
                this.enabled
            ).value
        )
    }
}
