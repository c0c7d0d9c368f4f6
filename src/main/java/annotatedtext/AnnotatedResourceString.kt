package annotatedtext

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.AnnotatedString

/** The string resource with this id, annotated as [annotatedStringResource] does. */
@Composable
fun @receiver:StringRes Int.annotatedResourceString(vararg formatArgs: Any?): AnnotatedString =
    annotatedStringResource(this, *formatArgs)

/** [annotatedStringResource] in the explicit-composer form of its callers (AgeNotice). */
fun annotatedStringResource(@StringRes id: Int, formatArgs: Array<out Any?>, composer: Composer): AnnotatedString {
    // The @Composable lambda is invoked as a plain (Composer, Int) function, so it runs in the
    // caller's composer. Passing 0 gives no changed flags.
    val string: @Composable () -> AnnotatedString = { annotatedStringResource(id, *formatArgs) }
    @Suppress("UNCHECKED_CAST")
    return (string as (Composer, Int) -> AnnotatedString).invoke(composer, 0)
}
