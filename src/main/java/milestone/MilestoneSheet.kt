package milestone

import analytics.Analytics
import analytics.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import indicators.LinearProgressBar
import kotlinx.coroutines.launch
import resources.ResourceIdResolver
import resources.hexLogo
import session.SessionViewModel

internal typealias RedeemStepsProvider = redeemsteps.RedeemStepsProvider

/** Tracks MILESTONE_BOTTOM_SHEET_SHOW_<milestone> when the sheet has become visible. */
internal suspend fun SheetVisibilityEffect(state: ModalBottomSheetState, activity: Context, user: User) {
    if (state.isVisible) Analytics(activity).track(AnalyticsEvents.milestoneBottomSheetShow(user.milestone))
}

private val LocalSheetState = staticCompositionLocalOf<ModalBottomSheetState> { error("not in a BottomSheetHost") }

/** The shared bottom sheet host; its content can hide the sheet with [rememberSheetHide]. */
@Composable
internal fun BottomSheetHost(state: ModalBottomSheetState, content: @Composable () -> Unit) =
    bottomsheet.BottomSheetHost(state, {}) { CompositionLocalProvider(LocalSheetState provides state, content = content) }

/** An action that hides the sheet of the enclosing [BottomSheetHost]. */
@Composable
internal fun rememberSheetHide(): () -> Unit {
    val state = LocalSheetState.current
    val scope = rememberCoroutineScope()
    return { scope.launch { state.hide() } }
}

/** The host app's icon (its drawable resource id, a stable model), as CoilImage's image model. */
internal class LogoImageModel(private val context: Context) : () -> Any? {
    override fun invoke(): Any? = context.applicationInfo.icon
}

@Composable
internal fun ProgressBar(progress: Float, modifier: Modifier, progressColor: Color, trackColor: Color) =
    LinearProgressBar(progress, modifier, barColor = progressColor, fillColor = trackColor)

/** Bool resource `hex_milestone_max_units_visible`: the banner writes out the balance and the max units. */
internal val Context.isMaxUnitsVisible: Boolean
    get() = resources.getBoolean(R.bool.hex_milestone_max_units_visible)

@get:StringRes
internal val Int.unitsResId: Int
    get() = ResourceIdResolver.resolve(this)

internal fun Int.maxUnitsLabel(): String = toString()

@DrawableRes
internal fun headerLogo(): Int = hexLogo()

internal object StepNumberBadge {
    @Composable
    fun Badge(stepNumber: Int, modifier: Modifier) =
        badges.StepNumberBadge(stepNumber, modifier, MaterialTheme.typography.subtitle2)
}

/** The "later" button's action: tracks LATER_MILESTONE_CLICK, then [onDismiss] hides the sheet. */
internal class DismissAction(private val context: Context, private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        Analytics(context).track(AnalyticsEvents.laterMilestoneClick())
        onDismiss()
    }
}

internal fun ButtonClickHandler(activity: Context, onClick: () -> Unit): () -> Unit = DismissAction(activity, onClick)

/**
 * The install button's action: opens [link] (INSTALL_BRINETIA_CLICK), or tracks INVALID_INSTALL_LINK
 * when it is empty or has no scheme. [viewModel]'s isEnabled() gates the button itself.
 */
internal class HeightChangeListener(
    viewModel: SessionViewModel,
    private val context: Context,
    private val link: String
) : () -> Unit {
    override fun invoke() {
        val uri = Uri.parse(link)
        if (uri.scheme.isNullOrEmpty()) {
            Analytics(context).track(AnalyticsEvents.invalidInstallLink(link))
            return
        }
        Analytics(context).track(AnalyticsEvents.installBrinetiaClick(link))
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
