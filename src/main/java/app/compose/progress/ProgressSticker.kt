/*
 * Draws a draggable progress sticker: a round logo over a progress bar, a units pill and a banner
 * that slides in, all stacked in one fixed-width box. ProgressSticker keeps the sticker's offset
 * in pixels and clamps each drag step to dp bounds converted with the current density. It passes
 * one click-and-drag modifier down to the layout pieces. ProgressStickerLayout turns the banner's
 * visibility into one animated value from 0 to 1, and both the bar's width and the logo's vertical
 * shift follow it, so showing the banner shrinks the bar and lowers the logo. The banner height
 * reported by tutorialSpacer changes the box height and the vertical drag bounds.
 */
package app.compose.progress

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.components.rememberImageComponent
import indicators.LinearProgressBar
import numbers.getAbbreviatedString
import palette.AppColors
import strings.buildAnnotatedString
import textcomponents.AutoscaleText
import texts.Text
import timing.displayDuration
import kotlin.math.roundToInt

/**
 * initialPosition holds fractions of the screen width and height at which the centre of the
 * sticker box starts; offsets are then kept in pixels, while every bound is worked out in dp.
 */
@Composable
internal fun ProgressSticker(
    user: User,
    rank: Int,
    initialPosition: Pair<Float, Float>,
    title: String?,
    onClick: () -> Unit
) {

    val density = LocalDensity.current
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    val logoSize = 56.dp
    val unloggedDrawerSize = 122.dp
    val stickerHeight = 70.dp
    val borderWidth = 4.dp
    val bannerHeight = 18.dp
    val bannerVerticalOverExposure = 30.dp

    // With these sizes, horizontalOffset is -(56+18)/2-4 = -41dp, verticalOffset is -28dp,
    // horizontalEdgeOffset is (122-56)/2 = 33dp and verticalTopOffset is 35-18-30 = -13dp; the
    // first two become the two vertical positions of the logo.
    val horizontalOffset = -(logoSize + bannerHeight) / 2 - borderWidth
    val verticalOffset = -logoSize / 2
    val horizontalEdgeOffset = (unloggedDrawerSize - logoSize) / 2
    val verticalTopOffset = (stickerHeight / 2) - bannerHeight - bannerVerticalOverExposure

    // Starts at 41dp and is replaced by whatever tutorialSpacer reports; it also sets the box
    // height.
    val bannerHeightState = remember { mutableStateOf(-horizontalOffset) }

    // True only while the banner height still equals its starting 41dp, which picks between the
    // two bound formulas below; as a lambda it reads the current value on each call.
    val atHorizontalOffset = remember(bannerHeightState, horizontalOffset) { { bannerHeightState.value == -horizontalOffset } }

    // Drag bounds, in dp, for the top-left corner of the sticker
    val minHorizontalOffset = remember(horizontalEdgeOffset) { { -horizontalEdgeOffset } }
    // The box may hang 33dp past each screen edge, the margin beside the 56dp logo, so the logo
    // can reach an edge but not cross it; a 400dp-wide screen gives a range of -33dp to 311dp.
    val maxHorizontalOffset = remember(screenWidth, unloggedDrawerSize, horizontalEdgeOffset) { { screenWidth - unloggedDrawerSize + horizontalEdgeOffset } }
    // In the default case this is -41dp; otherwise it is 28+41-(30+h+70)/2 = 19-h/2 dp, so a
    // banner height h of 60dp gives -11dp.
    val minVerticalOffset = remember(atHorizontalOffset, bannerHeightState, horizontalOffset, verticalOffset) {
        { if (atHorizontalOffset()) horizontalOffset else logoSize / 2 - horizontalOffset - (bannerVerticalOverExposure + bannerHeightState.value + stickerHeight) / 2 }
    }
    // Default case: screenHeight-70-41 = screenHeight-111dp; otherwise screenHeight-83dp, whatever
    // the banner height.
    val maxVerticalOffset = remember(atHorizontalOffset, screenHeight, stickerHeight, verticalTopOffset, bannerHeightState) {
        {
            if (atHorizontalOffset()) screenHeight - stickerHeight - bannerHeightState.value
            else screenHeight - stickerHeight + verticalTopOffset
        }
    }

    // Centres the box on the given fraction: 0.5 on a 400dp screen at density 1 gives 200-61 =
    // 139px. It is computed once with no keys, and only the first drag event clamps it.
    val horizontalOffsetToApply = remember {
        mutableStateOf(initialPosition.first * with(density) { screenWidth.toPx() } - with(density) { unloggedDrawerSize.toPx() } / 2)
    }
    // Same centring vertically, using the box height at first composition, 41+70 = 111dp, halved.
    val verticalOffsetToApply = remember {
        mutableStateOf(initialPosition.second * with(density) { screenHeight.toPx() } - with(density) { (bannerHeightState.value + stickerHeight).toPx() } / 2)
    }

    val interactionSource = remember { MutableInteractionSource() }
    val clickLambda = remember(onClick) {{ onClick.invoke() }}
    // The bounds are read through lambdas on every event, so the current banner height applies,
    // and PointerInputScope supplies the density for toPx. Because coerceAtMost runs before
    // coerceAtLeast, the minimum wins if a maximum ever falls below it.
    val dragLambda: suspend PointerInputScope.() -> Unit = remember(
        horizontalOffsetToApply,
        minHorizontalOffset,
        maxHorizontalOffset,
        verticalOffsetToApply,
        minVerticalOffset,
        maxVerticalOffset
    ) {
        {
            detectDragGestures { change, dragAmount ->
                change.consume()
                horizontalOffsetToApply.value = (horizontalOffsetToApply.value + dragAmount.x)
                    .coerceAtMost(maxHorizontalOffset().toPx())
                    .coerceAtLeast(minHorizontalOffset().toPx())
                verticalOffsetToApply.value = (verticalOffsetToApply.value + dragAmount.y)
                    .coerceAtMost(maxVerticalOffset().toPx())
                    .coerceAtLeast(minVerticalOffset().toPx())
            }
        }
    }

    // The same modifier is put on the outer box and handed to the logo, the banner and
    // tutorialSpacer, so a tap or drag on any of them clicks or moves the whole sticker; a null
    // indication shows no ripple.
    val modifier = Modifier
        .clickable(interactionSource = interactionSource, indication = null, onClick = clickLambda)
        .pointerInput(Unit, dragLambda)

    // The lambda form of offset reads the state during placement, so a drag moves the box without
    // recomposing it; pixel values are rounded to whole pixels.
    val offsetProvider: Density.() -> IntOffset = remember(horizontalOffsetToApply, verticalOffsetToApply) { {
        IntOffset(
            horizontalOffsetToApply.value.roundToInt(),
            verticalOffsetToApply.value.roundToInt()
        )
    }}

    // The box is 122dp wide and banner+70dp tall, and the 30dp top padding leaves room above the
    // content. ProgressStickerLayout emits its children straight into this box, so they overlap
    // and are centred.
    Box(
        modifier = Modifier
            .offset(offsetProvider)
            .then(modifier)
            .size(unloggedDrawerSize, bannerHeightState.value + stickerHeight)
            .padding(top = bannerVerticalOverExposure),
        contentAlignment = Alignment.Center) {

        ProgressStickerLayout(
            user,
            rank,
            title,
            logoSize,
            verticalOffset,
            horizontalOffset,
            bannerHeight,
            modifier)

        // tutorialSpacer is given 100dp; each value it reports becomes the banner height, which
        // resizes the box and, once it differs from 41dp, switches the vertical bounds away from
        // the default case.
        tutorialSpacer(stickerHeight + bannerVerticalOverExposure, modifier) { value ->
            bannerHeightState.value = value
        }
    }
}

