package app.compose.progress;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds the shared composable lambda instance for this content.
 */
public abstract class ThemeContentHolder {
    /**
     * Built once at class load, so every caller shares this single lambda instance.
     */
    public static ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1523334722, false, ImageCrossfadeLambda.instance);

    public static ComposableLambda getContent() {
        return content;
    }
}
