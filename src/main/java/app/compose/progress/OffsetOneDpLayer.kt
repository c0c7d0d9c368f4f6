package app.compose.progress

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

object OffsetOneDpLayer : ((GraphicsLayerScope) -> Unit) {
    override fun invoke(p1: GraphicsLayerScope) {
        p1.apply {
            translationY = -1.dp.toPx()
        }
    }

}
