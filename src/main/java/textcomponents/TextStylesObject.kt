/*
 * Forwards each member to the top-level textcomponents function of the same name, keeping the
 * argument order and supplying defaults at this level. One smallEmphasisText overload takes an
 * explicit composer, changed flags and defaults, and runs the default-argument composable inside a
 * lambda with them. The file also adds receiver-first h3Text and h5Text, and a bodyText overload
 * that renames textAlign to align.
 */
package textcomponents

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** The text components of TextStyles.kt, for the callers that reach them as `TextStyles.x(...)`. */
object TextStyles {
    /**
     * Fully qualified, because inside this object an unqualified h2Text would resolve to this
     * member and recurse; Int.MAX_VALUE leaves the line count unlimited.
     */
    @Composable
    fun h2Text(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE
    ) = textcomponents.h2Text(text, modifier, color, textAlign, maxLines)

    /**
     * The same forwarding as h2Text, in the h3 style.
     */
    @Composable
    fun h3Text(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE
    ) = textcomponents.h3Text(text, modifier, color, textAlign, maxLines)

    /**
     * Unlike the h2 and h3 variants, h5Text takes no line limit.
     */
    @Composable
    fun h5Text(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null
    ) = textcomponents.h5Text(text, modifier, color, textAlign)

    /**
     * All nine arguments pass by position, so their order must match
     * textcomponents.bodyEmphasisText; the defaults clip overflow, add no inline content and
     * ignore layout results.
     */
    @Composable
    fun bodyEmphasisText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        inlineContent: Map<String, InlineTextContent> = mapOf(),
        onTextLayout: (TextLayoutResult) -> Unit = {}
    ) = textcomponents.bodyEmphasisText(
        text, modifier, color, textAlign, lineHeight, maxLines, overflow, inlineContent, onTextLayout
    )

    @Composable
    fun smallEmphasisText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE
    ) = textcomponents.smallEmphasisText(text, modifier, color, textAlign, maxLines)

    /** [smallEmphasisText] in the explicit-composer form of AgeNotice; a null [modifier] stands for the default. */
    @JvmName("smallEmphasisTextComposer")
    fun smallEmphasisText(
        text: AnnotatedString,
        modifier: Modifier?,
        color: Color,
        textAlign: TextAlign?,
        maxLines: Int,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // A null modifier becomes the empty Modifier; with five arguments, this call resolves to
        // the composable overload above, not to this one.
        val content: @Composable () -> Unit = { smallEmphasisText(text, modifier ?: Modifier, color, textAlign, maxLines) }
        // The cast treats the composable lambda as a function of the composer and the changed
        // flags, so the caller's composer and flags pass straight in.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * buttonText alone defaults to a single line.
     */
    @Composable
    fun buttonText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        textColor: Color = Color.Unspecified,
        maxLines: Int = 1
    ) = textcomponents.buttonText(text, modifier, textColor, maxLines)
}

/** [h3Text] called on its text. */
@Composable
fun AnnotatedString.h3Text(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE
) = h3Text(this, modifier, color, align, maxLines)

/** [h5Text] called on its text. */
@Composable
fun AnnotatedString.h5Text(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    align: TextAlign? = null
) = h5Text(this, modifier, color, align)

/** [bodyText] for the callers that name its alignment `textAlign`. */
@Composable
fun bodyText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign?
) = bodyText(text, modifier, color, align = textAlign)
