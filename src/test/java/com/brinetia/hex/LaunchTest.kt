package com.brinetia.hex

import androidx.test.core.app.ApplicationProvider
import com.brinetia.hex.view.activity.HexActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val host = HexHost()

    @After
    fun tearDown() = host.close()

    private fun launch(): Boolean? {
        val activity = host.start()
        var shown: Boolean? = null
        activity.launch(object : HexActivity.Companion.OnCompletionCallback {
            override fun onComplete(isHexShown: Boolean) { shown = isHexShown }
        })
        host.settle()
        return shown
    }

    @Test
    fun launchShowsTheServersUser() {
        host.addUser()
        assertEquals(true, launch())
        assertEquals(true, "SHOW_HEX" in host.events)
    }
}
