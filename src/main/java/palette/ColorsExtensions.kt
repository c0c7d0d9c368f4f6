package palette

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Captions such as the age notice (a `Colors` extension written as a plain function). */
fun secondaryTextColor(colors: Colors): Color = colors.onBackground.copy(alpha = 0.6f)

val Colors.buttonTextColor: Color
    get() = onBackground

/**
 * The card fill is 4% of onBackground, so it follows light and dark themes.
 */
val Colors.cardBackground: Color
    get() = onBackground.copy(alpha = 0.04f)

val Colors.cardBorder: Color
    get() = onBackground.copy(alpha = 0.12f)

/**
 * The same 12% as cardBorder, but taken from onSurface.
 */
fun Colors.dividerColor(): Color = onSurface.copy(alpha = 0.12f)
