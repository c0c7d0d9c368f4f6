package app.compose.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import palette.secondaryTextColor

/** A handle bar hinting that the sheet can be dragged down to dismiss it. */
@Composable
fun DismissHint(modifier: Modifier) {
    Box(modifier.size(32.dp, 4.dp).background(secondaryTextColor(MaterialTheme.colors), RoundedCornerShape(2.dp)))
}
