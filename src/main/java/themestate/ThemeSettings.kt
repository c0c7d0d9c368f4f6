package themestate

import palette.AppColors

/** The theme's settings: the brand palette that the shared UI draws with. */
object ThemeSettings {
    val settings = AppColors

    fun current(): ThemeSettings = this
}

/** Holds the theme settings in use. */
object ThemeProvider {
    val holder = ThemeSettings.current()
}
