/*
 * Builds the minimal milestone bottom sheet: a header showing the user's unit balance over an
 * image, then a body, then the action buttons. The entry composable reads user.isMilestone1 once
 * and uses it to pick the body and to set the button layout. For milestone 1 the body is a
 * divider, the centered redeem steps and a looping animation; otherwise it is a collapsed row with
 * the balance above the steps. Both bodies reuse one step list built from RedeemStepsProvider.
 * Every balance display switches on RedeemStepsProvider.isCompact between plain annotated text and
 * MilestoneBottomSheetUnitBalance.
 */
package milestone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import annotatedtext.annotatedResourceString
import animations.RawResourceLoader
import badges.StepNumberBadge
import palette.AppColors
import redeemsteps.RedeemStepsProvider
import resources.ResourceIdResolver
import textcomponents.bodyText
import textcomponents.buttonText
import textcomponents.h2Text
import textcomponents.h3Text

/**
 * Entry composable for the minimal sheet; onDismiss reaches the buttons only through
 * DismissAction, together with the current context.
 */
@Composable
internal fun MilestoneBottomSheetMinimalLayout(user: User, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Read once so the header, the body branch and the stacked flag on the buttons all agree
    // within one composition.
    val isMilestone1 = user.isMilestone1

    Column(
        modifier = Modifier.background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header gets the milestone flag plus a trailing lambda that draws the balance and
        // banner content.
        MilestoneBottomSheetHeader(isMilestone1) {
            MilestoneBottomSheetMinimalHeaderContent(user.units)
        }
        // Milestone 1 shows the steps centered under a divider plus an animation; any other state
        // shows the collapsed layout, which repeats the balance beside its title.
        if (isMilestone1) {
            Divider(modifier = Modifier.fillMaxWidth())
            MilestoneBottomSheetMinimalRedeemStepsLayout()
            MilestoneBottomSheetMinimalLottie()
        } else {
            MilestoneBottomSheetMinimalCollapsedLayout(user.units)
        }
        // stacked follows the milestone flag, so the button arrangement changes with the body,
        // while tight is always true in this layout.
        MilestoneBottomSheetButtons(
            stacked = isMilestone1,
            tight = true,
            installLink = user.installLink,
            DismissAction(context, onDismiss),
        )
    }
}

/**
 * Shows a balance header with the user's units followed by the list of steps to redeem them.
 */
@Composable
internal fun MilestoneBottomSheetMinimalCollapsedLayout(units: Int) {
    // Context is needed only for the compact-mode check below.
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(start = 34.dp, top = 18.dp, end = 34.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Title and balance share a bottom-aligned row; the 2.dp bottom padding lifts the
            // title slightly relative to the larger balance text.
            h3Text(
                text = R.string.hex_milestone_bottom_sheet_minimal_collapsed_title.annotatedResourceString(),
                modifier = Modifier.padding(end = 8.dp, bottom = 2.dp),
            )

            // Compact mode shows the balance as plain text, otherwise the unit balance component is used
            if (RedeemStepsProvider.isCompact(context)) {
                // The string resource is chosen from units and then formatted with the same units
                // value, so one number drives both the wording and the count shown.
                h2Text(
                    text = ResourceIdResolver.resolve(units).annotatedResourceString(units),
                    color = MaterialTheme.colors.secondaryVariant,
                )
            }
            else {
                // Uses a 40.dp icon here, smaller than the 56.dp one in the header, to match the
                // h2 text size.
                MilestoneBottomSheetUnitBalance(
                    units,
                    iconWidth = 40.dp,
                    textStyle = MaterialTheme.typography.h2,
                )
            }
        }

        // The 5.dp start padding indents the step header and steps slightly from the title row
        // above.
        Column(
            modifier = Modifier.padding(start = 5.dp, top = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            bodyText(
                text = R.string.hex_milestone_bottom_sheet_minimal_step_collapsed_header.annotatedResourceString(),
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colors.onBackground,
            )
            // Same step list as the expanded layout, so both bodies always show identical steps.
            MilestoneBottomSheetMinimalRedeemSteps()
        }
    }
}

