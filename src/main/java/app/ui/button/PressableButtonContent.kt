/*
 * Draws a two-layer button inside box constraints. ButtonBottom is drawn first and ButtonTop over
 * it, in a Box that is always maxHeight tall. Both layers read the same pressedState dp value and
 * isPressedState flag, and they share onClick. Each layer gets its own remembered setter, but both
 * setters write into the same selectedState.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Example: with maxHeight 56.dp and heightOffset 6f, each layer is 50.dp tall while the Box stays
 * 56.dp.
 */
@Composable
internal fun BoxWithConstraintsScope.PressableButtonContent(
    heightOffset: Float,
    cornerRadius: Int,
    wrapContent: Boolean,
    pressedState: MutableState<Float>,
    enabled: Boolean,
    interactionState: ButtonStyle,
    selectedState: MutableState<Boolean>,
    onClick: () -> Unit,
    paramsFlags: Int,
    border: BorderStroke,
    padding: PaddingValues,
    content: @Composable BoxScope.() -> Unit,
    contentFlags: Int,
    isPressedState: MutableState<Boolean>
) {
    // Height of a single layer; the offset is the visible depth of the bottom layer
    val height = maxHeight - heightOffset.dp
    // Both layers take their offset and pressed flag from the same state reads in a composition,
    // so they are drawn from identical values.
    Box(
        modifier = if (wrapContent) {
            // With wrapContent, the Box takes the largest intrinsic width of its layers instead of
            // filling the constraints.
            Modifier.height(maxHeight).width(IntrinsicSize.Max)
        } else {
            // Otherwise the Box fills the full width the constraints allow.
            Modifier.height(maxHeight).width(maxWidth)
        },
        content = {
            ButtonBottom(
                buttonDp = pressedState.getDpValue(),
                buttonShape = createCornerShape(pressedState.getDpValue(), height, cornerRadius),
                height = height,
                cornerRadius = cornerRadius,
                enabled = enabled,
                interactionState = interactionState,
                setSelectedState = remember(selectedState) {
                    // Keyed on selectedState, so the same setter instance survives recompositions
                    // until a different state object is passed in.
                    EnabledStateSetter(selectedState)
                },
                isPressed = isPressedState.getPressedValue(),
                onClick = onClick
            )
            ButtonTop(
                buttonDp = pressedState.getDpValue(),
                height = height,
                border = border,
                cornerRadius = cornerRadius,
                enabled = enabled,
                interactionState = interactionState,
                isPressed = isPressedState.getPressedValue(),
                padding = padding,
                setSelectedState = remember(selectedState) {
                    // This is a separate setter object, but it targets the same selectedState as
                    // the bottom layer's setter.
                    PressStateSetter(selectedState)
                },
                onClick = onClick,
                content = content
            )
        }
    )
}
