/*
 * Checks whether the device has a usable data network and converts API call outcomes into success
 * or error results. isNetworkAvailable reads the capabilities of the active network, or on older
 * SDKs the first network that reports any, and accepts only Wi‑Fi, cellular or Ethernet
 * transports. performSuspendCall runs a task and hands its result to the task's onResult before
 * returning it. toErrorResult maps I/O failures to a description from NetworkInfoProvider, client
 * HTTP errors with a body to the parsed "err" fields (also passed to handle), and anything else to
 * a message-only error.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.network.error.ErrorCodes
import app.network.info.NetworkInfoProvider
import app.network.model.ApiError
import app.network.model.ApiSuccess
import app.util.JsonUtils
import dordetix.SuspendableTask
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

fun isNetworkAvailable(context: Context): Boolean {
    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var networkCapabilities: NetworkCapabilities? = null

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetwork: Network? = connMgr.activeNetwork
        networkCapabilities = if (activeNetwork == null) null else connMgr.getNetworkCapabilities(activeNetwork)
    } else {
        // Below API level M there is no activeNetwork, so the first network in allNetworks with
        // non-null capabilities is used and the loop stops there; an empty array leaves the value
        // null, which yields false.
        connMgr.allNetworks.let {
            for (i in it.indices) {
                if (networkCapabilities != null) break
                else networkCapabilities = connMgr.getNetworkCapabilities(it[i])
            }
        }
    }

    // A network whose capabilities list none of these three transports yields false even though it
    // exists.
    return when {
        networkCapabilities == null -> false
        networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}

fun wrapSuccess(data: Any?, context: Context): ApiSuccess<Any?> = ApiSuccess(data)

/**
 * onResult sees the data before the caller does; if execute throws, onResult is never called and
 * the exception propagates.
 */
suspend fun performSuspendCall(
    suspendableTask: SuspendableTask,
    context: Context
): Any? {
    val data = suspendableTask.execute(context)
    suspendableTask.onResult(data)
    return data
}

fun ApiErrorHandler.toErrorResult(exception: Exception, context: Context): ApiError {
    return when (exception) {
        is IOException -> {
            // The destructured values arrive in the order type, description, id and are passed to
            // ApiError in the order id, description, type.
            val (type, description, id) = NetworkInfoProvider.get().describe(context)
            ApiError(id, description, type)
        }
        is HttpException -> {
            val code = exception.code()
            val errorBody = exception.response()?.errorBody()
            // Only 400..499 responses that carry an error body are parsed. For example, a 404 with
            // a body takes this branch, while a 500, or a 404 without a body, falls through to the
            // message branch.
            return if (code in 400..499 && errorBody != null) {
                val rawJson = ErrorCodes.reporter.parse(errorBody)
                // A null or malformed payload becomes an empty JSONObject, so the validity check
                // below always receives an object.
                val jsonObject: JSONObject = if (rawJson == null) {
                    JSONObject()
                } else {
                    try {
                        JSONObject(rawJson)
                    } catch (e: JSONException) {
                        JSONObject()
                    }
                }

                if (!JsonUtils.isValid(jsonObject)) {
                    ApiError(null, jsonObject.toString(), 3)
                } else {
                    // Missing fields default to code 0 and empty domain and message. handle is
                    // called before the ApiError is built.
                    val errObject = JsonUtils.getJsonObject("err", jsonObject)
                    val errCode = JsonUtils.getInt(errObject, "code", 0)
                    val errDomain = JsonUtils.getString(errObject, "domain", "")
                    val errMsg = JsonUtils.getString(errObject, "msg", "")
                    handle(context, errCode, errDomain, errMsg)
                    ApiError(errCode, errDomain, errMsg)
                }
            } else {
                // The body text is read first, but a non-empty exception message replaces it. The
                // body is used only when the message is null or empty.
                var errorMessage = errorBody?.string()
                if (!exception.message().isNullOrEmpty()) errorMessage = exception.message()
                ApiError(code, errorMessage, 2)
            }
        }
        else -> ApiError(null, exception.message, 3)
    }
}
