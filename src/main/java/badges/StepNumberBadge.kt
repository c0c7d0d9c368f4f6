/*
 * Draws the step number centred in a primary-coloured circle; the caller's modifier sets its size
 * and position, and the caller picks the text style.
 */
package badges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** The number of a redeem step in a filled circle. */
@Composable
fun StepNumberBadge(stepNumber: Int, badgeModifier: Modifier, textLayout: TextStyle) {
    // The background comes after the caller's modifier, so the circle fills whatever size that
    // modifier gives.
    Box(badgeModifier.background(MaterialTheme.colors.primary, CircleShape), contentAlignment = Alignment.Center) {
        Text(stepNumber.toString(), color = MaterialTheme.colors.onPrimary, style = textLayout)
    }
}
