/*
 * Tags a span with a "content" string annotation that holds content.
 */
package annotatedtext

import androidx.compose.ui.text.AnnotatedString

internal data class ContentAnnotation(
    val content: String,
    override val start: Int,
    override val end: Int
) : AnnotationRange {

    override fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString) {
        builder.pushStringAnnotation("content", content)
        // The caller passes the slice; start and end are not read here.
        builder.append(original)
        builder.pop()
    }
}
