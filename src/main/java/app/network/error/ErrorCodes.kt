package app.network.error

import okhttp3.ResponseBody

object ErrorCodes {
    val reporter = ErrorBodyReader

    /** Reads an error response's body; null when it is empty. */
    object ErrorBodyReader {
        fun parse(body: ResponseBody): String? = body.string().ifEmpty { null }
    }
}
