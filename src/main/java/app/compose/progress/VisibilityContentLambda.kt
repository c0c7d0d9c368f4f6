/*
 * Content lambda for an animated visibility block that always renders tutorialLayout.
 */
package app.compose.progress

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

object VisibilityContentLambda : Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer?,
        flags: Int,
    ) {
        // The animated visibility scope and the flags are unused, and changed is always 0.
        tutorialLayout(composer, 0)
    }
}
