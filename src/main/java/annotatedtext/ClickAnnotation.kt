/*
 * Wraps text in a "click" string annotation that carries its value.
 */
package annotatedtext

import androidx.compose.ui.text.AnnotatedString

internal data class ClickAnnotation(
    val click: String,
    override val start: Int,
    override val end: Int
) : AnnotationRange {

    override fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString) {
        builder.pushStringAnnotation("click", click)
        builder.append(original)
        // pop ends the annotation, so later appends carry none.
        builder.pop()
    }
}
