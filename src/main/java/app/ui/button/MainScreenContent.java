package app.ui.button;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds the shared composable lambda instance for this content.
 */
public abstract class MainScreenContent {
    /**
     * Built once at class load; all callers share this single lambda instance.
     */
    public static ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1262896508, false, PressableButtonContentLambda.instance);

    public static ComposableLambda getContent() {
        return content;
    }
}
