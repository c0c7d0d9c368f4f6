/*
 * Implements the "url" transformation used by buildAnnotatedString: it marks its slice with a
 * "url" string annotation holding the address and colors that slice.
 */
package annotatedtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import palette.PaletteColors

internal data class UrlAnnotation(
    val url: String,
    override val start: Int,
    override val end: Int
) : AnnotationRange {

    override fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString) {
        // Everything appended until the matching pop carries the url annotation.
        builder.pushStringAnnotation("url", url)
        builder.withStyle(SpanStyle(color = PaletteColors.colorPrimary)) {
            // The slice is appended whole, keeping its earlier spans and its length.
            append(original)
        }
        // Without the pop, text appended after this slice would also carry the url.
        builder.pop()
    }
}
