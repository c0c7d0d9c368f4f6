/*
 * Fills a button row either with a 24 dp circular progress indicator (3 dp stroke) while loading,
 * or with the caller's content otherwise.
 */
package app.ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ButtonTopContent(
    private val loading: Boolean,
    private val content: @Composable (RowScope.() -> Unit),
    private val progress: State<Color>
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        if (loading) {
            // The indicator color comes from a State, so a change to it recomposes the spinner.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp),
                color = progress.value,
                strokeWidth = 3.dp
            )
        } else {
            // Content runs as an extension on the given RowScope, so its children lay out in that
            // row.
            content(scope)
        }
    }
}
