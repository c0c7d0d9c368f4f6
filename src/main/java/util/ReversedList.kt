package util

import androidx.compose.ui.graphics.Color

/** The colours in reverse order (a shimmering button runs its gradient backwards). */
internal fun reversedList(list: List<Color>): List<Color> = list.reversed()
