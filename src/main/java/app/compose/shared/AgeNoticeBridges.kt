/*
 * Connects AgeNotice to both calling styles. @Composable callers get an entry that passes
 * currentComposer with zero changed and defaults flags, and AgeNotice's own explicit-composer
 * calls find same-package helpers here. Icon and getColors wrap their @Composable call in a
 * lambda, cast it to a (Composer, Int) function and invoke it with the caller's composer, so the
 * call runs in that composition. The layout helpers only forward to ComposeInternals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import hex.layout.ComposeInternals

/** The age notice for @Composable callers; [compact] shows the short text. */
@Composable
fun AgeNotice(modifier: Modifier = Modifier, compact: Boolean = false) =
    AgeNotice(modifier, compact, currentComposer, 0, 0)

// Same-package forms of the calls that AgeNotice makes with explicit composer arguments.

fun rowMeasurePolicy(h: Arrangement.Horizontal, v: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
    ComposeInternals.rowMeasurePolicy(h, v, composer, changed)

internal fun materializerOf(modifier: Modifier): (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit =
    ComposeInternals.materializerOf(modifier)

fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color, composer: Composer, changed: Int, defaults: Int) {
    // All four arguments are always passed, so the defaults flags are never read.
    val icon: @Composable () -> Unit = { androidx.compose.material.Icon(imageVector, contentDescription, modifier, tint) }
    @Suppress("UNCHECKED_CAST")
    (icon as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** `MaterialTheme.colors` read with an explicit composer, as AgeNotice reads it. */
fun MaterialTheme.getColors(composer: Composer, changed: Int): Colors {
    // The value read inside the lambda is what invoke returns, and that is how the colours get out
    // of the composition.
    val colors: @Composable () -> Colors = { MaterialTheme.colors }
    @Suppress("UNCHECKED_CAST")
    return (colors as (Composer, Int) -> Colors).invoke(composer, changed)
}
