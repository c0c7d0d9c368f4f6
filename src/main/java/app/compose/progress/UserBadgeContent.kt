/*
 * Stores the user, rank, title, logo size, offsets, banner height and parent modifier, and
 * forwards them to progressStickerLayout whenever it is invoked with a Composer.
 */
package app.compose.progress

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.brinetia.hex.model.models.User

internal class UserBadgeContent(
    private val user: User,
    private val rank: Int,
    private val title: String,
    private val logoSize: Float,
    private val verticalOffset: Float,
    private val horizontalOffset: Float,
    private val bannerHeight: Float,
    private val parentModifier: Modifier,
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Changed is forwarded with bit 0 set, so 8 becomes 9; the flags given to invoke are not
        // used.
        progressStickerLayout(
            user,
            rank,
            title,
            logoSize,
            verticalOffset,
            horizontalOffset,
            bannerHeight,
            parentModifier,
            composer,
            changed or 0x1
        )
    }
}
