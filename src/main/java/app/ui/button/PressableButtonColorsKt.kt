/*
 * Builds pressable-button colors from the current MaterialTheme, with no gradients, no shadow and
 * shimmer turned on. The result is remembered, so a new PressableButtonColors is created only when
 * either ButtonColors value changes.
 */
package app.ui.button

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.persistentListOf

@Composable
fun rememberPressableButtonColors(): PressableButtonColors {
   val gradientColors = persistentListOf<Color>()
   val disabledGradientColors = persistentListOf<Color>()
   val gradientAngle = 0f
   // A background becomes Transparent only when its gradient list has entries. Both lists are
   // empty here, so theme colors win: the plain set uses primary, or primary at alpha 0.5 when
   // disabled. The elevated set uses primaryVariant the same way and keeps the default content
   // colors.
   val (buttonColors, elevatedButtonColors) = Pair(
      ButtonDefaults.buttonColors(
         backgroundColor = if (gradientColors.isNotEmpty()) Color.Transparent else MaterialTheme.colors.primary,
         contentColor = MaterialTheme.colors.onPrimary,
         disabledBackgroundColor = if (disabledGradientColors.isNotEmpty()) Color.Transparent else MaterialTheme.colors.primary.copy(alpha = 0.5f),
         disabledContentColor = MaterialTheme.colors.onPrimary.copy(alpha = 0.7f)
      ),
      ButtonDefaults.buttonColors(
         backgroundColor = if (gradientColors.isNotEmpty()) Color.Transparent else MaterialTheme.colors.primaryVariant,
         disabledBackgroundColor = if (disabledGradientColors.isNotEmpty()) Color.Transparent else MaterialTheme.colors.primaryVariant.copy(alpha = 0.5f)
      )
   )
   val shimmerColor = Color.White
   // Keyed only on the two ButtonColors, because the angle, shimmer color and null shadow values
   // never vary between calls.
   return remember(buttonColors, elevatedButtonColors) {
      PressableButtonColors(
         gradientColors = gradientColors,
         disabledGradientColors = disabledGradientColors,
         gradientAngle = gradientAngle,

         buttonColors = buttonColors,
         elevatedButtonColors = elevatedButtonColors,
         shadowColor = null,
         shadowElevation = null,

         shimmer = true,
         shimmerColor = shimmerColor
      )
   }
}
