/*
 * Draws a vertically centered row that holds an outlined info icon and a small emphasized text,
 * both in the secondary text color. The text uses the short or long over-18 string depending on
 * isShort. The function is a restartable composable written directly against the Composer. It
 * builds a dirty mask from changed and defaults, skips the whole body when both arguments are
 * unchanged and the composer is skipping, and otherwise builds the Row node and its children. At
 * the end it registers AgeNoticeRecompose so the runtime can run it again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

import com.brinetia.hex.R

import annotatedtext.annotatedStringResource

import hex.layout.ComposableNodeFactory

import palette.secondaryTextColor

import textcomponents.TextStyles

// Bit 0 of defaults marks a defaulted modifier, bit 1 a defaulted isShort.
@OptIn(InternalComposeApi::class)
fun AgeNotice(
    modifier: Modifier,
    isShort: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    // startRestartGroup returns the composer to use for everything up to endRestartGroup.
    val restartComposer = composer.startRestartGroup(-345227618)
    var rowModifier = modifier
    var short = isShort
    // In the modifier slot (0xe), a defaulted modifier counts as static (6). If the caller gave no
    // info, the composer compares it: 4 means changed and 2 means same.
    val modifierDefault = defaults and 1
    var dirty: Int
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = changed or (if (restartComposer.changed(rowModifier)) 4 else 2)
    } else {
        dirty = changed
    }
    val shortDefault = defaults and 2
    if (shortDefault != 0) {
        // The isShort slot (0x70) works the same way: 0x30 when defaulted, otherwise 32 for
        // changed or 16 for same.
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changed(short)) 32 else 16)
    }
    // Example: an unchanged modifier (2) and an unchanged isShort (16) give 18 under the 0x5b
    // mask, so the body is skipped. If isShort changed (32), the result is 2 and the body runs.
    if ((dirty and 0x5b) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // Defaults are resolved only when the body runs, so a skipped call keeps the values as
        // passed.
        if (modifierDefault != 0) {
            rowModifier = Modifier
        }
        if (shortDefault != 0) {
            short = false
        }
        if (isTraceInProgress()) {
            traceEventStart(-345227618, dirty, -1, "com.brinetia.hex.view.compose.shared.AgeNotice (AgeNotice.kt:19)")
        }
        val centerVertically: Alignment.Vertical = Alignment.CenterVertically
        // The modifier bits are joined with 0x180, which marks the arrangement and alignment
        // passed to the row policy as static.
        val rowChanged = (dirty and 0xe) or 0x180
        restartComposer.startReplaceableGroup(693286680)
        val shiftedChanged = rowChanged shr 3
        val policy: MeasurePolicy = rowMeasurePolicy(
            Arrangement.Start,
            centerVertically,
            restartComposer,
            (shiftedChanged and 0xe) or (shiftedChanged and 0x70)
        )
        restartComposer.startReplaceableGroup(-1323940314)
        val density: Density = restartComposer.consume(LocalDensity)
        val direction: LayoutDirection = restartComposer.consume(LocalLayoutDirection)
        val configuration: ViewConfiguration = restartComposer.consume(LocalViewConfiguration)
        val constructor = ComposeUiNode.Constructor
        val content = materializerOf(rowModifier)
        // Traced through: (dirty and 0xe) shl 3 is at most 0x70, and shl 9 moves those bits to
        // 13–15, which the 0x1c00 mask clears. So contentChanged is 6 whatever dirty is.
        val contentChanged = ((((rowChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
        if (restartComposer.applier !is Applier<*>) {
            invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        restartComposer.disableReusing()
        val updater = Updater<ComposeUiNode>(restartComposer)
        updater.set(policy, ComposeUiNode.SetMeasurePolicy)
        updater.set(density, ComposeUiNode.SetDensity)
        updater.set(direction, ComposeUiNode.SetLayoutDirection)
        // With contentChanged 6, (6 shr 3) and 0x70 is 0, so the modifier's materialized content
        // is invoked with changed 0.
        content.invoke(
            ComposableNodeFactory.skippableUpdater(ComposeUiNode.Companion, restartComposer, configuration, restartComposer, restartComposer),
            restartComposer,
            (contentChanged shr 3) and 0x70
        )
        restartComposer.startReplaceableGroup(2058660585)
        restartComposer.startReplaceableGroup(-678309503)
        if ((((contentChanged shr 9) and 0xe) and 0xb) == 2 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            if (((((rowChanged shr 6) and 0x70) or 6) and 0x51) == 16 && restartComposer.skipping) {
                restartComposer.skipToGroupEnd()
            } else {
                val info: ImageVector = Icons.Outlined.Info
                val tint = secondaryTextColor(MaterialTheme.getColors(restartComposer, 6))
                // The icon is 20 dp square with 2 dp of end padding inside that size, and it has
                // no content description.
                Icon(
                    info,
                    null,
                    Modifier.size(Dp(20f)).padding(end = Dp(2f)),
                    tint,
                    restartComposer,
                    432,
                    0
                )
                // The string resource is chosen by the resolved short flag, so a defaulted isShort
                // gives the long text.
                TextStyles.smallEmphasisText(
                    annotatedStringResource(
                        if (short) R.string.hex_over_18_short else R.string.hex_over_18,
                        emptyArray<Any>(),
                        restartComposer
                    ),
                    null,
                    secondaryTextColor(MaterialTheme.getColors(restartComposer, 6)),
                    null,
                    1,
                    restartComposer,
                    24576,
                    10
                )
            }
        }
        restartComposer.endReplaceableGroup()
        restartComposer.endReplaceableGroup()
        restartComposer.endNode()
        restartComposer.endReplaceableGroup()
        restartComposer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // When the runtime keeps a restart scope, the lambda holds the resolved modifier and short
    // together with the original changed and defaults.
    val scope: ScopeUpdateScope? = restartComposer.endRestartGroup()
    scope?.updateScope(AgeNoticeRecompose(rowModifier, short, changed, defaults))
}
