/*
 * Checks the sheet once per call: nothing is tracked while it is hidden, and each call while it is
 * visible tracks again.
 */
package app.onboarding

import analytics.Analytics
import analytics.AnalyticsEvents
import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/** Tracks LAUNCH_BOTTOM_SHEET_SHOW each time the launch sheet becomes visible. */
@OptIn(ExperimentalMaterialApi::class)
suspend fun launchBottomSheetVisibilityEffect(state: ModalBottomSheetState, context: Context) {
    if (state.isVisible) Analytics(context).track(AnalyticsEvents.launchBottomSheetShow())
}
