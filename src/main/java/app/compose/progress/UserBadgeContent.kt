package app.compose.progress

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.brinetia.hex.model.models.User

internal class UserBadgeContent(
    private val user: User,
    private val rank: Int,
    private val avatarUrl: String,
    private val distanceStartDp: Float,
    private val distanceTopDp: Float,
    private val distanceBottomDp: Float,
    private val centralRadius: Float,
    private val parentModifier: Modifier,
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        progressStickerLayout(
            user,
            rank,
            avatarUrl,
            distanceStartDp,
            distanceTopDp,
            distanceBottomDp,
            centralRadius,
            parentModifier,
            p1,
            changed or 0x1
        )
    }
}
