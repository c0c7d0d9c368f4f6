package app.network

import android.content.Context

/** Told about each error the server explains (its `err` body) before it becomes an ApiError. */
interface ApiErrorHandler {
    fun handle(context: Context, code: Int, domain: String, msg: String)
}
