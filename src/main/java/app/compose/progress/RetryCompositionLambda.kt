/*
 * Calls tutorialLayout with the stored changed flags, lowest bit set, and ignores the flags it
 * receives.
 */
package app.compose.progress

import androidx.compose.runtime.Composer

class RetryCompositionLambda(
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        tutorialLayout(composer, changed or 1)
    }
}
