/*
 * Composes, through direct Composer calls, a centered Box whose top padding clears the banner
 * height plus two gaps, and fills it with the sticker banner image followed by
 * progressStickerBannerContent. The class is a three-argument function over
 * AnimatedVisibilityScope, Composer and a changed mask, so it can serve as animated-visibility
 * content. Its constructor fields carry the values that content reads, and the scope argument is
 * not read. Every group or node started here must be ended in reverse order, or the composer's
 * slot table falls out of step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.progress

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

import com.brinetia.hex.R

import hex.layout.ComposableNodeFactory
import hex.layout.ComposeNodeArgs

class ProgressStickerBannerContent(
    val modifier: Modifier,
    val height: Float,
    val gap: Float,
    val extraPadding: Float,
    val stickerIndex: Int,
    val enabled: Boolean,
    val changedFlags: Int
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1699061909,
                changed,
                -1,
                "com.brinetia.hex.view.compose.progress.ProgressStickerBanner.<anonymous> (ProgressSticker.kt:404)"
            )
        }
        // Example: height 40, gap 8 and extraPadding 4 give a 52 dp top padding, which places the
        // box below the space kept for the banner.
        val boxModifier = modifier.padding(top = Dp(height + gap + extraPadding))
        val center = Alignment.Center
        composer.startReplaceableGroup(733328855)
        val policy: MeasurePolicy = rememberBoxMeasurePolicy(center, false, composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val density: Density = composer.consume(LocalDensity)
        val direction: LayoutDirection = composer.consume(LocalLayoutDirection)
        val configuration: ViewConfiguration = composer.consume(LocalViewConfiguration)
        val constructor = ComposeUiNode.Constructor
        val content = materializerOf(boxModifier)
        // invalidApplier throws if the composer's applier is not an Applier, and this check runs
        // before any node is created.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new layout node is inserted, and on later passes the node already
        // in the slot table is reused.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val updater = Updater<ComposeUiNode>(composer)
        // Updater.set writes each value to the node when inserting or when it differs from the
        // value stored on the previous pass.
        updater.set(policy, ComposeUiNode.SetMeasurePolicy)
        updater.set(density, ComposeUiNode.SetDensity)
        updater.set(direction, ComposeUiNode.SetLayoutDirection)
        ComposeNodeArgs.startContent(
            0,
            content,
            ComposableNodeFactory.skippableUpdater(ComposeUiNode.Companion, composer, configuration, composer, composer),
            composer,
            2058660585,
            -2137368960
        )
        // The height is fixed at height dp, and FillHeight scales the drawable to that height; no
        // content description is given.
        Image(
            painterResource(R.drawable.hex_asset_sticker_banner, composer, 0),
            null,
            Modifier.height(Dp(height)),
            null,
            ContentScale.FillHeight,
            0.0f,
            null,
            composer,
            24632,
            104
        )
        // Only the 0xe bits of the captured changedFlags are forwarded, which is the part of the
        // mask for the first argument.
        progressStickerBannerContent(stickerIndex, enabled, composer, changedFlags and 0xe)
        // These closing calls mirror the opens above in reverse order; removing one leaves the
        // groups unbalanced.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
