/*
 * Composes a full-screen box layering a launch bottom sheet, an optional progress sticker and a
 * milestone bottom sheet, all driven by one layout state remembered from the context, user and a
 * sheet scope. Two sheet states are kept: the launch sheet's state gets completion and dismiss
 * callbacks that both receive onTermsComplete, and the milestone state is shared with the
 * sticker's hide callback. Two launched effects tie the launch sheet state and the current user to
 * the layout state.
 */
package hex.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.compose.bottomsheet.rememberSheetState
import app.compose.progress.progressSticker
import app.onboarding.LaunchBottomSheet
import com.brinetia.hex.model.models.User
import milestone.MilestoneBottomSheet

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun HexLayout(
    user: User,
    stickerInitialPosition: Pair<Float, Float>,
    milestoneURL: String?,
    onTermsComplete: () -> Unit
) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()
    // Sheet state shared by the sticker callback and the milestone sheet
    val milestoneSheetState = rememberSheetState(null)
    val hexSheetScope = HexSheetScope(coroutineScope, milestoneSheetState)
    val state = rememberHexLayoutState(context, user, hexSheetScope)
    val sheetState = rememberSheetState(
        SheetCompleteCallback(state, coroutineScope, onTermsComplete)
    )

    // Keyed on Unit, this effect starts once when the layout enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit, SheetStateEffect(state, sheetState))
    // Keyed on user, this effect is cancelled and relaunched whenever a different user is passed
    // in.
    LaunchedEffect(user, UserUpdateEffect(state, user))

    Box(
        modifier = Modifier.fillMaxSize()
    ) {

        LaunchBottomSheet(
            sheetState,
            SheetDismissCallback(context, coroutineScope, sheetState, state, onTermsComplete)
        )

        // The sticker is composed only while the layout state reports it shown; its user and index
        // come from that state, its start position and milestone link from the caller.
        if (state.isStickerShown())
            progressSticker(
                user = state.user,
                stickerIndex = state.stickerIndex,
                startingPosition = stickerInitialPosition,
                milestoneURL = milestoneURL,
                callback = SheetHideCallback(
                    context,
                    coroutineScope,
                    milestoneSheetState
                )
            )

        MilestoneBottomSheet(
            milestoneSheetState,
            user = state.user
        )
    }
}
