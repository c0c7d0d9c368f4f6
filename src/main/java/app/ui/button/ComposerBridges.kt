/*
 * Gives this package's explicit-composer call sites the @Composable calls they make. Nearly all of
 * them go through runComposable, which casts a @Composable lambda to a (Composer, Int) function
 * and invokes it with the caller's composer and changed flag, so the call joins that composition.
 * The extra flag parameters (changed1, changed2, defaults) are taken and dropped. Float sizes are
 * wrapped in Dp, ComposableLambda contents are cast back to @Composable lambdas, and null
 * arguments get fixed fallbacks such as Modifier, 0.dp or DefaultShadowColor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import hex.layout.ComposeInternals
import kotlinx.coroutines.CoroutineScope

// Same-package functions in the call forms of this package's classes (explicit composer, changed flags);
// their parameter lists are the callers', so some parameters go unused.

/** Runs [content] on [composer], the way compiled code calls a composable. */
internal fun runComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/**
 * Forwards to ComposeInternals with the composer and flag unchanged.
 */
internal fun rowMeasurePolicy(h: Arrangement.Horizontal, v: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
    ComposeInternals.rowMeasurePolicy(h, v, composer, changed)

internal fun materializerOf(modifier: Modifier): (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit =
    ComposeInternals.materializerOf(modifier)

internal fun CompositionLocalProvider(value: ProvidedValue<*>, content: ComposableLambda, composer: Composer, changed: Int) =
    runComposable(composer, changed) {
        // The ComposableLambda content is cast to a plain @Composable lambda before it is
        // provided.
        androidx.compose.runtime.CompositionLocalProvider(value, content = content as @Composable () -> Unit)
    }

internal fun ProvideTextStyle(value: TextStyle, content: ComposableLambda, composer: Composer, changed: Int) =
    runComposable(composer, changed) {
        // Works like CompositionLocalProvider above: the content is cast, then the material call
        // is made.
        androidx.compose.material.ProvideTextStyle(value, content = content as @Composable () -> Unit)
    }

/** Material Text as GhostNegativeButtonTextLambda calls it: its defaults mask (65530) leaves only text, color and style given. */
internal fun Text(
    text: AnnotatedString, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
    fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int,
    softWrap: Boolean, maxLines: Int, inlineContent: Any?, onTextLayout: Any?, style: TextStyle,
    composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = runComposable(composer, changed) {
    // Only text, modifier, color and style reach Text. fontSize, letterSpacing, lineHeight and the
    // other values are dropped, so Text's defaults apply, and a null modifier becomes Modifier.
    androidx.compose.material.Text(text, modifier ?: Modifier, color, style = style)
}

internal fun RawButton(
    modifier: Modifier, elevation: Float, shape: Shape, colors: ButtonColors, border: BorderStroke?, enabled: Boolean,
    clickable: Boolean, onPressOffset: (Offset) -> Unit, onClick: () -> Unit, padding: PaddingValues,
    content: ((RowScope, Composer, Int) -> Unit)?, composer: Composer, changed: Int, changed1: Int, changed2: Int,
) = runComposable(composer, changed) {
    // elevation becomes a Dp, so this call resolves to the Dp overload of RawButton. The wrapper
    // lambda passes on only non-null offsets, and a null content stays null through the cast.
    RawButton(
        modifier, Dp(elevation), shape, colors, border, enabled, clickable, { it?.let(onPressOffset) }, onClick, padding,
        content as (@Composable RowScope.() -> Unit)?,
    )
}

internal fun Surface(
    modifier: Modifier, shape: Shape, backgroundColor: Color, contentColor: Color, border: BorderStroke?, elevation: Dp,
    contentModifier: Modifier, content: @Composable () -> Unit, composer: Composer, changed: Int,
) = runComposable(composer, changed) {
    // Passes the same arguments, in the order given, to the Surface that takes no composer.
    Surface(modifier, shape, backgroundColor, contentColor, border, elevation, contentModifier, content)
}

internal fun GhostNegativeButton(
    text: AnnotatedString, modifier: Modifier, enabled: Boolean, style: TextStyle, onClick: () -> Unit,
    composer: Composer, changed: Int, defaults: Int,
) = runComposable(composer, changed) {
    // defaults is dropped, so every argument is passed exactly as given.
    GhostNegativeButton(text, modifier, enabled, style, onClick)
}

/** The button body in the form BoxButtonRecomposeLambda calls: a RawButton over [boxScope] reporting presses to [scopeContent]. */
internal fun PressableButtonContent(
    boxScope: BoxScope, elevation: Float, shape: RoundedCornerShape, borderWidth: Float, changedBits: Int, enabled: Boolean,
    colors: PressableButtonColors, scopeContent: (Boolean) -> Unit, loading: Boolean, onClick: () -> Unit,
    composer: Composer, changed: Int,
) = runComposable(composer, changed) {
    // matchParentSize is a BoxScope member, so the call needs boxScope as its receiver.
    with(boxScope) {
        // The border is borderWidth wide in the elevated background colour, and clickable is false
        // while loading. scopeContent gets true for a press offset and false for null. No content
        // or padding is passed.
        RawButton(
            Modifier.matchParentSize(), Dp(elevation), shape, colors.buttonColors,
            BorderStroke(Dp(borderWidth), colors.elevatedButtonColors.backgroundColor(enabled).value),
            enabled, !loading, { scopeContent(it != null) }, onClick,
        )
    }
}

/**
 * PressableButton as PressableButtonComposable calls it: a [width]×[height] button with [textIndex] percent corners,
 * [text] and then [content] on its face; a click reports the flipped [checked] state to [onChange].
 */
internal fun PressableButton(
    modifier: Modifier, text: AnnotatedString, textIndex: Int, width: Float, height: Float, interactionState: ButtonStyle,
    border: BorderStroke, enabled: Boolean, checked: Boolean?, loading: Boolean, padding: PaddingValues,
    scope: CoroutineScope, onChange: (Boolean) -> Unit, content: @Composable BoxScope.() -> Unit,
    composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = runComposable(composer, changed) {
    // textIndex goes in as the corner-radius percent. A click flips checked: null or false calls
    // onChange(true), and true calls onChange(false).
    PressableButton(
        modifier.size(Dp(width), Dp(height)), text, textIndex, colors = interactionState, border = border,
        isEnabled = enabled, checked = checked, loading = loading, contentPadding = padding, scope = scope,
        onClick = { onChange(checked != true) },
    ) {
        // ButtonTextLambda's result is applied to this row scope first, and the caller's content
        // then follows in a Box.
        ButtonTextLambda(text, interactionState, enabled)(this)
        Box(content = content)
    }
}

/** The button's shadow in its explicit-composer call form: [backgroundColor] (packed) over a [color] shadow [elevation] dp deep, [flags] percent corners. */
internal fun ButtonShadow(
    modifier: Modifier, elevation: Float, flags: Int, backgroundColor: Long, color: Color?, padding: Dp?,
    composer: Composer, changed: Int, changed2: Int,
) = runComposable(composer, changed) {
    // flags is the corner percent, and the same shape serves both the shadow and the fill so that
    // their edges line up.
    val shape = RoundedCornerShape(flags)
    // Padding comes before the shadow, so both the shadow and the fill are inset. Null padding
    // becomes 0.dp, a null colour gives DefaultShadowColor for both ambient and spot, and
    // backgroundColor is read as Color's packed ULong.
    Box(
        modifier
            .padding(padding ?: 0.dp)
            .shadow(Dp(elevation), shape, ambientColor = color ?: DefaultShadowColor, spotColor = color ?: DefaultShadowColor)
            .background(Color(backgroundColor.toULong()), shape)
    )
}
