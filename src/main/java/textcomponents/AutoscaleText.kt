/*
 * Renders text that shrinks its font until the laid-out text no longer overflows, staying
 * invisible until then so oversized passes are never painted. Each overflowing layout multiplies a
 * remembered scale by 0.97, which recomposes the text with a smaller font and triggers another
 * layout callback, and the first layout that fits makes it visible. In inspection mode the text is
 * shown as given, with no scaling or hiding.
 */
package textcomponents

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

@Composable
internal fun AutoscaleText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    var isVisible by remember { mutableStateOf(false) }
    // The scale compounds once per overflowing pass: after three passes it is 0.97^3 ≈ 0.913, so a
    // 20sp style draws at about 18.25sp.
    var textScale by remember { mutableStateOf(1f) }

    val isInSystemMode = LocalInspectionMode.current

    if (isInSystemMode) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            textAlign = align,
            overflow = TextOverflow.Visible,
            maxLines = maxLines,
            style = style
        )
    } else {
        Text(
            text = text,
            modifier = modifier
                .drawWithContent {
                    // Layout still happens while the text is hidden, so it keeps its space and
                    // only painting is skipped.
                    if (isVisible) drawContent()
                },
            color = color,
            textAlign = align,
            overflow = TextOverflow.Visible,
            maxLines = maxLines,
            // Shrink the font until the text fits, then let it be drawn
            onTextLayout = {
                if (it.hasVisualOverflow) {
                    textScale *= 0.97f
                } else {
                    isVisible = true
                }
            },
            style = style.copy(
                fontSize = style.fontSize * textScale
            )
        )
    }
}
