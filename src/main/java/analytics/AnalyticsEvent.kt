package analytics

import app.network.model.ApiError
import org.json.JSONObject

/**
 * params is null for plain events; only the error subclass always fills it.
 */
open class AnalyticsEvent(val name: String, val params: JSONObject? = null)

/** An event about a failed request: its params hold the error's code, domain and message. */
class AnalyticsErrorEvent(name: String, error: ApiError) : AnalyticsEvent(
    name,
    JSONObject().apply {
        put("code", error.code)
        put("domain", error.domain)
        put("message", error.message)
    }
)
