/*
 * Text-only buttons whose label color comes from the theme's buttonTextColor, resolved for the
 * enabled state. The second overload forwards a label and text style to the first, so enabled
 * stays at its default of true.
 */
package app.ui.button

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import palette.buttonTextColor

@Composable
fun GhostNegativeButton(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = MaterialTheme.typography.button,
    onClick: () -> Unit,
) {
    val colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.buttonTextColor)
    // Resolved here from the same colors handed to TextButton, so the Text label switches to the
    // disabled content color whenever enabled is false.
    val colorState = colors.contentColor(enabled)
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors
    ) {
         Text(text = text, style = style, color = colorState.value)
    }
}

/** The milestone sheet's form: [label] in [textStyle]. */
@Composable
fun GhostNegativeButton(label: AnnotatedString, textStyle: TextStyle, modifier: Modifier = Modifier, onClick: () -> Unit) =
    GhostNegativeButton(label, modifier, style = textStyle, onClick = onClick)
