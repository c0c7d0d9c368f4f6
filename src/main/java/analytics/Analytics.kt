/*
 * Sends app events and user properties to Mixpanel for the device id. track passes the event name
 * to the Hex callback at once. It then launches an IO coroutine on AppScope that identifies the
 * device and sends the event. Both steps run under one mutex, so identify and track pairs from
 * different calls never interleave. updateUserWithFeatures also identifies first, then registers
 * the user JSON and the feature flags both as super properties and as people properties.
 */
package analytics

import android.content.Context
import app.util.AppScope
import app.util.DeviceId
import app.util.toJson
import com.brinetia.common.model.models.feature.Feature
import com.brinetia.hex.Hex
import com.brinetia.hex.model.models.User
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Analytics(private val context: Context) {

    /**
     * Each Analytics object gets its Mixpanel instance from the context it was built with.
     */
    private val mixpanel =
        MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN")


    fun track(event: AnalyticsEvent) {
        val eventName = event.name
        val params = event.params

        // The callback, when set, gets only the name, and it runs on the caller's thread before
        // any Mixpanel work is queued.
        Hex.onEventCallback?.onEvent(eventName)
        AppScope.get().launch(Dispatchers.IO) {
            // identify and track under one lock
            trackMutex.withLock {
                // Identifying before every event ties it to the device id fetched at that moment.
                identify()

                if (params != null) {
                    mixpanel.track(eventName, params)
                } else {
                    mixpanel.track(eventName)
                }
            }
        }
    }

    suspend fun identify() {
        val did = DeviceId().fetch(context)

        mixpanel.identify(did)
        mixpanel.people.identify(did)

        // Groups the user by the host package name and by a fixed version string.
        mixpanel.setGroup("host", context.packageName)
        mixpanel.setGroup("version", "1.3.3")
    }

    internal suspend fun updateUserWithFeatures(user: User, features: List<Feature>?) {
        identify()

        val userJson = user.toJson()
        mixpanel.registerSuperProperties(userJson)
        mixpanel.people.set(userJson)

        // A null or empty list skips feature properties; updateUser always passes null.
        if (!features.isNullOrEmpty()) {
            val featureMap = features
                .associate {
                    // An enabled feature with params {"a":1} maps to "{\"a\":1}", an enabled one
                    // with empty params maps to "true", and a disabled one maps to "false"; on
                    // duplicate names the last feature wins.
                    it.name to if (it.enabled && it.params.length() > 0) {
                        it.params.toString()
                    } else {
                        it.enabled.toString()
                    }
                }
            mixpanel.registerSuperPropertiesMap(featureMap)
            mixpanel.people.setMap(featureMap)
        }
    }

    companion object {
        /**
         * The mutex lives in the companion, so it is shared by every Analytics instance.
         */
        private val trackMutex = Mutex()

        /**
         * Updates the user's properties in Mixpanel, without features.
         */
        internal suspend fun updateUser(analytics: Analytics, user: User) =
            analytics.updateUserWithFeatures(user, null)
    }
}
