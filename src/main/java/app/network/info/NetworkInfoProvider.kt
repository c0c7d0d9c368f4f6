package app.network.info

import android.content.Context
import android.net.ConnectivityManager

/** What the device's network looks like when a request could not reach the server. */
class NetworkInfoProvider private constructor() {

    /** (type, description, id): type 1 (a network error), a description, and the active network's type id or null. */
    data class NetworkDescription(val type: Int, val description: String, val id: Int?)

    @Suppress("DEPRECATION")
    fun describe(context: Context): NetworkDescription {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        val description = if (info?.isConnected == true) "Hex server unreachable over ${info.typeName}" else "No network connection"
        return NetworkDescription(1, description, info?.type)
    }

    companion object {
        private val instance = NetworkInfoProvider()

        fun get() = instance
    }
}
