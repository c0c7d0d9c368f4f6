package session

import android.os.SystemClock

/** A stretch of play in the host app, timed on the same clock as SessionViewModel ([SystemClock.elapsedRealtime]). */
class PlaySession(val packageName: String) {
    /**
     * start and end both use elapsedRealtime, which keeps counting in deep sleep and ignores
     * wall-clock changes.
     */
    var start = SystemClock.elapsedRealtime()
        private set
    /**
     * Until close() runs, end equals start, so an open session adds 0 ms.
     */
    var end = start
        private set

    /**
     * Keeps the other session's times. The primary constructor on its own would stamp both with
     * now.
     */
    constructor(other: PlaySession) : this(other.packageName) {
        start = other.start
        end = other.end
    }

    /**
     * Each call moves end to now, so it can be called more than once.
     */
    fun close() {
        end = SystemClock.elapsedRealtime()
    }

    fun toSummary() = SessionSummary(listOf(this))
}

/** Play sessions to submit to the Hex server (its body for `user/sessions`). */
class SessionSummary(private val sessions: List<PlaySession>) {

    /** Milliseconds played in these sessions. */
    fun timeSaved(): Long = sessions.sumOf { it.end - it.start }

    /**
     * Returns a new summary and leaves this one unchanged.
     */
    fun merge(session: PlaySession) = SessionSummary(sessions + session)
}
