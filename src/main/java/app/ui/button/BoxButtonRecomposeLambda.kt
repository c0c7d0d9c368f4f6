/*
 * Stored recompose callback: when invoked with a Composer, it calls PressableButtonContent again
 * with every captured argument and that composer. It passes changed with its lowest bit set
 * (changed or 1) and ignores callFlags.
 */
package app.ui.button

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer

class BoxButtonRecomposeLambda(val boxScope: BoxScope, val elevation: Float, val shape: RoundedCornerShape, val borderWidth: Float, val changedBits: Int, val enabled: Boolean, val colors: PressableButtonColors, val scopeContent: (enabled: Boolean) -> Unit, val loading: Boolean, val onClick: () -> Unit, val changed: Int) : Function2<Composer, Int, Unit> {
   override fun invoke(composer: Composer, callFlags: Int) {
   PressableButtonContent(boxScope, elevation, shape, borderWidth, changedBits, enabled, colors, scopeContent, loading, onClick, composer, changed or 1) }

}
