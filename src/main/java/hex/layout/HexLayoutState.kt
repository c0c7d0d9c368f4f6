package hex.layout

import analytics.Analytics
import analytics.AnalyticsEvents
import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.brinetia.hex.model.models.User
import com.brinetia.hex.view.activity.HexActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Opens the milestone sheet from outside the layout (the sticker, `showMilestone()`, `rewardUser()`). */
@OptIn(ExperimentalMaterialApi::class)
internal class HexSheetScope(private val scope: CoroutineScope, private val milestoneSheetState: ModalBottomSheetState) {
    fun showMilestone() {
        scope.launch { milestoneSheetState.show() }
    }
}

/**
 * The user on screen, the units the last update added to it (the sticker index: shown as "+units" in the
 * sticker's banner, which blinks when it is above 0) and whether the terms are accepted (or the host skips the
 * onboarding), so the sticker shows.
 */
internal class HexLayoutState(context: Context, user: User) {
    var user by mutableStateOf(user)
        private set
    var stickerIndex by mutableIntStateOf(0)
        private set
    private var termsComplete by mutableStateOf(onboarding.RedeemStepsProvider.isSkipped(context))

    fun isStickerShown() = termsComplete

    fun update(newUser: User) {
        stickerIndex = newUser.units - user.units
        user = newUser
    }

    fun completeTerms(onTermsComplete: () -> Unit) {
        if (termsComplete) return
        termsComplete = true
        onTermsComplete()
    }
}

@Composable
internal fun rememberHexLayoutState(context: Context, user: User, scope: HexSheetScope): HexLayoutState {
    (context as? HexActivity)?.hexSheetScope = scope
    return remember { HexLayoutState(context, user) }
}

/** The onboarding sheet's `confirmValueChange`: once it is swiped away, the terms are complete. */
@OptIn(ExperimentalMaterialApi::class)
internal class SheetCompleteCallback(
    private val state: HexLayoutState,
    private val scope: CoroutineScope,
    private val onTermsComplete: () -> Unit
) : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(value: ModalBottomSheetValue): Boolean {
        if (value == ModalBottomSheetValue.Hidden) scope.launch { state.completeTerms(onTermsComplete) }
        return true
    }
}

/** Shows the onboarding sheet until the terms are complete. */
@OptIn(ExperimentalMaterialApi::class)
internal class SheetStateEffect(
    private val state: HexLayoutState,
    private val sheetState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!state.isStickerShown()) sheetState.show()
    }
}

internal class UserUpdateEffect(private val state: HexLayoutState, private val user: User) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.update(user)
}

/** The onboarding sheet's Earn button: accepts the terms and hides the sheet. */
@OptIn(ExperimentalMaterialApi::class)
internal class SheetDismissCallback(
    private val context: Context,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val state: HexLayoutState,
    private val onTermsComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Analytics(context).track(AnalyticsEvents.launchBottomSheetAccept())
        state.completeTerms(onTermsComplete)
        scope.launch { sheetState.hide() }
    }
}

/** The sticker's click: opens the milestone sheet. */
@OptIn(ExperimentalMaterialApi::class)
internal class SheetHideCallback(
    private val context: Context,
    private val scope: CoroutineScope,
    private val milestoneSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        Analytics(context).track(AnalyticsEvents.progressMeterClick())
        scope.launch { milestoneSheetState.show() }
    }
}
