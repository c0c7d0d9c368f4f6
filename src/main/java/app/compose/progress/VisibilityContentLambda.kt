package app.compose.progress

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

object VisibilityContentLambda : Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer?,
        p3: Int,
    ) {
        tutorialLayout(p2, 0);
    }
}
