package app.compose.progress

import androidx.compose.runtime.Composer

object TutorialPreviewLambda : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        tutorialLayout(p1, 0);
    }

}
