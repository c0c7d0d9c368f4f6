/*
 * Shared graphics layer block that shifts content up by one dp, converted to pixels with the
 * layer's density.
 */
package app.compose.progress

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

object OffsetOneDpLayer : ((GraphicsLayerScope) -> Unit) {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.apply {
            translationY = -1.dp.toPx()
        }
    }

}
