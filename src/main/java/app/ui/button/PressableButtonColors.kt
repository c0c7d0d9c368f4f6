package app.ui.button

import androidx.compose.material.ButtonColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.ImmutableList
import util.reversedList

/**
 * Colors for a pressable button
 *
 * @param gradientColors Gradient colors for container when the button is enabled
 * @param disabledGradientColors Gradient colors for container when the button is disabled
 * @param gradientAngle Angle of the container gradient
 * @param buttonColors Material button colors for container, content, etc.
 * @param elevatedButtonColors Material elevated button colors for container, content, etc.
 * @param shimmerColor Color of the shimmer
 */
class PressableButtonColors(
   val gradientColors: ImmutableList<Color>,
   val disabledGradientColors: ImmutableList<Color>,
   val gradientAngle: Float,

   val buttonColors: ButtonColors,
   val elevatedButtonColors: ButtonColors,

   val shadowColor: Color?,
   val shadowElevation: Dp?,

   val shimmer: Boolean,
   val shimmerColor: Color,
) {
   /**
    * A disabled button gets no shadow color, whatever shadowColor holds.
    */
   fun shadowColorIfEnabled(enabled: Boolean): Color? {
      return if (enabled) shadowColor else null
   }
   /**
    * The shimmer reverses the color order, so [A, B, C] becomes [C, B, A]. The enabled flag alone
    * picks the list.
    */
   fun getGradientColors(enabled: Boolean, shimmerEnabled: Boolean): List<Color> {
      var colors: List<Color> = if (enabled) gradientColors else disabledGradientColors
      if (shimmerEnabled) colors = reversedList(colors)
      return colors
   }

   override fun toString(): String {
      return "PressableButtonColors(gradientColors=$gradientColors, disabledGradientColors=$disabledGradientColors, gradientAngle=$gradientAngle, buttonColors=$buttonColors, elevatedButtonColors=$elevatedButtonColors, shadowColor=$shadowColor, shadowElevation=$shadowElevation, shimmer=$shimmer, shimmerColor=$shimmerColor)"
   }

   /**
    * Keep this in step with hashCode. Every field compared here must also be hashed there.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PressableButtonColors) return false
      if (gradientColors != other.gradientColors) return false
      if (disabledGradientColors != other.disabledGradientColors) return false
      // compareTo treats NaN as equal to NaN and 0f as different from -0f. This matches
      // Float.hashCode, so equal objects still hash equally.
      if (gradientAngle.compareTo(other.gradientAngle) != 0) return false
      if (buttonColors != other.buttonColors) return false
      if (elevatedButtonColors != other.elevatedButtonColors) return false
      if (shadowColor != other.shadowColor) return false
      if (shadowElevation != other.shadowElevation) return false
      if (shimmer != other.shimmer) return false
      if (shimmerColor != other.shimmerColor) return false
      return true
   }

   override fun hashCode(): Int {
      var result = gradientColors.hashCode()
      result = 31 * result + disabledGradientColors.hashCode()
      result = 31 * result + gradientAngle.hashCode()
      result = 31 * result + buttonColors.hashCode()
      result = 31 * result + elevatedButtonColors.hashCode()
      result = 31 * result + (shadowColor?.hashCode() ?: 0)
      // shadowElevation is nullable. A null value hashes to 0.
      result = 31 * result + shadowElevation.hashCode()
      result = 31 * result + (if (shimmer) 1 else 0)
      result = 31 * result + shimmerColor.hashCode()
      return result
   }
}
