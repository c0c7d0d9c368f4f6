/*
 * Draws the two layers of a raised button: a face set some dp below the top, and a base beneath it
 * whose outline createCornerShape cuts to match the face's corners. Face and base both take input
 * through pressInput, so a press on either reaches setSelectedState, and a tap reaches onClick
 * only while the stored enabled and clickable flags are both true. The gesture handlers read these
 * flags from remembered state at tap time. The last two functions draw the same layers in
 * Float-sized call forms.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** The face: [height] tall, [buttonDp] below the top, showing [content] inside [padding]. */
@Composable
internal fun ButtonTop(
    buttonDp: Float,
    height: Dp,
    border: BorderStroke,
    cornerRadius: Int,
    enabled: Boolean,
    interactionState: ButtonStyle,
    isPressed: Boolean,
    padding: PaddingValues,
    setSelectedState: (Boolean) -> Unit,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // The face is moved down by buttonDp, so a larger value sinks it onto the base. Its own
    // elevation is 0 because the depth comes from the base showing below it. isPressed reaches
    // pressInput inverted, as its clickable flag.
    Surface(
        modifier = Modifier
            .offset(y = buttonDp.dp)
            .fillMaxWidth()
            .height(height)
            .semantics(mergeDescendants = true, properties = SemanticsButtonLambda(enabled, onClick))
            .then(pressInput(enabled, !isPressed, setSelectedState, onClick)),
        shape = RoundedCornerShape(cornerRadius),
        backgroundColor = interactionState.buttonColors.backgroundColor(enabled).value,
        contentColor = interactionState.buttonColors.contentColor(enabled).value,
        border = border,
        elevation = 0.dp,
        contentModifier = Modifier,
    ) {
        // Padding is applied inside the surface, so the face keeps its full height and the content
        // is centred in the padded area.
        Box(Modifier.padding(padding), contentAlignment = Alignment.Center, content = content)
    }
}

/** The base under the face, in the elevated colours and [buttonShape]; presses on it count as presses on the face. */
@Composable
internal fun BoxScope.ButtonBottom(
    buttonDp: Float,
    buttonShape: Shape,
    height: Dp,
    cornerRadius: Int,
    enabled: Boolean,
    interactionState: ButtonStyle,
    setSelectedState: (Boolean) -> Unit,
    isPressed: Boolean,
    onClick: () -> Unit,
) {
    // matchParentSize fills the parent Box without taking part in measuring it, so the face sets
    // the size and the base only paints behind it.
    Box(
        Modifier
            .matchParentSize()
            .background(interactionState.elevatedButtonColors.backgroundColor(enabled).value, buttonShape)
            .then(pressInput(enabled, !isPressed, setSelectedState, onClick))
    )
}

/** The base's outline: from [offset] dp below the top down to the bottom, with the corners of a [height]-tall face. */
internal fun createCornerShape(offset: Float, height: Dp, cornerRadius: Int): Shape = object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // An offset of 4 at density 2 puts the outline's top 8px down, leaving the area above it
        // uncovered.
        val top = with(density) { offset.dp.toPx() }
        // The radius follows RoundedCornerShape's percent rule on the face's size. With width
        // 300px, height 48dp at density 2 (96px) and cornerRadius 15, min(300, 96) × 15 / 100
        // gives 14.4px, matching the face's corners.
        val radius = minOf(size.width, with(density) { height.toPx() }) * cornerRadius / 100f
        return Outline.Rounded(RoundRect(0f, top, size.width, size.height, CornerRadius(radius)))
    }
}

/** Presses go to [setSelectedState] and taps to [onClick] while the button is [enabled] and [clickable], as in RawButton. */
@Composable
private fun pressInput(enabled: Boolean, clickable: Boolean, setSelectedState: (Boolean) -> Unit, onClick: () -> Unit): Modifier {
    val state = remember { mutableStateOf(ButtonStateHolder(enabled, clickable)) }
    // Because the effect is keyed on enabled and clickable, StateSetCoroutine runs again whenever
    // either of them changes.
    LaunchedEffect(enabled, clickable, block = StateSetCoroutine(enabled, clickable, state))
    // The pointer block is keyed only on the callbacks, so a change of enabled does not restart
    // the gesture; the handlers read the current flags from state.
    return Modifier.pointerInput(setSelectedState, onClick) {
        detectTapGestures(
            onPress = PressGestureCoroutine(setSelectedState, state),
            onTap = { if (state.getStateValue().modelIsClickable()) onClick() },
        )
    }
}

/** The face in the form ButtonSurfaceLambda calls: a [width]×[height] RawButton at the top of [scope]. */
@Composable
internal fun ButtonTop(
    scope: BoxScope,
    width: Float,
    height: Float,
    border: BorderStroke?,
    changedFlags: Int,
    enabled: Boolean,
    colors: ButtonStyle,
    selected: Boolean,
    padding: PaddingValues,
    onValueChange: ((Offset?) -> Unit)?,
    onClick: (() -> Unit)?,
    content: @Composable RowScope.() -> Unit,
) = with(scope) {
    // clickable is the inverse of selected, and a null onClick becomes a no-op.
    RawButton(
        modifier = Modifier.align(Alignment.TopCenter).size(width.dp, height.dp),
        colors = colors.buttonColors,
        border = border,
        enabled = enabled,
        clickable = !selected,
        onPressOffset = onValueChange,
        onClick = onClick ?: {},
        padding = padding,
        content = content,
    )
}

/** The base in the form ButtonIconLambda calls: a [width]×[height] block of [view] with [slot] percent corners. */
@Composable
internal fun BoxScope.ElevatedBackground(width: Float, height: Float, slot: Int, view: Color) {
    // Aligned to the bottom of the box, opposite the top-aligned face form. slot is a percent of
    // the smaller side, as in RoundedCornerShape.
    Box(Modifier.align(Alignment.BottomCenter).size(width.dp, height.dp).background(view, RoundedCornerShape(slot)))
}
