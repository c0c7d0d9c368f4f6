/*
 * Suspending entry point that only forwards to the activity's launch function.
 */
package app.hex.activity

import com.brinetia.hex.view.activity.HexActivity

internal suspend fun launchHexCoroutine(activity: HexActivity) {
    activity.launch()
}
