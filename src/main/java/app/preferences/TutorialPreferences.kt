/*
 * Exposes the tutorial visibility as a flow that emits the stored value first and then each change
 * to that key, and writes flags to the same preferences file.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The tutorial's flags, kept in SharedPreferences: the tutorial shows until "tutorial_visibility" is set to false. */
object TutorialPreferences {
    private const val VISIBILITY = "tutorial_visibility"

    private fun preferences(context: Context) = context.getSharedPreferences("hex_tutorial", Context.MODE_PRIVATE)

    fun visibilityFlow(context: Context): Flow<Boolean> = callbackFlow {
        val preferences = preferences(context)
        // Reads from the changed preferences, so other keys are ignored and a missing key reads as
        // true.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { changed, key ->
            if (key == VISIBILITY) trySend(changed.getBoolean(VISIBILITY, true))
        }
        // Registering before the first read means no change between the two is missed.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(preferences.getBoolean(VISIBILITY, true))
        // Keeps the flow open until the collector cancels, then unregisters.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    suspend fun setBoolean(context: Context, key: String, value: Boolean) {
        // apply writes asynchronously, so nothing here actually suspends.
        preferences(context).edit().putBoolean(key, value).apply()
    }
}
