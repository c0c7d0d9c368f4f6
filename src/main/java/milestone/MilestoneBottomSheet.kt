/*
 * Builds a modal bottom sheet that shows a user's milestone reward progress. MilestoneBottomSheet
 * reruns a visibility effect whenever the sheet shows or hides, and hosts MilestoneSheetContent,
 * which picks the minimal or the full layout from a bool resource. The full layout stacks a
 * header, a reward banner, optional redeem steps and the buttons, and user.isMilestone1 decides
 * whether the header is expanded, whether the steps appear and whether the buttons are stacked.
 * Inside the banner, the progress column's measured height is written into shared state, and the
 * logo recomposes at that size; until the first measurement the logo uses 90dp.
 */
package milestone

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import com.brinetia.hex.view.compose.annotatedtext.annotatedStringResource
import com.brinetia.hex.view.compose.gradient.gradient
import palette.AppColors
import com.brinetia.hex.view.compose.palette.stepHeaderColor
import textcomponents.TextStyles
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage

/**
 * Reads the current Context once and passes that same value to both the visibility effect and the
 * sheet content.
 */
@Composable
internal fun MilestoneBottomSheet(
    state: ModalBottomSheetState,
    user: User
) {
    val activity = LocalContext.current

    // LaunchedEffect restarts on every change of state.isVisible and cancels any run still in
    // progress, so SheetVisibilityEffect runs once at first composition and again each time the
    // sheet shows or hides.
    LaunchedEffect(state.isVisible) {
        SheetVisibilityEffect(state = state, activity = activity, user = user)
    }

    // BottomSheetHost gets the same state that keys the effect above, and the trailing lambda
    // becomes the sheet's body.
    BottomSheetHost(state) {
        MilestoneSheetContent(activity = activity, user = user)
    }
}

@Composable
private fun MilestoneBottomSheetRewardBanner(units: Int, maxUnits: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the banner art as decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.hex_asset_bottomsheet_milestone_banner),
            contentDescription = null,
            modifier = Modifier.matchParentSize(), // image fills the banner behind its content
            contentScale = ContentScale.Crop
        )

        // Drawn after the image, so it sits on top; since the image only matches the parent, the
        // Box takes its size from this content.
        MilestoneBottomSheetRewardBannerContent(units, maxUnits)
    }
}

@Composable
private fun MilestoneBottomSheetRewardBannerContent(units: Int, maxUnits: Int) {
    val rewardLogoSize = 90.dp

    // the logo is sized from the measured progress column, starting at 90dp
    val bannerWidth = remember { mutableStateOf(rewardLogoSize) }
    val density = LocalDensity.current
    // Keyed on the state object and density, so onGloballyPositioned gets the same listener
    // instance across recompositions and a new one only when density changes.
    val bannerWidthListener = remember(bannerWidth, density) {
        BannerWidthListener(density, bannerWidth)
    }

    // Padding comes before background and border, so the 16dp vertical gap lies outside the
    // rounded card rather than inside it.
    Row(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .background(
                MaterialTheme.colors.background,
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.onBackground,
                shape = RoundedCornerShape(16.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Reads bannerWidth.value during composition, so each write from the listener recomposes
        // the logo at the new size.
        MilestoneBottomSheetRewardBannerLogo(bannerWidth.value)
        // onGloballyPositioned is the first modifier in the column's chain, so the reported size
        // includes the column's own padding.
        MilestoneBottomSheetRewardBannerProgress(
            modifier = Modifier.onGloballyPositioned(bannerWidthListener),
            units = units,
            maxUnits = maxUnits
        )
    }
}

/**
 * Implements the function type that onGloballyPositioned expects, which lets one remembered object
 * be passed in place of a lambda.
 */
private class BannerWidthListener(
    private val density: Density,
    private val bannerWidth: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        with(density) {
            // Uses the column's height, not its width: at density 2.0 a 220px-tall column gives
            // 110dp, and the logo then gets 110 − 24 = 86dp.
            val measuredWidthDp = coordinates.size.height.toDp()
            setBannerWidth(measuredWidthDp, bannerWidth)
        }
    }

}

private fun setBannerWidth(width: Dp, bannerWidth: MutableState<Dp>) {
    // mutableStateOf uses structural equality by default, so when a later layout pass writes the
    // same Dp again, no further recomposition is triggered.
    bannerWidth.value = width
}

@Composable
private fun MilestoneBottomSheetRewardBannerLogo(size: Dp) {
    val context = LocalContext.current

    // The 12dp top and bottom padding plus size minus 24dp make the padded logo exactly as tall as
    // the given size; with the initial 90dp the image is 66dp.
    CoilImage(
        imageModel = LogoImageModel(context),
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
            .size(size.minus(24.dp))
            .clip(CircleShape)
            .gradient(CircleShape),
        imageOptions = ImageOptions(contentScale = ContentScale.Crop)
    )
}

@Composable
private fun MilestoneBottomSheetRewardBannerProgress(modifier: Modifier, units: Int, maxUnits: Int) {
    val context = LocalContext.current

    // Fixed at 185dp wide, so only the height varies with the text and bar, and that height is
    // what drives the logo size.
    Column(
        modifier = modifier
            .width(185.dp)
            .padding(top = 12.dp, end = 20.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title's argument is the app label, read through the labelRes id in applicationInfo,
        // and it is kept to one line.
        TextStyles.smallEmphasisText(
            text = annotatedStringResource(
                id = R.string.hex_milestone_bottom_sheet_banner_title,
                args = arrayOf(context.getString(context.applicationInfo.labelRes))
            ),
            color = MaterialTheme.colors.onBackground,
            maxLines = 1
        )

        // Float division, so maxUnits of 0 gives Infinity (or NaN when units is also 0) rather
        // than an exception; 30 of 120 gives 0.25, and values above 1 are not clamped here.
        val progress = units.toFloat() / maxUnits.toFloat()
        ProgressBar(
            progress = progress,
            modifier = Modifier
                .padding(vertical = 2.dp)
                .height(8.dp)
                .gradient(RoundedCornerShape(10.dp)),
            progressColor = AppColors.progressFill(),
            trackColor = AppColors.progressTrack()
        )

        // When isMaxUnitsVisible is set, the current count is shown next to the maximum; otherwise
        // only the balance widget with a 36dp icon appears.
        if (context.isMaxUnitsVisible) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // Current units
                val unitsRes = units.unitsResId
                // The string resource id comes from the unitsResId extension on the count, which
                // is then passed as the format argument.
                TextStyles.h2Text(annotatedStringResource(id = unitsRes, args = arrayOf(units)))

                // Max units
                TextStyles.h5Text(
                    text = annotatedStringResource(
                        id = R.string.hex_milestone_bottom_sheet_banner_max_units,
                        args = arrayOf(maxUnits.maxUnitsLabel())
                    ),
                    modifier = Modifier.padding(start = 2.dp, bottom = 6.dp),
                    color = AppColors.maxUnitsColor()
                )
            }
        } else {
            // Show only current units
            MilestoneBottomSheetUnitBalance(
                balance = units,
                iconWidth = 36.dp,
                textStyle = MaterialTheme.typography.h2
            )
        }
    }
}

