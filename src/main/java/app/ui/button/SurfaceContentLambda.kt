/*
 * Composable body that draws a shape-bounded surface inside runComposable: an unclipped shadow, an
 * optional border, a background fill, and a clip applied before contentModifier. A Box then lays
 * out the content.
 */
package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class SurfaceContentLambda(val modifier: Modifier, val elevation: Dp, val shape: Shape, val border: BorderStroke?, val backgroundColor: Color, val contentModifier: Modifier, val content: @Composable () -> Unit, val flags: Int) : Function2<Composer, Int, Unit> {
   override fun invoke(composer: Composer, callFlags: Int) {
      runComposable(composer, callFlags) {
      // The shadow uses clip = false so it can extend outside the shape. The clip follows
      // background, so both the content and contentModifier stay inside the shape.
      // propagateMinConstraints hands the Box's minimum size on to the content.
      Box(modifier = modifier
         .shadow(elevation = elevation, shape = shape, clip = false)
         .then(if (border != null) Modifier.border(border, shape) else Modifier)
         .background(backgroundColor, shape)
         .clip(shape)
         .then(contentModifier), propagateMinConstraints = true) { content() }
      }
   }

}
