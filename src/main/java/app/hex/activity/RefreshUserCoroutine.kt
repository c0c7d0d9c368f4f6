/*
 * Refreshes the user through UserRepository, then shows the hex screen with that user on success,
 * or records a show-milestone failure analytics event on an API error.
 */
package app.hex.activity

import analytics.Analytics
import analytics.AnalyticsEvents
import app.network.model.ApiError
import app.network.model.ApiSuccess
import com.brinetia.hex.view.activity.HexActivity
import repository.UserRepository

internal suspend fun refreshUserCoroutine(activity: HexActivity) {
    val result = UserRepository.refreshUser(activity)
    when (result) {
        is ApiSuccess -> {
            val user = result.data.user
            activity.showHex(user)
        }
        is ApiError -> {
            Analytics(activity).track(AnalyticsEvents.showMilestoneFail(result))
        }
    }
}
