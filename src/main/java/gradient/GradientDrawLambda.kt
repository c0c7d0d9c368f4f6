/*
 * Draw function that fills the whole draw area with a gradient brush built from the colors and
 * alpha.
 */
package gradient

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class GradientDrawLambda(
    private val colors: List<Color>,
    private val alpha: Float
): (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        scope.drawRect(GradientBrush(colors, alpha), size = scope.size)
    }
}
