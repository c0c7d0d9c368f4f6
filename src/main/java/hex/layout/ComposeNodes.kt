@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package hex.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ViewConfiguration

/** The node steps that the explicit-composer layouts (AgeNotice, the sticker banner, the button row) leave to a helper. */
object ComposableNodeFactory {
    /** Sets the view configuration on the node being emitted, re-enables reusing and hands on its updater. */
    fun skippableUpdater(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        viewConfiguration: ViewConfiguration,
        updaterComposer: Composer,
        skippableComposer: Composer
    ): SkippableUpdater<ComposeUiNode> =
        ComposeNodeArgs.create(companion, Updater(updaterComposer), viewConfiguration, composer, skippableComposer)

    /** Runs the modifier's materializer, then opens the two groups of the node's content. */
    fun materialize(
        changed: Int,
        materializer: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit,
        updater: SkippableUpdater<ComposeUiNode>,
        composer: Composer,
        key1: Int,
        key2: Int
    ) {
        // Order matters: the modifier is applied to the node before its content groups start. The
        // caller must end both groups, key2 first and then key1, after the content.
        materializer(updater, composer, changed)
        composer.startReplaceableGroup(key1)
        composer.startReplaceableGroup(key2)
    }
}

/**
 * Backs ComposableNodeFactory. startContent only forwards to materialize.
 */
object ComposeNodeArgs {
    fun startContent(
        changed: Int,
        materializer: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit,
        updater: SkippableUpdater<ComposeUiNode>,
        composer: Composer,
        key1: Int,
        key2: Int
    ) = ComposableNodeFactory.materialize(changed, materializer, updater, composer, key1, key2)

    /**
     * updater and composer act on the node being emitted. The returned SkippableUpdater wraps
     * skippableComposer, which may be a different composer.
     */
    fun create(
        companion: ComposeUiNode.Companion,
        updater: Updater<ComposeUiNode>,
        viewConfiguration: ViewConfiguration,
        composer: Composer,
        skippableComposer: Composer
    ): SkippableUpdater<ComposeUiNode> {
        // Going through Updater.set writes the view configuration when the node is inserted or the
        // value changes, not on every recomposition.
        updater.set(viewConfiguration, companion.SetViewConfiguration)
        // Re-enables the reuse that was turned off while this node was emitted.
        composer.enableReusing()
        return SkippableUpdater(skippableComposer)
    }
}
