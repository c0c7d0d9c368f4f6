package animations

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

object RawResourceLoader {
    /** The Lottie animation in raw resource [id]; null until it is parsed. */
    @Composable
    fun load(@RawRes id: Int): LottieComposition? = rememberLottieComposition(LottieCompositionSpec.RawRes(id)).value
}
