package annotatedtext

import androidx.compose.ui.text.AnnotatedString

/** A span of an annotated string that is rebuilt by [applyTo] around its part of the text. */
internal interface AnnotationRange {
    val start: Int
    val end: Int

    /** Appends [original], the text between [start] and [end], to [builder] with this annotation applied. */
    fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString)
}
