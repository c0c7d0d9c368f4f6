package session

import analytics.Analytics
import analytics.AnalyticsEvents
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.model.ApiError
import app.network.model.ApiSuccess
import app.util.secondsToMillis
import com.brinetia.hex.model.models.User
import com.brinetia.hex.view.activity.HexActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.UserRepository

class SessionViewModel: ViewModel() {

    internal var pollJob: Job? = null

    internal var lastActiveTime = SystemClock.elapsedRealtime()

    internal lateinit var playSession: PlaySession

    internal val resumeWindowMs = 3.secondsToMillis()
    internal val sessionTimeoutMs = 60.secondsToMillis()

    internal val resultLiveData = MutableLiveData<User?>(null)

    /**
     * Called on each polling period iteration.
     *
     * Closes the current play session and starts a new one. If the app has been paused longer than
     * [sessionTimeoutMs], nothing is submitted. Otherwise the finished session is stored when the user
     * is not logged in, or submitted and the fetched user returned.
     */
    internal suspend fun runSession(context: Context): User? {
        // Close the session before copying it so the copy holds the ended state. A new session
        // starts before any early return, so every run opens a fresh one.
        playSession.close()
        val finishedSession = PlaySession(playSession)
        playSession = PlaySession(context.packageName)

        // paused longer than the session timeout
        if (SystemClock.elapsedRealtime() - lastActiveTime > sessionTimeoutMs) {
            // Tracks the pause only on the first run past the limit. With 3 s polls and a 60 s
            // limit, a 61 s gap gives 58 and is tracked; a 64 s gap gives 61 and is not.
            if (SystemClock.elapsedRealtime() - lastActiveTime - resumeWindowMs <= sessionTimeoutMs) {
                Analytics(context).track(AnalyticsEvents.addTimePaused())
            }
            return null
        }

        if (!UserRepository.isLoggedIn(context)) {
            // While logged out, sessions pile up in SessionStore; a missing summary reports 0.
            SessionStore.save(finishedSession)
            val lastSessionSummary = SessionStore.lastSummary()
            Analytics(context).track(AnalyticsEvents.addTimeSaved(lastSessionSummary?.timeSaved() ?: 0L))
            return null
        }

        // Stored sessions are merged with the finished one; when none are stored, only the
        // finished one is sent.
        val sessionsToAdd = SessionStore.current()?.merge(finishedSession) ?: finishedSession.toSummary()

        return when (val response = UserRepository.fetchUser(context, sessionsToAdd)) {
            is ApiError -> {
                Analytics(context).track(AnalyticsEvents.addTimeFail(response))
                null
            }
            is ApiSuccess -> {
                Analytics.updateUser(Analytics(context), response.data.user)
                response.data.user
            }
        }
    }

    fun onAppResumed(context: Context) {
        // True when the gap exceeds sessionTimeoutMs.
        val wasActiveBeforePause = SystemClock.elapsedRealtime() - lastActiveTime > sessionTimeoutMs
        val isPollActive = isPollRunning()
        if (wasActiveBeforePause && isPollActive) {
            Analytics(context).track(AnalyticsEvents.addTimeResumed())
        }
        // Reset only after the check, or the gap would always read near zero.
        lastActiveTime = SystemClock.elapsedRealtime()
    }

    /**
     * Triggers start of new user session and runs polling loop every [resumeWindowMs] to update [resultLiveData]
     * Call [stopSession] to cancel poll.
     */
    fun startSession(context: Context) {
        // Must be set before the loop starts, because runSession reads the lateinit playSession.
        playSession = PlaySession(context.packageName)
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            // The application context keeps the long-running loop from holding an activity.
            SessionPollTask(context.applicationContext, this@SessionViewModel).poll()
        }
    }

    fun stopSession(context: Context) {
        Analytics(context).track(AnalyticsEvents.timeTrackingStop())
        pollJob?.cancel()
    }

    fun isPollRunning() = pollJob?.isActive ?: false

    /** The onboarding terms were accepted: tracks play time unless it is tracked already. */
    internal fun close(activity: HexActivity) {
        if (!isPollRunning()) startSession(activity)
    }

    /** The milestone sheet's install button is enabled while play time is tracked. */
    fun isEnabled(): Boolean = isPollRunning()
}
