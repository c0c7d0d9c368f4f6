package app.hex.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.brinetia.hex.model.models.User

/** HexSettingsScaffold calls HexLayout in explicit-composer form: this runs the @Composable with that composer. */
internal fun HexLayout(
    user: User,
    stickerInitialPosition: Pair<Float, Float>,
    milestoneURL: String?,
    onTermsComplete: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val layout: @Composable () -> Unit = { hex.layout.HexLayout(user, stickerInitialPosition, milestoneURL, onTermsComplete) }
    @Suppress("UNCHECKED_CAST")
    (layout as (Composer, Int) -> Unit).invoke(composer, changed)
}
