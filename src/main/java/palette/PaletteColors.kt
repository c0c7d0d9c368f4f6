/*
 * Colors are read from AppColors once, when the object initializes; shadow gets 0.7 alpha.
 */
package palette

object PaletteColors {
    val colorPrimary = AppColors.primary()
    val colorSecondary = AppColors.secondary()
    val colorTertiary = AppColors.tertiary()
    val colorSurface = AppColors.surface()
    val colorShadow = AppColors.shadow().copy(alpha = 0.7f)
}
