/*
 * Shows a notification once for duration milliseconds: it sets visibleState to true, tracks a show
 * event, suspends, then sets it to false and tracks a hide event.
 */
package app.compose.progress

import android.content.Context

import androidx.compose.runtime.MutableState

import analytics.Analytics
import analytics.AnalyticsEvents

import kotlinx.coroutines.delay

suspend fun blinkEffect(
    blinkCount: Int,
    context: Context,
    duration: Long,
    visibleState: MutableState<Boolean>
) {
    // A count of zero or less returns before any state change or tracking.
    if (blinkCount <= 0) return
    setBooleanState(visibleState, true)
    Analytics(context).track(AnalyticsEvents.showNotification())
    delay(duration)
    setBooleanState(visibleState, false)
    Analytics(context).track(AnalyticsEvents.hideNotification())
}
