/*
 * Lets code that passes the composer and changed flags by hand call the sticker's @Composable
 * functions. Each function wraps its call in a @Composable lambda. compose casts that lambda to a
 * (Composer?, Int) function and invokes it with the caller's composer and flags, so the call joins
 * the caller's composition. Sizes and offsets arrive as Float and become Dp through .dp (48f
 * becomes 48.dp), while other arguments pass unchanged. Measure policies and materializers come
 * from ComposeInternals, and painterResource hands its result out through a local that the lambda
 * sets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.progress

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinetia.hex.model.models.User
import hex.layout.ComposeInternals

// The calls of this package that pass the composer and changed flags themselves, run through the @Composable functions.

private fun compose(composer: Composer?, changed: Int, content: @Composable () -> Unit) =
    (content as (Composer?, Int) -> Unit).invoke(composer, changed)

/** Older shape of [ProgressSticker]: the pair holds the position with x as text. */
internal fun progressSticker(user: User, rank: Int, position: Pair<String, Float>?, title: String, onClick: () -> Unit, composer: Composer?, changed: Int) =
    compose(composer, changed) { ProgressSticker(user, rank, position?.let { it.first.toFloat() to it.second } ?: (0f to 0f), title, onClick) }

/**
 * Every Float here is read as dp: a bannerHeight of 24f reaches ProgressStickerLayout as 24.dp.
 */
internal fun progressStickerLayout(user: User, rank: Int, title: String, logoSize: Float, verticalOffset: Float, horizontalOffset: Float, bannerHeight: Float, modifier: Modifier, composer: Composer?, changed: Int) =
    compose(composer, changed) { ProgressStickerLayout(user, rank, title, logoSize.dp, verticalOffset.dp, horizontalOffset.dp, bannerHeight.dp, modifier) }

fun progressStickerLogo(url: String, logoSize: Float, verticalOffset: Float, horizontalOffset: Float, state: Float, modifier: Modifier, composer: Composer?, changed: Int) =
    compose(composer, changed) { ProgressStickerLogo(url, logoSize.dp, verticalOffset.dp, horizontalOffset.dp, state, modifier) }

fun progressStickerBanner(units: Int, horizontalOffset: Float, bannerHeight: Float, isHidden: Boolean, modifier: Modifier, composer: Composer, changed: Int) =
    compose(composer, changed) { ProgressStickerBanner(units, horizontalOffset.dp, bannerHeight.dp, isHidden, modifier) }

fun progressStickerBannerContent(units: Int, isBrinetiaUnit: Boolean, composer: Composer, changed: Int) =
    compose(composer, changed) { ProgressStickerBannerContent(units, isBrinetiaUnit) }

fun progressStickerBar(progress: Float, state: Float, composer: Composer, changed: Int) =
    compose(composer, changed) { ProgressStickerBar(progress, state) }

fun progressStickerCurrencyPill(units: Int, composer: Composer, changed: Int) =
    compose(composer, changed) { ProgressStickerCurrencyPill(units) }

fun tutorialSpacer(offset: Float, modifier: Modifier, onOffsetChange: (Dp) -> Unit, composer: Composer?, changed: Int) =
    compose(composer, changed) { tutorialSpacer(offset.dp, modifier, onOffsetChange) }

fun tutorialLayout(composer: Composer?, changed: Int) = compose(composer, changed) { ProgressStickerTutorialLayout() }

// Compose calls of ProgressStickerBannerContent.kt written with the explicit composer.

fun rememberBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean, composer: Composer, changed: Int): MeasurePolicy =
    ComposeInternals.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, changed)

/**
 * This only forwards; the function it returns is run by the caller, not here.
 */
internal fun materializerOf(modifier: Modifier): (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit =
    ComposeInternals.materializerOf(modifier)

/**
 * Returns the Painter that androidx painterResource gives inside the composition. The lambda runs
 * before compose returns, so painter is set by then; if it were not, reading the lateinit would
 * throw.
 */
fun painterResource(id: Int, composer: Composer, changed: Int): Painter {
    lateinit var painter: Painter
    compose(composer, changed) { painter = androidx.compose.ui.res.painterResource(id) }
    return painter
}

/** `defaults` bit 5 stands for the default alpha. */
fun Image(painter: Painter, contentDescription: String?, modifier: Modifier, alignment: Alignment?, contentScale: ContentScale, alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, defaults: Int) =
    compose(composer, changed) {
        // A null alignment falls back to Alignment.Center. With defaults 0x20 the given alpha is
        // ignored in favour of DefaultAlpha; with defaults 0 it is used as is.
        androidx.compose.foundation.Image(painter, contentDescription, modifier, alignment ?: Alignment.Center, contentScale, if (defaults and 0x20 != 0) DefaultAlpha else alpha, colorFilter)
    }
