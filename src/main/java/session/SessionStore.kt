package session

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Play time that could not be submitted yet (the player was logged out), kept in SharedPreferences so that it
 * survives a restart. [init] hands it the application context (UserRepository does, before any tick uses it).
 */
object SessionStore {
    /**
     * CURRENT holds the running total, and LAST holds only the latest session.
     */
    private const val CURRENT = "current"
    private const val LAST = "last"

    private val gson = Gson()
    /**
     * save, current, lastSummary and clear all throw until init has run.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // Uses the application context, so the store never keeps an Activity.
        prefs = context.applicationContext.getSharedPreferences("hex_sessions", Context.MODE_PRIVATE)
    }

    /** Adds [session] to the stored time. */
    fun save(session: PlaySession) {
        // Merges session into the stored total, or starts a new total from it when nothing is
        // stored.
        prefs.edit()
            .putString(CURRENT, gson.toJson(current()?.merge(session) ?: session.toSummary()))
            .putString(LAST, gson.toJson(session.toSummary()))
            .apply()
    }

    /** All stored sessions, or null when none is stored. */
    fun current(): SessionSummary? = read(CURRENT)

    /** The last stored session. */
    fun lastSummary(): SessionSummary? = read(LAST)

    /** Forgets the stored time once the server has it. */
    fun clear() {
        // Wipes the whole file, the last session included.
        prefs.edit().clear().apply()
    }

    /**
     * Returns null when the key is absent.
     */
    private fun read(key: String): SessionSummary? =
        prefs.getString(key, null)?.let { gson.fromJson(it, SessionSummary::class.java) }
}
