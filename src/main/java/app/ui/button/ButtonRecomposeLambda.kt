/*
 * Callback that calls ButtonShadow again with its captured arguments and the given composer. Only
 * the first changed value gets its lowest bit set; changed2 passes through as is, and callFlags is
 * unused.
 */
package app.ui.button

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class ButtonRecomposeLambda(val modifier: Modifier, val elevation: Float, val flags: Int, val backgroundColor: Long, val color: Color?, val padding: Dp?, val changed: Int, val changed2: Int) : Function2<Composer, Int, Unit> {
   override fun invoke(composer: Composer, callFlags: Int) {
   ButtonShadow(modifier, elevation, flags, backgroundColor, color, padding, composer, changed or 1, changed2) }

}
