/*
 * Adds a crossfade plugin to an image plugin component, with the duration taken from dimen(1) as
 * an Int.
 */
package app.compose.progress

import androidx.compose.runtime.Composer

import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.components.ImagePluginComponent

import dimens.dimen

object ImageCrossfadeLambda : (ImagePluginComponent, Composer?, Int) -> Unit {
    /**
     * Exposes the single object as a static field for Java callers.
     */
    @JvmField val instance = this

    override fun invoke(component: ImagePluginComponent, composer: Composer?, flags: Int) {
        with(component) {
            +CrossfadePlugin(duration = dimen(1).toInt())
        }
    }
}
