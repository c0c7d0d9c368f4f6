package texts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import textcomponents.bodyEmphasisText

/** This text in the body2 style of the units beside it. */
@Composable
fun AnnotatedString.Text(modifier: Modifier, color: Color) = bodyEmphasisText(this, modifier, color)
