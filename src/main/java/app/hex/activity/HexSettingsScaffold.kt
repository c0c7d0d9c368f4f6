/*
 * Composable content that places a HexLayout for the given user inside a ModalSurface. The outer
 * body builds the surface and passes it an inner composable lambda. The inner lambda reads the
 * sticker position and image URL from the activity's settingsViewModel and gives HexLayout a close
 * callback that calls hexViewModel.close with the activity. Both levels skip their body when
 * Compose reports nothing changed, and open trace sections only while tracing is active.
 */
package app.hex.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brinetia.hex.model.models.User
import com.brinetia.hex.view.activity.HexActivity
import hex.layout.HexLayout
import palette.ModalSurface

internal class HexSettingsScaffold(private val user: User, private val activity: HexActivity) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when the parameters are unchanged
        if (((changed and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(9079040, changed, -1, "com.brinetia.hex.view.activity.HexActivity.showHex.<anonymous> (HexActivity.kt:147)")
            }
            ModalSurface(false, composableLambda(composer, -994898089, true, object : Function2<Composer, Int, Unit> {
                override fun invoke(contentComposer: Composer, contentChanged: Int) {
                    if (((contentChanged and 11) xor 2) == 0 && contentComposer.skipping) {
                        contentComposer.skipToGroupEnd()
                        return
                    }
                    if (isTraceInProgress()) {
                        traceEventStart(-994898089, contentChanged, -1, "com.brinetia.hex.view.activity.HexActivity.showHex.<anonymous>.<anonymous> (HexActivity.kt:148)")
                    }
                    // The sticker values are read again every time this inner body runs, not
                    // captured when the scaffold is created.
                    HexLayout(user, activity.settingsViewModel.stickerPosition(), activity.settingsViewModel.stickerImageUrl(), object : Function0<Unit> {
                        override fun invoke() {
                            activity.hexViewModel.close(activity)
                        }
                    }, contentComposer, 0)
                    // Ends the trace section opened above under the same check, so start and end
                    // calls stay paired.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }), composer, 48, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
