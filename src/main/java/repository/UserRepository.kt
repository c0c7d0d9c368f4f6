package repository

import android.content.Context
import android.util.Log
import app.network.ApiErrorHandler
import app.network.model.ApiResult
import app.network.model.ApiSuccess
import app.network.toErrorResult
import app.util.DeviceId
import app.util.toJson
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import dordetix.DordeTixProvider
import kotlinx.coroutines.CancellationException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import session.SessionStore
import session.SessionSummary

/** The Hex server's answer: the player's user. */
internal class UserResponse(val user: User)

/** The Hex server's API. Every request carries deviceId, DordeTix's params and its validator key. */
internal interface HexService {
    @GET("user")
    suspend fun user(
        @Header("X-Validator-Key") validatorKey: String,
        @QueryMap params: Map<String, String>
    ): UserResponse

    /** Adds the sessions' play time to the user. */
    @POST("user/sessions")
    suspend fun addSessions(
        @Header("X-Validator-Key") validatorKey: String,
        @QueryMap params: Map<String, String>,
        @Body sessions: SessionSummary
    ): UserResponse
}

/**
 * The player's user on the Hex server, which knows the player by [DeviceId]. The server's address is the system
 * property `hex.server.url`, else the string resource `hex_server_url` (it must end with '/').
 */
internal object UserRepository : ApiErrorHandler {

    /**
     * One OkHttpClient is shared by all requests, so connections and threads are shared too. It is
     * built on first use.
     */
    private val client by lazy { OkHttpClient() }

    /** Whether the user the server last returned has an account (a uid). */
    @Volatile
    private var loggedIn = false

    /** Fetches the player's user; with [sessions], submits their play time first and clears [SessionStore]. */
    suspend fun fetchUser(context: Context, sessions: SessionSummary? = null): ApiResult<UserResponse> {
        // The store has to be ready before the sessions path clears it.
        SessionStore.init(context)
        val dordeTix = DordeTixProvider(context.packageName)
        val params = hashMapOf("deviceId" to DeviceId().fetch(context))
        // Must run before the call, so params holds deviceId together with DordeTix's params.
        dordeTix.addParams(params, HashMap())
        return try {
            val response = if (sessions == null) {
                service(context).user(dordeTix.getValidatorKey(), params)
            } else {
                // Stored play time is cleared only after the server has answered. A failed submit
                // keeps it for the next try.
                service(context).addSessions(dordeTix.getValidatorKey(), params, sessions).also { SessionStore.clear() }
            }
            // An empty or missing uid counts as logged out.
            loggedIn = response.user.toJson().optString("uid").isNotEmpty()
            ApiSuccess(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, whether HTTP or network, becomes an error result instead of being
            // thrown.
            toErrorResult(e, context)
        }
    }

    suspend fun loadUser(context: Context) = fetchUser(context)

    suspend fun refreshUser(context: Context) = fetchUser(context)

    /**
     * Reflects only the latest successful fetch, and is false before any fetch.
     */
    fun isLoggedIn(context: Context): Boolean {
        SessionStore.init(context)
        return loggedIn
    }

    override fun handle(context: Context, code: Int, domain: String, msg: String) {
        Log.w("Hex", "Hex server refused: $domain $code $msg")
    }

    /**
     * Built on every call, so a changed hex.server.url property takes effect on the next request.
     */
    private fun service(context: Context): HexService = Retrofit.Builder()
        .baseUrl(System.getProperty("hex.server.url") ?: context.getString(R.string.hex_server_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(HexService::class.java)
}