/**
 * Shows the redeem steps header and the list of steps, centered in a full-width box.
 */
@Composable
internal fun MilestoneBottomSheetMinimalRedeemStepsLayout() {
    // The Box centers the column as a whole, while the column keeps Alignment.Start so the step
    // rows stay left-aligned with each other; only the header text is centered on its own.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            buttonText(
                text = R.string.hex_milestone_bottom_sheet_step_header.annotatedResourceString(),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 4.dp),
            )
            MilestoneBottomSheetMinimalRedeemSteps()
        }
    }
}

/**
 * Lists each redeem step as a numbered badge followed by the step text.
 */
@Composable
internal fun MilestoneBottomSheetMinimalRedeemSteps() {
    val context = LocalContext.current
    // index + 1 gives one-based badge numbers, so the first step (index 0) shows 1 and the third
    // shows 3; an empty step list draws no rows.
    RedeemStepsProvider.steps(context).mapIndexed { index, step ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The subtitle2 style goes to the badge number, not to the step text.
            val textStyle = MaterialTheme.typography.subtitle2
            // Creates the badge with the step count for that step
            StepNumberBadge(
                stepNumber = index + 1,
                badgeModifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp),
                textLayout = textStyle,
            )

            // Renders the description of the step
            bodyText(
                text = step,
                color = MaterialTheme.colors.onBackground,
            )
        }
    }
}

/**
 * Plays the milestone animation on a loop.
 */
@Composable
internal fun MilestoneBottomSheetMinimalLottie() {
    // Int.MAX_VALUE iterations keep the animation repeating for as long as the sheet is shown;
    // FillHeight scales it to the fixed 128.dp height.
    LottieAnimation(
        composition = RawResourceLoader.load(R.raw.hex_lottie_bottomsheet_milestone_minimal),
        modifier = Modifier.height(128.dp),
        iterations = Int.MAX_VALUE,
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * Draws the header content: a fixed 247 by 116 dp image with the balance and the banner title on
 * top of it; the title is formatted with the app's label string, read from
 * applicationInfo.labelRes.
 */
@Composable
internal fun MilestoneBottomSheetMinimalHeaderContent(units: Int) {
    val context = LocalContext.current

    // Units style: h1 at 48sp
    val unitTextStyle = MaterialTheme.typography.h1.copy(fontSize = 48.sp)

    // Children of a Box draw in order, so the image comes first and the Column after it is drawn
    // over it; Crop fills the fixed size without distorting the image.
    Box(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 24.dp)
            .size(width = 247.dp, height = 116.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Header image fills the box and is cropped to keep its aspect ratio
        Image(
            painter = painterResource(R.drawable.hex_asset_bottomsheet_milestone_minimal_header),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Units content is drawn over the header image
        Column(
            modifier = Modifier
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Compact mode shows the balance as plain text, otherwise the unit balance component is used
            if (RedeemStepsProvider.isCompact(context)) {
                // Compact mode uses plain Text so the 48sp h1 style and the theme text color apply
                // directly.
                Text(
                    text = ResourceIdResolver.resolve(units).annotatedResourceString(units),
                    color = AppColors.text(),
                    style = unitTextStyle,
                )
            }
            else {
                // The larger 56.dp icon pairs with the 48sp text; it uses the same color as the
                // compact branch, so both modes match over the image.
                MilestoneBottomSheetUnitBalance(
                    balance = units,
                    iconWidth = 56.dp,
                    textStyle = unitTextStyle,
                    color = AppColors.text(),
                )
            }

            // Banner title formatted with the app name
            bodyText(
                text = R.string.hex_milestone_bottom_sheet_banner_title.annotatedResourceString(
                    context.getString(
                        context.applicationInfo.labelRes,
                    ),
                ),
                color = AppColors.text(),
                textAlign = TextAlign.Center,
            )
        }
    }
}
