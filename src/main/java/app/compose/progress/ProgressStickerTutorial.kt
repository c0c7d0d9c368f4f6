/*
 * Shows a small tutorial bubble above an anchor while a stored tutorial preference is true, then
 * hides it after a delay. The outer composable measures the bubble's height and lifts the bubble
 * by that amount. It also reports the height to the caller. The visibility composable collects the
 * preference as state and logs a show event. It then waits, writes the preference to false and
 * logs a hide event. Visibility changes fade the layout in and out. The layout draws a rounded
 * card holding a logo and text, with a small arrow image under it.
 */
package app.compose.progress

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import analytics.Analytics
import analytics.AnalyticsEvents
import app.preferences.TutorialPreferences
import app.util.durationMillis
import com.brinetia.hex.R
import kotlinx.coroutines.delay
import palette.AppColors
import annotatedtext.annotatedStringResource
import textcomponents.smallText

@Composable
fun ProgressStickerTutorial(anchorHeight: Dp, modifier: Modifier, onHeightChange: (Float) -> Unit) {
    val density = LocalDensity.current
    val tutorialArrowHalfHeight = 6.dp
    // This starts at 0dp, so until the first layout the lift is only anchorHeight/2 + 6dp. For
    // example, with a 40dp anchor and a 30dp measured height, the lift is (30+40)/2+6 = 41dp.
    var storedHeight by remember { mutableStateOf(0.dp) }
    // Distance the tutorial is lifted above its anchor
    val offset = (storedHeight + anchorHeight) / 2 + tutorialArrowHalfHeight

    ProgressStickerTutorialVisibility(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                storedHeight = with(density) {
                    // Layout size is in pixels, so it is converted through the current density
                    // before it is stored and compared with Dp values.
                    coordinates.size.height.toDp()
                }
                // The value passed to the callback is the Dp number, not pixels, and it includes
                // the arrow half height.
                onHeightChange((storedHeight + tutorialArrowHalfHeight).value)
            }
            .graphicsLayer {
                // The value is negative so the bubble moves up. A graphicsLayer translation
                // applies only when drawing, so it changes neither the measured height nor the
                // space reserved in layout.
                translationY = -offset.toPx()
            }
            .then(modifier)
    )

}

@Composable
fun ProgressStickerTutorialVisibility(modifier: Modifier) {
    val context = LocalContext.current
    // remember keeps one flow instance across recompositions. The initial false keeps the bubble
    // hidden until the flow first emits.
    val visibility = remember { TutorialPreferences.visibilityFlow(context) }.collectAsState(initial = false).value

    // Keyed on visibility, this restarts on each change. When the value is false it returns at
    // once.
    LaunchedEffect(visibility) {
        if (!visibility) return@LaunchedEffect
        Analytics(context).track(AnalyticsEvents.showTutorial())
        // If visibility changes or the composable leaves composition during this delay, the
        // coroutine is cancelled. In that case neither the preference write nor the hide event
        // happens.
        delay(10.durationMillis)
        hideProgressStickerTutorial(context)
        Analytics(context).track(AnalyticsEvents.hideTutorial())
    }

    // The fade-in starts after a delay of two units and lasts one. The fade-out starts at once and
    // lasts one unit.
    AnimatedVisibility(
        visible = visibility,
        modifier = modifier,
        enter = fadeIn(tween(durationMillis = 1.durationMillis.toInt(), delayMillis = 2.durationMillis.toInt())),
        exit = fadeOut(tween(durationMillis = 1.durationMillis.toInt())),
        content = { ProgressStickerTutorialLayout() }
    )
}

@Composable
fun ProgressStickerTutorialLayout() {
    val shape = RoundedCornerShape(6.dp)
    // The 120dp maximum width makes long tutorial text wrap inside the card.
    Column(
        modifier = Modifier
            .widthIn(max = 120.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One shape is shared by the shadow and the background, so both have the same rounded
        // outline.
        Row(
            modifier = Modifier
                .shadow(elevation = 4.dp, shape = shape)
                .background(AppColors.backgroundColor(), shape)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                modifier = Modifier
                    .height(32.dp)
                    .padding(end = 8.dp),
                painter = painterResource(id = R.drawable.hex_asset_sticker_tutorial_logo),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                contentScale = ContentScale.FillHeight
            )
            smallText(
                annotatedStringResource(R.string.hex_sticker_tutorial),
                color = AppColors.textColor()
            )
        }
        // The 12x5dp arrow sits under the card. It is drawn 1dp higher so it overlaps the card's
        // bottom edge.
        Image(
            modifier = Modifier
                .size(width = 12.dp, height = 5.dp)
                .graphicsLayer {
                    translationY = -1.dp.toPx()
                },
            painter = painterResource(id = R.drawable.hex_asset_sticker_tutorial_bubble),
            contentDescription = stringResource(R.string.hex_brinetia_units),
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * Writes false under the "tutorial_visibility" key. It is suspend because it calls the preferences
 * setter from the delayed effect.
 */
suspend fun hideProgressStickerTutorial(context: Context) {
    TutorialPreferences.setBoolean(context, "tutorial_visibility", false)
}
