/*
 * Checks that shared button helpers follow new inputs on recomposition. One test flips the
 * Material theme through a state flag and records each PressableButtonColors composed. The other
 * changes the value a RawButton's onClick captures between taps. Both set content on a plain
 * ComponentActivity, then wait for idle through the empty rule.
 */
package com.brinetia.hex

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import app.ui.button.PressableButtonColors
import app.ui.button.RawButton
import app.ui.button.rememberPressableButtonColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The shared buttons follow what their callers hand them on recomposition. */
@RunWith(RobolectricTestRunner::class)
class ButtonTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * setup() takes the activity through create, start and resume, so setContent composes at once.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun pressableButtonColorsFollowTheTheme() {
        // Reading dark inside setContent makes the composition recompose when it changes.
        var dark by mutableStateOf(false)
        // Every composition appends, so first holds the light theme's colours and last the dark
        // theme's.
        val seen = mutableListOf<PressableButtonColors>()
        activity.setContent {
            MaterialTheme(colors = if (dark) darkColors() else lightColors()) { seen += rememberPressableButtonColors() }
        }
        compose.waitForIdle()
        dark = true
        compose.waitForIdle()
        assertNotEquals(seen.first().buttonColors, seen.last().buttonColors)
    }

    @Test
    fun rawButtonTapRunsTheNewestOnClick() {
        val clicks = mutableListOf<String>()
        var name by mutableStateOf("first")
        activity.setContent {
            // current is fixed per composition, so each tap shows which composition's onClick ran.
            val current = name
            RawButton(modifier = Modifier.size(100.dp), onClick = { clicks += current })
        }
        compose.onRoot().performClick()
        compose.waitForIdle()
        name = "second"
        compose.onRoot().performClick()
        compose.waitForIdle()
        // "second" on the second tap shows the button used the lambda from the latest composition.
        assertEquals(listOf("first", "second"), clicks)
    }
}
