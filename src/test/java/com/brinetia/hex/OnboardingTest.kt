/*
 * Checks the onboarding sheet HexActivity shows on launch: its texts, the Earn button and
 * dismissal through the scrim. Also checks the two helpers that turn Android annotation spans into
 * Compose text. The sheet tests start through HexHost and wait for SHOW_HEX. The helper tests
 * compose in a separate plain ComponentActivity. It is kept in plain so tearDown can destroy it
 * before the host closes.
 */
package com.brinetia.hex

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import androidx.activity.ComponentActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import annotatedtext.buildAnnotatedString
import annotatedtext.parseAnnotations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics: under the legacy ones AutoscaleText never fits
class OnboardingTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val host = HexHost()

    /**
     * Null unless composeValue ran; tearDown ends this activity too.
     */
    private var plain: ActivityController<ComponentActivity>? = null

    @After
    fun tearDown() {
        // The ?. chain skips this when no test built a plain activity.
        plain?.pause()?.stop()?.destroy()
        host.close()
    }

    /** Starts HexActivity as the host does and waits until the overlay is composed. */
    private fun start() {
        host.addUser(credits = 170)
        host.start()
        // Each check settles the looper for 50 ms so network answers and their coroutines run;
        // waitUntil throws after 20 s.
        compose.waitUntil(20_000) { host.settle(50); "SHOW_HEX" in host.events }
        compose.waitForIdle()
    }

    @Test
    fun sheetShowsTheAppLabelTheAgeNoticeAndEarn() {
        start()
        compose.onNodeWithText("Hex rewards you").assertIsDisplayed()
        compose.onNodeWithText("Play Hex and earn Brinetia units for every minute you play.").assertIsDisplayed()
        // The age notice and the Terms link form one text node.
        compose.onNodeWithText("For players aged 18 and over. Terms").assertIsDisplayed()
        compose.onNodeWithText("Earn").assertIsDisplayed()
        assertTrue(host.events.toString(), "LAUNCH_BOTTOM_SHEET_SHOW" in host.events)
    }

    @Test
    fun earnTracksAcceptAndHidesTheSheet() {
        start()
        compose.onNodeWithText("Earn").performClick()
        compose.waitForIdle()
        // Exactly one: a second accept from the same click would fail the test.
        assertEquals(1, host.events.count { it == "LAUNCH_BOTTOM_SHEET_ACCEPT" })
        compose.onNodeWithText("Hex rewards you").assertIsNotDisplayed()
    }

    @Test
    fun dismissingTheSheetCompletesTheTermsWithoutAccept() {
        start()
        // A tap on the scrim above the sheet
        compose.onNodeWithContentDescription("Close sheet").performTouchInput { click(Offset(centerX, 10f)) }
        compose.waitForIdle()
        // 170 shows the sticker came up, so the sheet completed although Earn was never clicked.
        compose.onNodeWithText("170").assertIsDisplayed()
        assertTrue(host.events.toString(), "LAUNCH_BOTTOM_SHEET_ACCEPT" !in host.events)
    }

    /** Composes [content] in a plain activity (the library's manifest declares none for createComposeRule). */
    private fun <T> composeValue(content: @Composable () -> T): T {
        // Driven to resumed before content is set; kept in plain for teardown.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { plain = it }.get()
        var value: T? = null
        // value is assigned during composition, so it holds the composable's result once idle.
        activity.setContentView(ComposeView(activity).apply { setContent { value = content() } })
        compose.waitForIdle()
        // T is erased at runtime, so the cast is unchecked; value was set by the composition
        // awaited above.
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    @Test
    fun annotationsBecomeSpansAndAUrlAnnotation() {
        val text = SpannableString("See terms, underlined, accent and bold.")
        // indexOf finds the first occurrence; each word occurs once in the text, so each span
        // covers just that word.
        fun annotate(key: String, value: String, word: String) =
            text.setSpan(Annotation(key, value), text.indexOf(word), text.indexOf(word) + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        annotate("url", "https://brinetia.com/terms", "terms")
        annotate("style", "underline", "underlined")
        annotate("color", "accent", "accent")
        annotate("weight", "bold", "bold")
        // The helper reads the theme, so it runs inside composition; the primary colour from the
        // same pass is what the accent span must use.
        val (result, accent) = composeValue { buildAnnotatedString(text) to MaterialTheme.colors.primary }
        assertEquals(text.toString(), result.text)
        // "See " takes four characters, so "terms" spans 4 to 9.
        assertEquals(listOf(AnnotatedString.Range("https://brinetia.com/terms", 4, 9, "url")), result.getStringAnnotations("url", 0, text.length))
        fun range(style: SpanStyle, word: String) = AnnotatedString.Range(style, text.indexOf(word), text.indexOf(word) + word.length)
        // Membership, not equality, so the result may hold further spans.
        for (span in listOf(
            range(SpanStyle(textDecoration = TextDecoration.Underline), "underlined"),
            range(SpanStyle(color = accent), "accent"),
            range(SpanStyle(fontWeight = FontWeight.Bold), "bold"),
        )) assertTrue("$span in ${result.spanStyles}", span in result.spanStyles)
    }

    @Test
    fun parseAnnotationsSpansNestedAndSequentialTags() {
        val parsed = parseAnnotations(
            "<annotation weight=\"bold\">a<annotation arg=\"0\">%s</annotation>b</annotation> " +
                "<annotation style=\"italic\"><annotation color=\"accent\">c</annotation></annotation> " +
                "<annotation url=\"https://x.y/z\" click=\"open\">d</annotation>!"
        )
        // Tags leave the text while their contents stay, and "%s" remains literal.
        assertEquals("a%sb c d!", parsed.toString())
        val spans = parsed.getSpans(0, parsed.length, Annotation::class.java)
            .map { "${it.key}=${it.value}:${parsed.subSequence(parsed.getSpanStart(it), parsed.getSpanEnd(it))}" }
        assertEquals(
            setOf("weight=bold:a%sb", "arg=0:%s", "style=italic:c", "color=accent:c", "url=https://x.y/z:d", "click=open:d"),
            spans.toSet()
        )
        // The size check catches duplicate spans that the set comparison would merge.
        assertEquals(6, spans.size)
    }
}
