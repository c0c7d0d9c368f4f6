/*
 * Exposes the annotatedtext builder under the strings package, unchanged.
 */
package strings

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

@Composable
fun buildAnnotatedString(text: String): AnnotatedString = annotatedtext.buildAnnotatedString(text)
