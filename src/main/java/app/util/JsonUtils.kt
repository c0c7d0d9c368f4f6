package app.util

import org.json.JSONObject

object JsonUtils {
    /** An error body is valid when it holds an `err` object. */
    fun isValid(json: JSONObject): Boolean = json.optJSONObject("err") != null

    /**
     * Throws JSONException when the key is absent or not an object.
     */
    fun getJsonObject(key: String, json: JSONObject): JSONObject = json.getJSONObject(key)

    /**
     * Gives [def] when the key is absent or cannot be read as a number.
     */
    fun getInt(json: JSONObject, key: String, def: Int): Int = json.optInt(key, def)

    /**
     * Gives [def] when the key is absent; other values come back in string form.
     */
    fun getString(json: JSONObject, key: String, def: String): String = json.optString(key, def)
}
