/*
 * Static pass-throughs that hand each argument unchanged to one Compose layout or runtime function
 * and return its result: row and box measure policies, a modifier's materializer, and the
 * invalid-applier call.
 */
package hex.layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Java sees the JVM signatures of Compose's @PublishedApi internal functions, so the explicit-composer files reach them here. */
public final class ComposeInternals {
    /**
     * Holds only static members, so it is never instantiated.
     */
    private ComposeInternals() {}

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal h, Alignment.Vertical v, Composer composer, int changed) {
        // The composer and changed bits are the caller's own, passed on as Compose's calling
        // convention expects.
        return RowKt.rowMeasurePolicy(h, v, composer, changed);
    }

    public static MeasurePolicy rememberBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints, Composer composer, int changed) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, changed);
    }

    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf(Modifier modifier) {
        // Its function type matches the materializer parameter of
        // ComposableNodeFactory.materialize.
        return LayoutKt.materializerOf(modifier);
    }

    public static void invalidApplier() {
        ComposablesKt.invalidApplier();
    }
}
