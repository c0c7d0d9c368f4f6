/*
 * Stores every argument of one PressableButton call. The composition runtime can then repeat that
 * exact call through a (Composer, Int) lambda, using the composer it supplies at that moment. The
 * stored change and default flags are passed along with the call.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineScope

// Re-runs PressableButton with the captured arguments when its scope is recomposed
internal class PressableButtonComposable(
    private val modifier: Modifier,
    private val text: AnnotatedString,
    private val textIndex: Int,
    private val width: Float,
    private val height: Float,
    private val interactionState: ButtonStyle,
    private val border: BorderStroke,
    private val enabled: Boolean,
    private val checked: Boolean?,
    private val loading: Boolean,
    private val padding: PaddingValues,
    private val scope: CoroutineScope,
    private val onChange: (Boolean) -> Unit,
    private val content: @Composable BoxScope.() -> Unit,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags value is not used. The stored changedFlags are passed with their lowest
     * bit set: 4 becomes 5, and 5 stays 5. changedFlags1 and defaultFlags pass through unchanged.
     */
    override fun invoke(composer: Composer, flags: Int) {
        PressableButton(
            modifier,
            text,
            textIndex,
            width,
            height,
            interactionState,
            border,
            enabled,
            checked,
            loading,
            padding,
            scope,
            onChange,
            content,
            composer,
            changedFlags or 1,
            changedFlags1,
            defaultFlags
        )
    }
}
