package eligibility

import android.content.Context
import android.content.pm.PackageManager
import app.network.model.ApiError
import app.network.model.ApiSuccess
import com.brinetia.hex.model.models.User
import repository.UserRepository

internal class HexEligibilityChecker {

    /** Whether the Brinetia app is on the device (then Hex has nothing to offer). */
    fun isAlreadyInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(BRINETIA_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The player's user from the Hex server, or null when there is none. */
    suspend fun findUser(context: Context): User? = when (val result = UserRepository.fetchUser(context)) {
        is ApiSuccess -> result.data.user
        is ApiError -> null
    }

    companion object {
        const val BRINETIA_PACKAGE = "com.brinetia.app"
    }
}
