package palette

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The theme around the Hex overlay, called in explicit-composer form by HexSettingsScaffold.
 * Bit 0 of [defaults] marks a defaulted [darkTheme].
 */
fun ModalSurface(darkTheme: Boolean, content: (Composer, Int) -> Any?, composer: Composer, changed: Int, defaults: Int) {
    val dark = darkTheme && defaults and 1 == 0
    val surface: @Composable () -> Unit = {
        MaterialTheme(colors = if (dark) darkColors() else lightColors()) { content(currentComposer, 0) }
    }
    @Suppress("UNCHECKED_CAST")
    (surface as (Composer, Int) -> Unit).invoke(composer, changed)
}
