package app.compose.progress

import androidx.compose.runtime.Composer

import com.brinetia.hex.model.models.User

internal class RewardContentLambda(
    private val user: User,
    private val rank: Int,
    private val avatarUrlNudgeDp: Pair<String, Float>?,
    private val offsetState: String,
    private val onGoalEditProgress: () -> Unit,
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        progressSticker(
            user,
            rank,
            avatarUrlNudgeDp,
            offsetState,
            onGoalEditProgress,
            p1,
            changed or 0x1
        )
    }
}
