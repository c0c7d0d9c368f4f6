package app.util

import com.brinetia.hex.model.models.User
import com.google.gson.Gson
import org.json.JSONObject

/** The user in its wire format (its @SerializedName fields). */
internal fun User.toJson(): JSONObject = JSONObject(Gson().toJson(this))

/**
 * Multiplying by a Long keeps large values from overflowing Int. Example: 3,000,000 seconds gives
 * 3,000,000,000 ms, above Int.MAX_VALUE.
 */
fun Int.secondsToMillis(): Long = this * 1000L
