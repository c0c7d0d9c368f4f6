package indicators

import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A bar filled to [progress] (0..1) in [barColor] over a [fillColor] track. */
@Composable
fun LinearProgressBar(progress: Float, modifier: Modifier, barColor: Color, fillColor: Color) =
    LinearProgressIndicator(progress, modifier, color = barColor, backgroundColor = fillColor)
