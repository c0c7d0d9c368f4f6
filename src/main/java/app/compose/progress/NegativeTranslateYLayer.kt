/*
 * Graphics layer block that shifts content up by offset dp, converted to pixels with the layer's
 * density.
 */
package app.compose.progress

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

class NegativeTranslateYLayer(
    private val offset: Float,
) : ((GraphicsLayerScope) -> Unit) {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.apply {
            // Offset 8f gives translationY of -8.dp in pixels.
            translationY = -offset.dp.toPx()
        }
    }

}
