package app.compose.progress

import android.content.Context
import com.brinetia.hex.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinetia.hex.model.models.User
import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.plugins.ImagePlugin
import dimens.dimen

/** HexLayout's name for [ProgressSticker]; `milestoneURL` is the sticker image set with setStickerImage. */
@Composable
internal fun progressSticker(user: User, stickerIndex: Int, startingPosition: Pair<Float, Float>, milestoneURL: String?, callback: () -> Unit) =
    ProgressSticker(user, stickerIndex, startingPosition, milestoneURL, callback)

/** The first-run tutorial above the sticker; reports its height (plus the arrow) in dp. */
@Composable
fun tutorialSpacer(offset: Dp, modifier: Modifier, onOffsetChange: (Dp) -> Unit) =
    ProgressStickerTutorial(offset, modifier) { onOffsetChange(it.dp) }

/**
 * Delegates to blinkEffect and suspends until it returns.
 */
suspend fun BlinkEffect(rank: Int, context: Context, duration: Long, state: MutableState<Boolean>) =
    blinkEffect(rank, context, duration, state)

/** Whether the sticker shows Brinetia units (abbreviated, no unit icon): the host switch `hex_brinetia_unit`. */
fun BannerVisibilityInit(context: Context): Boolean = context.resources.getBoolean(R.bool.hex_brinetia_unit)

/**
 * The pill and the banner read the same resource, so they always switch together.
 */
fun PillVisibilityInit(context: Context): Boolean = BannerVisibilityInit(context)

/** The sticker image's crossfade, as in [ImageCrossfadeLambda]. */
fun CoilImageComponents(): ImagePlugin = CrossfadePlugin(duration = dimen(1).toInt())

/**
 * Plain state accessors. getDpState treats the stored float as dp.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
fun getFloatState(state: MutableState<Float>): Float = state.value
fun setFloatState(value: Float, state: MutableState<Float>) { state.value = value }
fun getDpState(state: MutableState<Float>): Dp = getFloatState(state).dp
