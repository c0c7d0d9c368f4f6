/*
 * Polls play sessions in a loop. It returns at once when no device id is available. Otherwise it
 * tracks a start event, then every resumeWindowMs publishes the result of runSession.
 */
package session

import analytics.Analytics
import analytics.AnalyticsEvents
import android.content.Context
import app.util.DeviceId
import kotlinx.coroutines.delay

/** Runs session polling loop */
class SessionPollTask(private val context: Context, private val viewModel: SessionViewModel) {

    suspend fun poll() {
        if (!DeviceId.isAvailable(context)) {
            return
        }
        Analytics(context).track(AnalyticsEvents.timeTrackingStart())
        // The loop ends only when the coroutine is cancelled, at the delay.
        while (true) {
            delay(viewModel.resumeWindowMs)
            viewModel.apply {
                // Setting value needs the main thread, which viewModelScope launches on.
                resultLiveData.value = viewModel.runSession(context)
            }
        }
    }
}
