package app.compose.progress

import androidx.compose.runtime.Composer

class RetryCompositionLambda(
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        tutorialLayout(p1, changed or 1)
    }
}
