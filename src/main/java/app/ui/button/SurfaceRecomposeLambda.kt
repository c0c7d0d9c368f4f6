/*
 * Recompose callback that calls Surface again with the captured arguments and the stored changed
 * value with bit 0 set; for example, 4 becomes 5. The callFlags it receives are not used.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class SurfaceRecomposeLambda(val modifier: Modifier, val shape: Shape, val backgroundColor: Color, val contentColor: Color, val border: BorderStroke?, val elevation: Dp, val contentModifier: Modifier, val content: @Composable () -> Unit, val changed: Int) : Function2<Composer, Int, Unit> {
   override fun invoke(composer: Composer, callFlags: Int) {
   Surface(modifier, shape, backgroundColor, contentColor, border, elevation, contentModifier, content, composer, changed or 1) }

}