/**
 * Emits four siblings with no container of its own; the title is used as the logo's image URL, and
 * rank is passed as the banner's units value.
 */
@Composable
internal fun ProgressStickerLayout(
    user: User,
    rank: Int,
    title: String?,
    logoSize: Dp,
    verticalOffset: Dp,
    horizontalOffset: Dp,
    bannerHeight: Dp,
    modifier: Modifier
) {
    val context = LocalContext.current
    val bannerDuration = displayDuration(4)
    val bannerIsVisible = remember { mutableStateOf(false) }
    // state is 1 while the banner is hidden and 0 while it is shown, animated on a soft spring.
    val state by animateFloatAsState(if (bannerIsVisible.value) 0f else 1f, spring(stiffness = 200f))

    // Each change of units cancels the running BlinkEffect and starts a new one; it gets the
    // visibility holder itself, so it can show or hide the banner.
    LaunchedEffect(user.units) {
        BlinkEffect(rank, context, bannerDuration, bannerIsVisible)
    }

    // The banner uses 27dp as its vertical offset, and isHidden is the inverse of the visibility
    // flag.
    ProgressStickerBanner(rank, 27.dp, bannerHeight, !bannerIsVisible.value, modifier)
    ProgressStickerBar(user.progress, state)
    ProgressStickerLogo(title, logoSize, verticalOffset, horizontalOffset, state, modifier)
    ProgressStickerCurrencyPill(user.units)
}

@Composable
fun ProgressStickerLogo(
    url: String?,
    logoSize: Dp,
    verticalOffset: Dp,
    horizontalOffset: Dp,
    state: Float,
    modifier: Modifier
) {

    // Moves the logo from verticalOffset towards horizontalOffset as state goes from 0 to 1
    val stickerOffset = (horizontalOffset - verticalOffset) * state + verticalOffset

    // graphicsLayer moves only the drawing, not the layout: state 1 puts the logo at -41dp and
    // state 0 at -28dp.
    Box(modifier = Modifier
        .size(logoSize)
        .graphicsLayer { translationY = stickerOffset.toPx() }
        .then(modifier)
        .border(1.dp, AppColors.outline(), CircleShape)
        .clip(CircleShape)
        , contentAlignment = Alignment.TopStart) {

        // The bundled image is drawn first; when url is null it is the only image shown, and
        // otherwise CoilImage is drawn over it, cropped to the circle.
        Image(
            painter = painterResource(id = R.drawable.hex_asset_sticker),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )

        if (url != null) {
            CoilImage(
                imageModel = { url },
                modifier = Modifier.fillMaxSize(),
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
                component = rememberImageComponent { +CoilImageComponents() },
                previewPlaceholder = painterResource(R.drawable.hex_asset_sticker),
            )
        }
    }
}

