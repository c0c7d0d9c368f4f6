/*
 * Wraps Material `Text` in composables that each fix one `MaterialTheme.typography` style, so
 * callers choose a text role rather than a style. Callers pass an `AnnotatedString`, and the
 * wrapper forwards it with only the parameters it exposes. Four wrappers delegate to
 * `AutoscaleText` instead, passing text, modifier, style, color, alignment and line limit in that
 * order. The rest hand over to `Text`, so any option a wrapper leaves out falls back to `Text`'s
 * own default.
 */
package textcomponents

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 *
 * TextComponents below mostly copy the default Text composable signature
 * with a few customizations.
 *
 * The exceptions to this are [h2Text], [h3Text], [smallEmphasisText] and [buttonText],
 * which use [AutoscaleText] and scale their text to the container size.
 * The other composables are expected to deal with linebreaks self-sufficiently.
 *
 */

//DYNAMIC TEXT -- SCALES ACCORDING TO CONTAINER SIZE
//The topmost heading for the page
@Composable
fun h2Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE
) {
    // Arguments are positional and must match `AutoscaleText`'s order: text, modifier, style,
    // color, align, maxLines. Reordering the parameters there would silently pass wrong values
    // here.
    AutoscaleText(
        text,
        modifier,
        MaterialTheme.typography.h2,
        color,
        align,
        maxLines
    )
}

//The section heading
@Composable
fun h3Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE
) {
    // Identical to `h2Text` except for the `h3` style, so a change to one heading's forwarding
    // usually belongs in both.
    AutoscaleText(
        text,
        modifier,
        MaterialTheme.typography.h3,
        color,
        align,
        maxLines
    )
}

/**
 * No `maxLines` or overflow options, so the text wraps over as many lines as it needs.
 */
@Composable
fun h5Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null
) {
    // A null `align` leaves `Text`'s default alignment in place.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = align,
        style = MaterialTheme.typography.h5
    )
}

/**
 * `maxLines` of `Int.MAX_VALUE` means no limit, so `TextOverflow.Clip` only applies once a caller
 * sets a smaller limit.
 */
@Composable
fun bodyText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    decoration: TextDecoration? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // `onTextLayout` gives callers the measured layout, for example to check whether the text
    // overflowed.
    Text(
        text,
        modifier,
        color,
        textAlign = align,
        textDecoration = decoration,
        maxLines = maxLines,
        overflow = overflow,
        onTextLayout = onTextLayout,
        style = MaterialTheme.typography.body1
    )
}

/**
 * A `lineHeight` of `TextUnit.Unspecified` keeps the `body2` style's own line height.
 */
@Composable
fun bodyEmphasisText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // Keys in `inlineContent` must match the alternate-text ids of inline content annotations in
    // `text`, or those placeholders render nothing.
    Text(
        text,
        modifier,
        color,
        textAlign = align,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        inlineContent = inlineContent,
        onTextLayout = onTextLayout,
        style = MaterialTheme.typography.body2
    )
}

/**
 * Uses `subtitle1`, not a body style, and has no alignment parameter.
 */
@Composable
fun smallText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    Text(
        text,
        modifier,
        color,
        overflow = overflow,
        maxLines = maxLines,
        style = MaterialTheme.typography.subtitle1
    )
}

//DYNAMIC TEXT -- SCALES ACCORDING TO CONTAINER SIZE
@Composable
fun smallEmphasisText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Named arguments here resolve to the same order that the positional calls above rely on.
    AutoscaleText(
        text,
        modifier = modifier,
        style = MaterialTheme.typography.subtitle2,
        color = color,
        align = align,
        maxLines = maxLines
    )
}

@Composable
fun overlineText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    // `toUpperCase` on an `AnnotatedString` uses the current locale and keeps the string's style
    // spans.
    Text(
        text.toUpperCase(),
        modifier,
        color,
        style = MaterialTheme.typography.overline
    )
}

//BUTTONTEXT -- SCALES ACCORDING TO CONTAINER SIZE, SINGLE LINE BY DEFAULT
@Composable
fun buttonText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = 1
) {
    // `align` is not passed, so `AutoscaleText`'s own default alignment applies, and `maxLines`
    // defaults to 1.
    AutoscaleText(
        text,
        modifier,
        MaterialTheme.typography.button,
        color,
        maxLines = maxLines
    )
}