@Composable
private fun MilestoneBottomSheetRedeemSteps() {
    val context = LocalContext.current

    // The Box centres the steps column horizontally, while the header and rows inside it stay
    // start-aligned.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(top = 32.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TextStyles.bodyEmphasisText( // header
                text = annotatedStringResource(
                    id = R.string.hex_milestone_bottom_sheet_step_header
                ),
                modifier = Modifier.padding(start = 32.dp),
                color = MaterialTheme.colors.stepHeaderColor()
            )
            // Steps are numbered from their list position, so the first step's badge shows 1.
            RedeemStepsProvider.steps(context).forEachIndexed { index, step ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    StepNumberBadge.Badge(
                        stepNumber = index + 1,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp)
                    )

                    TextStyles.h5Text(text = step)
                }
            }
        }
    }
}

@Composable
private fun MilestoneBottomSheetHeaderContent() {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextStyles.h3Text(
            text = annotatedStringResource(R.string.hex_milestone_bottom_sheet_header_expanded_title),
            textAlign = TextAlign.Center
        )

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            TextStyles.h3Text(text = annotatedStringResource(R.string.hex_milestone_bottom_sheet_header_expanded_title_sub))
            // FillWidth at a fixed 120dp width scales the logo's height to keep its aspect ratio;
            // the image shown comes from headerLogo().
            Image(
                painter = painterResource(id = headerLogo()),
                contentDescription = stringResource(id = R.string.hex_brinetia),
                modifier = Modifier
                    .width(120.dp)
                    .padding(start = 5.dp),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

@Composable
private fun MilestoneBottomSheetLayout(user: User, onClick: () -> Unit) {
    val context = LocalContext.current
    // This one flag drives three things below: whether the header is expanded, whether the redeem
    // steps appear and whether the buttons are stacked.
    val streamlinedFlow = user.isMilestone1

    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MilestoneBottomSheetHeader(
            expanded = streamlinedFlow,
            expandedContent = { MilestoneBottomSheetHeaderContent() }
        )

        MilestoneBottomSheetRewardBanner(
            units = user.units,
            maxUnits = user.maxUnits
        )

        if (streamlinedFlow) {
            MilestoneBottomSheetRedeemSteps()
        }

        // The dismiss handler wraps onClick together with the Context; tight is always false from
        // this layout.
        MilestoneBottomSheetButtons(
            dismiss = ButtonClickHandler(
                activity = context,
                onClick = onClick
            ),
            tight = false,
            installLink = user.installLink,
            stacked = streamlinedFlow
        )
    }
}

/**
 * The sheet's body: the minimal layout where the host sets the bool resource `hex_milestone_minimal`, the full
 * layout otherwise. Both layouts branch on `isMilestone1` themselves; "later" hides the sheet.
 */
@Composable
internal fun MilestoneSheetContent(activity: Context, user: User) {
    // The hide callback is the onClick passed to whichever layout is chosen below.
    val hide = rememberSheetHide()
    // The bool is resolved against the current configuration on each composition, so resource
    // qualifiers can select a different layout for each configuration.
    if (activity.resources.getBoolean(R.bool.hex_milestone_minimal)) MilestoneBottomSheetMinimalLayout(user, hide)
    else MilestoneBottomSheetLayout(user, hide)
}
