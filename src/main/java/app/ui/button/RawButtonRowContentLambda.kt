/*
 * Lays out a raw button's content in a centered Row by emitting the layout node directly through
 * the Composer. It builds a modifier from Material's minimum button size plus the given padding,
 * and a row measure policy centered both ways. It then creates or reuses a ComposeUiNode, sets its
 * measure policy, density and layout direction, materializes the modifier, and invokes content in
 * RowScope. The suppressions and opt-in grant access to the internal Compose API these calls use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import hex.layout.ComposableNodeFactory
import hex.layout.ComposeNodeArgs

class RawButtonRowContentLambda(
    val padding: PaddingValues,
    val content: Function3<RowScope, Composer, Int, Unit>?,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Skipped only when flags masked by 0xb equal 2 and the composer is skipping; in every
        // other case the row is emitted.
        if ((flags and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1622349182, flags, -1,
                    "com.brinetia.ui.view.button.RawButton.<anonymous>.<anonymous>.<anonymous> (RawButton.kt:147)"
                )
            }
            // defaultMinSize comes before padding in the chain, so the minimum width and height
            // bound the whole button including its padding, not just the content inside it.
            val modifier = Modifier
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = ButtonDefaults.MinHeight
                )
                .padding(padding)
            val horizontalArrangement = Arrangement.Center
            val verticalAlignment = Alignment.CenterVertically
            // Row layout with centered content
            composer.startReplaceableGroup(693286680)
            val measurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 54)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val constructor = ComposeUiNode.Constructor
            val materializer = materializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node is built from ComposeUiNode.Constructor. On
            // recomposition the node already in this slot is reused instead.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Updater.set writes a value to the node only while inserting or when it differs from
            // the value remembered last time, so unchanged density or direction costs nothing.
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(density, ComposeUiNode.SetDensity)
            updater.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            ComposableNodeFactory.materialize(
                0, materializer,
                ComposeNodeArgs.create(ComposeUiNode.Companion, updater, viewConfiguration, composer, composer),
                composer, 2058660585, -678309503,
            )
            val instance = RowScopeInstance
            // A null content leaves the Row empty. The flags come from changed shifted left by 3,
            // masked with 0x70, then or 6. For example, changed 6 gives 48, which stays 0x30 after
            // the mask, and 0x36 after or 6.
            content?.invoke(instance, composer, (changed shl 3 and 0x70) or 6)
            // Group starts and ends must balance. The two ends before endNode close groups opened
            // after startReusableNode, and the two after it close the groups started with keys
            // 693286680 and -1323940314.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
