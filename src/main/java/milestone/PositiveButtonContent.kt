/*
 * Fills a row with the positive button's content: a download icon while pressedState is true, then
 * either the expanded label or a single-line collapsed label. In the collapsed form, a label that
 * overflows sets pressedState to false. That removes the icon on the next recomposition and leaves
 * its width to the text.
 */
package milestone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import annotatedtext.annotatedStringResource
import com.brinetia.hex.R
import textcomponents.TextStyles

/**
 * pressedState is shared with the caller and read and written here; isExpanded is fixed for this
 * instance and chooses both the icon width and the label form.
 */
class PositiveButtonContent(
    private val pressedState: MutableState<Boolean>,
    private val isExpanded: Boolean
) {
    /**
     * Must run during composition; reading pressedState.value makes this content recompose when
     * the state changes.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // The icon is 30dp wide when expanded and 24dp when collapsed, tinted with the theme's
        // onPrimary color.
        if (pressedState.value) {
            Image(
                painter = painterResource(R.drawable.hex_icon_download),
                contentDescription = null,
                modifier = Modifier.width(if (isExpanded) 30.dp else 24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
            )
        }

        // The collapsed label is limited to one line with an ellipsis. When layout reports visual
        // overflow, pressedState is set to false so the icon is dropped; this class never sets it
        // back to true.
        if (isExpanded)
            TextStyles.buttonText(annotatedStringResource(R.string.hex_milestone_bottom_sheet_positive))
        else
            TextStyles.bodyEmphasisText(
                annotatedStringResource(R.string.hex_milestone_bottom_sheet_collapsed_positive),
                color = MaterialTheme.colors.onPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { layout ->
                    if (layout.hasVisualOverflow)
                        pressedState.value = false
                }
            )
        }
}
