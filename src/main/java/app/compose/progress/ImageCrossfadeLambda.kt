package app.compose.progress

import androidx.compose.runtime.Composer

import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.components.ImagePluginComponent

import dimens.dimen

object ImageCrossfadeLambda : (ImagePluginComponent, Composer?, Int) -> Unit {
    @JvmField val instance = this

    override fun invoke(p1: ImagePluginComponent, p2: Composer?, p3: Int) {
        with(p1) {
            +CrossfadePlugin(duration = dimen(1).toInt())
        }
    }
}
