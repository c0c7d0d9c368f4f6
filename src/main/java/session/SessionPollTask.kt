package session

import android.content.Context
import analytics.Analytics
import analytics.AnalyticsEvents
import kotlinx.coroutines.delay
import app.util.DeviceId

/** Runs session polling loop */
class SessionPollTask(private val context: Context, private val viewModel: SessionViewModel) {

    suspend fun poll() {
        if (!DeviceId.isAvailable(context)) {
            return
        }
        Analytics(context).track(AnalyticsEvents.timeTrackingStart())
        while (true) {
            delay(viewModel.resumeWindowMs)
            viewModel.apply {
                resultLiveData.value = viewModel.runSession(context)
            }
        }
    }
}
