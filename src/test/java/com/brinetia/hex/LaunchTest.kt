/*
 * Drives HexActivity.launch() against the local Hex server and checks three things: what its
 * completion callback reports, which events the host gets and what stays on screen. launch()
 * starts the activity, launches it and settles the looper. It returns isHexShown, or null if the
 * callback hasn't run by then. Failure tests rebuild the USER_NOT_ELIGIBLE params by fetching the
 * user again through UserRepository. The last test calls UserRepository.toErrorResult directly
 * with exceptions it builds itself.
 */
package com.brinetia.hex

import analytics.AnalyticsEvents
import android.app.Application
import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.network.info.NetworkInfoProvider
import app.network.model.ApiError
import app.network.toErrorResult
import com.brinetia.hex.view.activity.HexActivity
import eligibility.HexEligibilityChecker
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.UserRepository
import retrofit2.HttpException
import retrofit2.Response

/** HexActivity.launch() on the Hex server stand-in, the user fetch and eligibility. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class LaunchTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val host = HexHost()
    /**
     * The application context used both for the repository calls and for Robolectric's package
     * manager.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun manualClock() { compose.mainClock.autoAdvance = false } // auto-advancing runs the sticker's tutorial too

    @After
    fun tearDown() = host.close()

    /** Starts HexActivity, then launches it as a host does. */
    private fun launch(): Boolean? {
        host.start()
        // Stays null if onComplete hasn't run when settle returns, so assertEquals with true or
        // false also fails on no answer.
        var shown: Boolean? = null
        host.activity.launch(object : HexActivity.Companion.OnCompletionCallback {
            override fun onComplete(isHexShown: Boolean) { shown = isHexShown }
        })
        host.settle()
        return shown
    }

    /** The params USER_NOT_ELIGIBLE carries for what the server answers now (the host only gets the name). */
    private fun notEligibleParams() = runBlocking { UserRepository.fetchUser(context) as ApiError }
        .let { AnalyticsEvents.userNotEligible(it).params!! }
        .let { listOf(it.opt("code"), it.opt("domain"), it.opt("message")) }

    private fun assertHiddenAfter(event: String) {
        // The event list is the failure message, so a failed check shows what arrived.
        assertTrue(host.events.toString(), event in host.events)
        assertFalse(host.events.toString(), "SHOW_HEX" in host.events)
        // Every node but the root counts, so any Hex content still composed makes the count
        // nonzero.
        compose.onAllNodes(!isRoot()).assertCountEquals(0) // nothing of Hex on screen
    }

    @Test
    fun launchShowsTheServersUser() {
        host.addUser(credits = 170, maxUnits = 200)
        assertEquals(true, launch())
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText("Earn").assertIsDisplayed().performClick() // the onboarding sheet comes first
        compose.mainClock.advanceTimeBy(1000)
        // 170 of 200 units is 0.85, so the node showing 170 must hold a progress bar at 0.85
        // within 0..1.
        compose.onNode(hasText("170") and hasAnyDescendant(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.85f, 0f..1f))))
            .assertIsDisplayed()
    }

    @Test
    fun refusalReportsFalseAndTracksTheServersError() {
        host.addUser()
        // The values after the 403 status come back as the error's code, domain and message, as
        // the last assertion checks.
        host.server.refuse(HexHost.DEVICE, 403, 4031, "eligibility", "Not available in your country")
        assertEquals(false, launch())
        assertHiddenAfter("USER_NOT_ELIGIBLE")
        assertEquals(listOf(4031, "eligibility", "Not available in your country"), notEligibleParams())
    }

    @Test
    fun serverDownReportsFalseWithTheNetworksDescription() {
        host.addUser()
        // Closing the server first makes the user fetch fail at the network level, not with an
        // HTTP status.
        host.server.close()
        assertEquals(false, launch())
        assertHiddenAfter("USER_NOT_ELIGIBLE")
        // Expected id and description come from the network provider at check time; such an error
        // has no domain.
        val network = NetworkInfoProvider.get().describe(context)
        assertEquals(listOf(network.id, null, network.description), notEligibleParams())
    }

    @Test
    fun brinetiaInstalledReportsFalseWithoutAskingTheServer() {
        host.addUser()
        // From here on Robolectric's package manager reports that package as installed.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = HexEligibilityChecker.BRINETIA_PACKAGE
        })
        assertEquals(false, launch())
        assertHiddenAfter("BRINETIA_ALREADY_INSTALLED")
        // No request reached the server, so the eligibility check stopped before any network call.
        assertEquals(emptyList<Any>(), host.server.received())
    }

    /** toErrorResult's branches the server stand-in can't reach: code, domain, message, type. */
    @Test
    fun errorResultsOfOtherFailures() {
        // Builds an HttpException around an error response with the given status, body and status
        // text; the request only completes the response.
        fun http(code: Int, body: String, status: String = "") = HttpException(Response.error<Any>(body.toResponseBody(),
            okhttp3.Response.Builder().code(code).message(status).protocol(Protocol.HTTP_1_1)
                .request(Request.Builder().url("http://127.0.0.1/user").build()).build()))
        // Reduces each ErrorResult to its four fields.
        fun fail(e: Exception) = UserRepository.toErrorResult(e, context).run { listOf(code, domain, message, type) }

        // A 4xx whose body isn't JSON gives no code, "{}" as message and type 3.
        assertEquals(listOf(null, null, "{}", 3), fail(http(403, "<html>Forbidden</html>"))) // 4xx, not JSON
        assertEquals(listOf(null, null, """{"error":"x"}""", 3), fail(http(400, """{"error":"x"}"""))) // 4xx, no err
        // A 5xx gives the HTTP status as code, the status text as message and type 2.
        assertEquals(listOf(503, null, "Service Unavailable", 2), fail(http(503, "down", "Service Unavailable")))
        assertEquals(listOf(502, null, "bad gateway", 2), fail(http(502, "bad gateway"))) // no status text: the body
        // A non-HTTP exception keeps its own message, with type 3 and no code.
        assertEquals(listOf(null, null, "Expected BEGIN_OBJECT", 3), fail(IllegalStateException("Expected BEGIN_OBJECT")))
    }
}
