package app.util

import android.content.Context
import android.provider.Settings

/** The id the Hex server knows the player by: the device's ANDROID_ID. */
class DeviceId {

    /**
     * A null id comes back as an empty string.
     */
    suspend fun fetch(context: Context): String = androidId(context).orEmpty()

    companion object {
        // Both a null and an empty id count as unavailable.
        fun isAvailable(context: Context): Boolean = !androidId(context).isNullOrEmpty()

        private fun androidId(context: Context): String? =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
