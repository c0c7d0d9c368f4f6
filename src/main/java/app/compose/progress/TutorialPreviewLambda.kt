package app.compose.progress

import androidx.compose.runtime.Composer

/**
 * Single composable lambda that calls tutorialLayout with changed set to 0 and ignores its own
 * flags.
 */
object TutorialPreviewLambda : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        tutorialLayout(composer, 0)
    }

}
