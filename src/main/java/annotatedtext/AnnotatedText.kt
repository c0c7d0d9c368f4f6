/*
 * Converts marked-up text into styled Compose strings. parseAnnotations strips `<annotation
 * key="value">` tags from a plain string and records an Annotation span over each tag's content.
 * buildAnnotatedString takes text that already carries Annotation spans, as
 * annotatedStringResource supplies from a string resource. It first fills "arg" annotations with
 * format arguments, then turns the other keys into SpanStyles or into AnnotationRange
 * transformations. The styled string is built first, and each transformation then rewrites its own
 * slice in list order.
 */
package annotatedtext

import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import designsystem.AppTheme
import palette.AppColors
import themestate.ThemeProvider
import themestate.ThemeSettings

/**
 * Turns `<annotation key="value">content</annotation>` tags in [text] into [Annotation] spans
 * covering the tag contents.
 */
fun parseAnnotations(text: String): SpannableStringBuilder {
    // source is rewritten in place as tags are removed, so positions in it change after every
    // replacement.
    var source = text
    var annotations = mutableListOf<Pair<Annotation, IntRange>>()
    // The content group rejects angle brackets, so only an innermost element matches; in
    // `<annotation a="x"><annotation b="y">hi</annotation></annotation>` the first pass unwraps
    // only the inner tag and the second pass the outer one.
    val regex = Regex("<annotation ((?:\\w*=\"[\\w.,/~!@#\$%&*()\\-_=+?;:'\\[\\]]*\" ?)+)>([^<>]*)</annotation>")

    while (regex.containsMatchIn(source)) {
        val found = mutableListOf<Pair<Annotation, IntRange>>()
        regex.findAll(source).forEach { match ->
            val (tag, attributes, content) = match.groupValues
            // Match ranges refer to source as it was before this pass's earlier replacements, so
            // the tag is searched for again in the current text.
            val tagStart = source.indexOf(tag)
            attributes.trim().split(" ").forEach { attribute ->
                val (key, value) = attribute.split("=", limit = 2)
                // Every attribute of one tag gets its own Annotation over the same range, which
                // starts where the tag started because the tag is about to be replaced by its bare
                // content.
                found += Annotation(key, value.removeSurrounding("\"")) to IntRange(tagStart, tagStart + content.length)
            }
            source = source.replaceRange(tagStart, tagStart + tag.length, content).toString()
            val contentStart = tagStart
            // Length of the opening tag removed in front of the content
            val shift = tag.length - content.length - "</annotation>".length
            annotations = annotations.map { pair ->
                if (pair.second.first > contentStart) {
                    // Annotations after the element also lose its closing tag
                    val by = if (pair.second.first >= contentStart + tag.length) tag.length - content.length else shift
                    pair.copy(second = IntRange(pair.second.first - by, pair.second.last - by))
                } else {
                    pair
                }
            }.toMutableList()
        }
        // New annotations are added only after the adjustment, so they are not shifted by the
        // removal of their own tag.
        annotations.addAll(found)
    }

    val builder = SpannableStringBuilder(source)
    annotations.forEach { (annotation, range) ->
        builder.setSpan(annotation, range.first, range.last, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return builder
}

@Composable
fun annotatedStringResource(@StringRes id: Int, vararg formatArgs: Any?): AnnotatedString {
    // getText keeps a string resource's styling, including its annotation tags as Annotation
    // spans.
    val annotatedcharSequence = LocalContext.current.getText(id)
    return buildAnnotatedString(annotatedcharSequence, *formatArgs)
}

@Composable
fun buildAnnotatedString(text: CharSequence, vararg formatArgs: Any?): AnnotatedString {
    val builder = SpannableStringBuilder(text)

    // "arg" annotations hold the index of the format argument to insert into their text
    builder.getSpans(0, builder.length, Annotation::class.java).forEach { annotation ->
        if (annotation.key == "arg") {
            val (start, end) = builder.getSpanStart(annotation) to builder.getSpanEnd(annotation)

            // The annotation value is an index into formatArgs, and the annotated text is the
            // pattern: value "0", text "%d items" and argument 3 give "3 items"; a non-numeric
            // value or an index past the end throws.
            val parameter = formatArgs[annotation.value.toInt()]
            val formatted = String.format(builder.subSequence(start, end).toString(), parameter)

            builder.replace(start, end, formatted)
        }
    }

    // Spans are read again so their offsets match the text after the argument replacements.
    val annotations = builder.getSpans(0, builder.length, Annotation::class.java)
    val spans = mutableListOf<AnnotatedString.Range<SpanStyle>>()
    val transformations = mutableListOf<AnnotationRange>()
    ThemeProvider.holder
    ThemeSettings.current().settings
    val typography = AppTheme.typography

    annotations.forEach { annotation ->
        val (start, end) = builder.getSpanStart(annotation) to builder.getSpanEnd(annotation)

        // Unknown keys and unknown values add nothing, and "arg" also falls through here.
        when (annotation.key) {
            "url" -> transformations += UrlAnnotation(annotation.value, start, end)
            "click" -> transformations += ClickAnnotation(annotation.value, start, end)
            "content" -> transformations += ContentAnnotation(annotation.value, start, end)
            "style" -> when (annotation.value) {
                "underline" -> spans += AnnotatedString.Range(
                    SpanStyle(textDecoration = TextDecoration.Underline), start, end
                )

                "italic" -> spans += AnnotatedString.Range(
                    SpanStyle(fontStyle = FontStyle.Italic), start, end
                )

                else -> Unit
            }

            "typography" -> {
                val from = typography
                val style = when (annotation.value) {
                    "h5" -> from.h5
                    else -> null
                }
                if (style != null) {
                    spans += AnnotatedString.Range(style.toSpanStyle(), start, end)
                }
            }

            "color" -> {
                // Names map either to the current MaterialTheme colors or to fixed AppColors
                // values.
                val color = when (annotation.value) {
                    "accent" -> MaterialTheme.colors.primary
                    "primary_blue" -> AppColors.primaryBlue
                    "primary" -> MaterialTheme.colors.onBackground
                    "secondary" -> MaterialTheme.colors.onPrimary
                    "error" -> MaterialTheme.colors.error
                    "alert" -> AppColors.alert
                    else -> null
                }
                if (color != null) {
                    spans += AnnotatedString.Range(SpanStyle(color = color), start, end)
                }
            }

            "weight" -> when (annotation.value) {
                "bold" -> spans += AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                "medium" -> spans += AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Medium), start, end)
                else -> Unit
            }

            else -> Unit
        }
    }
    // Each transformation rebuilds the string around its own range
    return transformations.fold(
        AnnotatedString(builder.toString(), spanStyles = spans)
    ) { string, transformation ->
        androidx.compose.ui.text.buildAnnotatedString {
            // Offsets were measured before any transformation ran, so later ranges only line up if
            // each applyTo appends as many characters as it receives.
            append(string.subSequence(0, transformation.start))
            transformation.applyTo(this, string.subSequence(transformation.start, transformation.end))
            append(string.subSequence(transformation.end, string.length))
        }
    }
}
