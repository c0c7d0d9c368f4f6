/*
 * Adds a gradient background drawn behind the content; an empty color list adds no draw step.
 */
package gradient

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color

object GradientModifier {
    fun Modifier.gradientBackground(
        colors: List<Color>,
        alpha: Float = 1f
    ) = this.then(
        if (colors.isNotEmpty()) {
            Modifier.drawBehind(GradientDrawLambda(colors, alpha))
        } else {
            Modifier
        }
    )
}
