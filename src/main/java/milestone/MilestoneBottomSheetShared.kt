/*
 * Shared Compose pieces for a milestone bottom sheet: a header, a unit balance row and a pair of
 * action buttons. The header is a logo, divider, title and compact age notice, with extra content
 * below it only when expanded. MilestoneBottomSheetButtons picks a stacked column or a
 * side-by-side row and builds one padded modifier for that container. The positive button reads
 * its enabled state from a SessionViewModel and passes the view model, context and link to
 * HeightChangeListener for its click. The negative button just calls dismiss.
 */
package milestone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.compose.shared.AgeNotice
import app.ui.button.GhostNegativeButton
import app.ui.button.PressableButton
import annotatedtext.annotatedStringResource
import annotatedtext.buildAnnotatedString
import palette.dividerColor
import resources.hexLogo
import session.SessionViewModel
import textcomponents.bodyText
import com.brinetia.hex.R

@Composable
internal fun MilestoneBottomSheetHeader(expanded: Boolean, expandedContent: @Composable () -> Unit) {
    // Top arrangement places expandedContent under the header row rather than centering the pair.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(hexLogo()),
                contentDescription = stringResource(R.string.hex_brinetia),
                modifier = Modifier.width(92.dp),
                contentScale = ContentScale.FillWidth
            )
            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(width = 1.dp, height = 20.dp)
                    .background(MaterialTheme.colors.dividerColor())
            )
            bodyText(
                text = annotatedStringResource(R.string.hex_milestone_bottom_sheet_header_title),
                color = MaterialTheme.colors.onBackground
            )
            // The weighted spacer takes all leftover width, so the age notice sits at the row's
            // end however long the title is.
            Spacer(Modifier.weight(1f))
            AgeNotice(compact = true)
        }
        // When collapsed, expandedContent is never invoked, so nothing from it is composed.
        if (expanded) {
            expandedContent()
        }
    }
}

@Composable
internal fun MilestoneBottomSheetUnitBalance(
    balance: Int,
    iconWidth: Dp,
    textStyle: TextStyle,
    color: Color = Color.Unspecified
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // FillWidth scales the icon to iconWidth and keeps its aspect ratio, so its height follows
        // the width.
        Image(
            painter = painterResource(R.drawable.hex_icon_brinetia_unit),
            contentDescription = stringResource(R.string.hex_brinetia_units),
            modifier = Modifier.width(iconWidth),
            contentScale = ContentScale.FillWidth
        )
        // The balance is shown as its plain decimal toString, so a negative value such as -5
        // appears as "-5".
        Text(
            text = buildAnnotatedString(balance.toString()),
            color = color,
            style = textStyle
        )
    }
}

@Composable
internal fun MilestoneBottomSheetButtons(
    stacked: Boolean,
    tight: Boolean,
    installLink: String,
    dismiss: () -> Unit
) {
    // The padding is chosen once and applied to whichever container follows. Stacked and tight
    // gives start 24, top 4, end 24, bottom 12 dp; stacked but not tight uses a 24 dp top; the row
    // form uses 12 dp on every side.
    val modifier = Modifier
        .fillMaxWidth()
        .then(
            if (stacked) {
                Modifier.padding(
                    start = 24.dp,
                    top = if (tight) 4.dp else 24.dp,
                    end = 24.dp,
                    bottom = 12.dp
                )
            } else {
                Modifier.padding(12.dp)
            }
        )

    if (stacked) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
        ) {
            // The stacked form passes large = true, making the positive button 56 dp tall with 6
            // dp elevation; the row form passes false, giving 40 dp and 4 dp.
            MilestoneBottomSheetPositiveButton(true, installLink)
            Spacer(Modifier.height(4.dp))
            MilestoneBottomSheetNegativeButton(dismiss)
        }
    } else {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = modifier
        ) {
            // Equal 0.5 weights split the width left after the 12 dp spacer in half, with the
            // negative button placed first.
            MilestoneBottomSheetNegativeButton(dismiss, Modifier.weight(0.5f))
            Spacer(Modifier.width(12.dp))
            MilestoneBottomSheetPositiveButton(false, installLink, Modifier.weight(0.5f))
        }
    }
}

@Composable
private fun MilestoneBottomSheetPositiveButton(
    large: Boolean,
    link: String,
    modifier: Modifier = Modifier,
    viewModel: SessionViewModel = viewModel()
) {
    val context = LocalContext.current
    // remember keeps this flag across recompositions; it starts true and is only shared with
    // PositiveButtonContent.
    val shouldPlayPreview = remember { mutableStateOf(true) }

    // The height is chained after the caller's modifier, so a weight passed in from the row still
    // applies.
    PressableButton(
        modifier = modifier.height(if (large) 56.dp else 40.dp),
        cornerRadiusPercent = 15,
        elevation = if (large) 6.dp else 4.dp,
        isEnabled = viewModel.isEnabled(),
        contentPadding = PaddingValues(horizontal = 4.dp),
        onClick = HeightChangeListener(viewModel, context, link),
        content = { PositiveButtonContent(shouldPlayPreview, large)(this) }
    )
}

@Composable
private fun MilestoneBottomSheetNegativeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is forwarded so the row layout can give this button its half-width
    // weight.
    GhostNegativeButton(
        label = annotatedStringResource(R.string.hex_milestone_bottom_sheet_negative),
        textStyle = MaterialTheme.typography.subtitle1,
        modifier = modifier,
        onClick = onClick
    )
}
