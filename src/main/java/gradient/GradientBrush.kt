package gradient

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A diagonal gradient through [colors], each made [alpha] times as opaque. */
fun GradientBrush(colors: List<Color>, alpha: Float): Brush =
    Brush.linearGradient(colors.map { it.copy(alpha = it.alpha * alpha) })