@Composable
fun ProgressStickerCurrencyPill(units: Int) {
    val context = LocalContext.current
    // Worked out once and saved across recreation; it picks the number format below.
    val isBrinetiaUnit = rememberSaveable { PillVisibilityInit(context) }
    var text = units.getAbbreviatedString()

    val shape = RoundedCornerShape(4.dp)
    val modifier = Modifier
        .shadow(4.dp, shape)
        .background(MaterialTheme.colors.background, shape)
        .border(1.dp, MaterialTheme.colors.onBackground, shape)
        .padding(4.dp, 2.dp)


    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // When the flag is false, the pill shows the unit icon and the full digits from toString;
        // when it is true, it shows the abbreviated number with no icon.
        if (!isBrinetiaUnit) {
            Image(
                painter = painterResource(id = R.drawable.hex_icon_brinetia_unit),
                modifier = Modifier.width(14.dp),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                contentScale = ContentScale.FillWidth
            )
        }

        if (!isBrinetiaUnit) {
            text = units.toString()
        }

        AutoscaleText(
            buildAnnotatedString(text),
            style = MaterialTheme.typography.subtitle2.copy(fontSize = 12.sp),
            color = MaterialTheme.colors.onBackground,
        )
    }
}

@Composable
fun ProgressStickerBar(progress: Float, state: Float) {

    // A corner radius equal to the height gives fully rounded ends.
    val size = 10.dp
    val shape = RoundedCornerShape(size)

    val color = AppColors.progressBar()
    val backgroundColor = AppColors.progressTrack()

    // The width fraction follows state: full width while the banner is hidden, shrinking to zero
    // as it is shown.
    LinearProgressBar(
        progress = progress,
        modifier = Modifier
            .height(size)
            .fillMaxWidth(state)
            .border(1.dp, AppColors.outline(), shape)
            .clip(shape),
        barColor = color,
        fillColor = backgroundColor
    )
}

@Composable
fun ProgressStickerBanner(
    units: Int,
    horizontalOffset: Dp,
    bannerHeight: Dp,
    isHidden: Boolean,
    modifier: Modifier
) {
    val context = LocalContext.current
    val isBrinetiaUnit = rememberSaveable { BannerVisibilityInit(context) }
    // Starts hidden, so the first request to show it animates in rather than appearing at once.
    val bannerState = remember { MutableTransitionState(false) }
    val cornerRadius = 8.dp

    // Copies the flag into the transition state; AnimatedVisibility then animates from wherever it
    // is towards the new target.
    LaunchedEffect(isHidden) {
        bannerState.targetState = !isHidden
    }

    // On enter it slides up from one full height of its own below, with a fade; on exit it fades
    // on a spring while sliding down to 2px short of its full height.
    AnimatedVisibility(
        visibleState = bannerState,
        enter =
        fadeIn() + slideInVertically(
            initialOffsetY = { it }),

        exit = fadeOut(animationSpec = spring(stiffness = 200f)) + slideOutVertically(
            targetOffsetY = { it -  2 }
        ),

        content = {
            Box(
                modifier = modifier
                    .offset(y = horizontalOffset)
                    .height(bannerHeight)
                    .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)),
                contentAlignment = Alignment.Center
            ) {
                ProgressStickerBannerContent(units, isBrinetiaUnit)
            }
        }
    )
}

@Composable
fun ProgressStickerBannerContent(units: Int, isBrinetiaUnit: Boolean) {
    var unitsText = units.getAbbreviatedString()

    Row(
        modifier = Modifier.padding(bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start) {

        // When the flag is true, the banner shows a green plus icon and the abbreviated number;
        // when it is false, it shows a "+" text in the outline colour, the unit icon and the full
        // digits.
        if (isBrinetiaUnit) Image(
            painter = painterResource(id = R.drawable.hex_icon_plus_green),
            contentDescription = null,
            contentScale = ContentScale.FillHeight,
            modifier = Modifier
                .padding(end = 2.dp)
                .size(10.dp)
        ) else buildAnnotatedString("+").Text(
            modifier = Modifier.padding(bottom = 1.dp),
            color = AppColors.outline())

        if (!isBrinetiaUnit) {
            Image(
                painter = painterResource(id = R.drawable.hex_icon_brinetia_unit),
                modifier = Modifier.width(14.dp),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                contentScale = ContentScale.FillWidth
            )
        }

        if (!isBrinetiaUnit) {
            unitsText = units.toString()
        }

        AutoscaleText(
            buildAnnotatedString(unitsText),
            style = MaterialTheme.typography.body2,
            color = AppColors.outline()
        )
    }
}
