package palette

import androidx.compose.ui.graphics.Color

/** The Brinetia brand palette. Plain values: [PaletteColors] reads them from its initialiser. */
object AppColors {
    private val navy = Color(0xFF14213D)
    private val green = Color(0xFF1FBF7A)
    private val grey = Color(0xFF8A94A6)
    private val lightGrey = Color(0xFFE3E8F0)

    val primaryBlue = Color(0xFF2D6BF0)
    val alert = Color(0xFFE5484D)

    fun primary() = primaryBlue
    fun secondary() = Color(0xFF6C4CF5)
    fun tertiary() = green
    fun surface() = Color.White
    fun shadow() = navy

    /** Borders of the sticker and the text on its banner. */
    fun outline() = navy
    fun progressBar() = green
    fun progressTrack() = lightGrey
    fun progressFill() = green
    fun maxUnitsColor() = grey

    /** The sticker tutorial's bubble and its text. */
    fun backgroundColor() = navy
    fun textColor() = Color.White

    fun text() = navy
}
