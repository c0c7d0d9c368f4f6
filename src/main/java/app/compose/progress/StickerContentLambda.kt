package app.compose.progress

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class StickerContentLambda(
    private val url: String,
    private val distanceBottomDp: Float,
    private val distanceTopDp: Float,
    private val distanceStartDp: Float,
    private val centralRadius: Float,
    private val parentModifier: Modifier,
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        progressStickerLogo(
            url,
            distanceBottomDp,
            distanceTopDp,
            distanceStartDp,
            centralRadius,
            parentModifier,
            p1,
            changed or 0x1
        )
    }
}
