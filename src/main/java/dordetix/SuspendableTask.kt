package dordetix

import android.content.Context

/**
 * A suspending execute given a Context, and an onResult taking any value.
 */
interface SuspendableTask {
    suspend fun execute(context: Context): Any?

    fun onResult(data: Any?)
}
