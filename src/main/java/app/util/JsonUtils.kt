package app.util

import org.json.JSONObject

object JsonUtils {
    /** An error body is valid when it holds an `err` object. */
    fun isValid(o: JSONObject): Boolean = o.optJSONObject("err") != null

    fun getJsonObject(key: String, o: JSONObject): JSONObject = o.getJSONObject(key)

    fun getInt(o: JSONObject, key: String, def: Int): Int = o.optInt(key, def)

    fun getString(o: JSONObject, key: String, def: String): String = o.optString(key, def)
}
