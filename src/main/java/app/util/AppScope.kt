package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** App-wide scope for work that outlives a screen (analytics). */
object AppScope {
    /**
     * With SupervisorJob one failed child cancels neither the scope nor its siblings. Work runs on
     * the Default dispatcher, off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun get(): CoroutineScope = scope
}
