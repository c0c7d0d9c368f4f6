/*
 * Builds the analytics events the app sends. Each function returns a new AnalyticsEvent with a
 * fixed upper-case name. Where an event carries data, the function adds a JSONObject of params.
 * Failure functions wrap the ApiError in an AnalyticsErrorEvent. Events are handed to
 * Analytics.track, which sends the params only when they are non-null, so events without data are
 * tracked by name alone.
 */
package analytics

import app.network.model.ApiError
import org.json.JSONObject

object AnalyticsEvents {
    fun addTimePaused() = AnalyticsEvent("ADD_TIME_PAUSED")

    fun addTimeResumed() = AnalyticsEvent("ADD_TIME_RESUMED")

    /**
     * The duration is stored as a Long under "timeSaved".
     */
    fun addTimeSaved(timeSaved: Long) = AnalyticsEvent(
        "ADD_TIME_SAVED",
        JSONObject().apply {
            put("timeSaved", timeSaved)
        }
    )

    /**
     * Each failure event pairs its name with the ApiError that caused it.
     */
    fun addTimeFail(error: ApiError) =
        AnalyticsErrorEvent("ADD_TIME_FAIL", error)

    fun showHex() = AnalyticsEvent("SHOW_HEX")

    fun hideHex() = AnalyticsEvent("HIDE_HEX")

    fun userNotEligible(error: ApiError) =
        AnalyticsErrorEvent("USER_NOT_ELIGIBLE", error)

    fun brinetiaAlreadyInstalled() = AnalyticsEvent("BRINETIA_ALREADY_INSTALLED")

    fun loginFail(error: ApiError) =
        AnalyticsErrorEvent("LOGIN_FAIL", error)

    fun showMilestoneFail(error: ApiError) =
        AnalyticsErrorEvent("SHOW_MILESTONE_FAIL", error)

    fun rewardUserFail(error: ApiError) =
        AnalyticsErrorEvent("REWARD_USER_FAIL", error)

    fun progressMeterClick() = AnalyticsEvent("PROGRESS_METER_CLICK")

    fun showNotification() = AnalyticsEvent("SHOW_NOTIFICATION")

    fun hideNotification() = AnalyticsEvent("HIDE_NOTIFICATION")

    fun showTutorial() = AnalyticsEvent("SHOW_TUTORIAL")

    fun hideTutorial() = AnalyticsEvent("HIDE_TUTORIAL")

    fun launchBottomSheetShow() = AnalyticsEvent("LAUNCH_BOTTOM_SHEET_SHOW")

    fun launchBottomSheetAccept() = AnalyticsEvent("LAUNCH_BOTTOM_SHEET_ACCEPT")

    /**
     * The milestone is part of the name, so milestone 3 gives "MILESTONE_BOTTOM_SHEET_SHOW_3" and
     * each milestone counts as a separate event.
     */
    fun milestoneBottomSheetShow(milestone: Int) = AnalyticsEvent("MILESTONE_BOTTOM_SHEET_SHOW_$milestone")

    fun installBrinetiaClick(link: String) = AnalyticsEvent(
        "INSTALL_BRINETIA_CLICK",
        JSONObject().apply {
            put("link", link)
        }
    )

    fun installLinkTimeout(link: String) = AnalyticsEvent(
        "INSTALL_LINK_TIMEOUT",
        JSONObject().apply {
            put("link", link)
        }
    )

    fun invalidInstallLink(link: String) = AnalyticsEvent(
        "INVALID_INSTALL_LINK",
        JSONObject().apply {
            put("link", link)
        }
    )

    /**
     * This event uses the key "marketLink" instead of "link".
     */
    fun invalidInstallGame(marketLink: String) = AnalyticsEvent(
        "INVALID_INSTALL_GAME",
        JSONObject().apply {
            put("marketLink", marketLink)
        }
    )

    fun laterMilestoneClick() = AnalyticsEvent("LATER_MILESTONE_CLICK")

    fun noDid(message: String?): AnalyticsEvent {
        return AnalyticsEvent(
            "NO_DID",
            JSONObject().apply {
                // JSONObject.put with a null value removes the key, so a null message yields empty
                // params.
                put("message", message)
            }
        )
    }

    fun timeTrackingStart(): AnalyticsEvent = AnalyticsEvent("TIME_TRACKING_START")

    fun timeTrackingStop(): AnalyticsEvent = AnalyticsEvent("TIME_TRACKING_STOP")
}
