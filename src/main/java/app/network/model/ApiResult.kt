package app.network.model

/** The result of a request to the Hex server: [ApiSuccess] or [ApiError]. */
sealed class ApiResult<out T>

class ApiSuccess<out T>(val data: T) : ApiResult<T>()

/**
 * A failed request. [type]: 1 network, 2 HTTP, 3 anything else (an unreadable body, an unexpected exception).
 * [domain] is set when the server said what went wrong (its `err` body).
 */
class ApiError(val code: Int?, val message: String?, val type: Int) : ApiResult<Nothing>() {
    var domain: String? = null
        private set

    constructor(code: Int, domain: String, message: String) : this(code, message, 2) {
        this.domain = domain
    }
}
