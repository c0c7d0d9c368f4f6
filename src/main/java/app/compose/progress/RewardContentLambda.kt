/*
 * Holds the arguments of progressSticker, including a nullable position pair, and replays them
 * when invoked with a Composer.
 */
package app.compose.progress

import androidx.compose.runtime.Composer

import com.brinetia.hex.model.models.User

internal class RewardContentLambda(
    private val user: User,
    private val rank: Int,
    private val position: Pair<String, Float>?,
    private val title: String,
    private val onClick: () -> Unit,
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Passes changed with bit 0 set, so 0 becomes 1 and 6 becomes 7; the invoke flags are not
        // used.
        progressSticker(
            user,
            rank,
            position,
            title,
            onClick,
            composer,
            changed or 0x1
        )
    }
}
