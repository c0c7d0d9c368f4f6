/*
 * Builds a button on a custom surface. RawButton resolves colors for the enabled flag and passes
 * them to Surface, which then lays the content out in a centered row. Taps reach onClick only
 * through a remembered ButtonStateHolder, which is rebuilt whenever enabled or clickable change.
 * Accessibility click handling uses those flags directly.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Works like a Material surface, but an extra empty Box carrying contentModifier is placed first
 * in the parent Box, so the content is drawn over it.
 */
@Composable
fun Surface(
    modifier: Modifier,
    shape: Shape,
    backgroundColor: Color,
    contentColor: Color,
    border: BorderStroke?,
    elevation: Dp,
    contentModifier: Modifier,
    content: @Composable () -> Unit,
) {
    val elevationOverlay = LocalElevationOverlay.current
    // Adds the local elevation to the inherited total; for example, 2 dp inside a 4 dp parent
    // gives 6 dp.
    val absoluteElevation =
        androidx.compose.material.LocalAbsoluteElevation.current + elevation
    // Only the theme's background color gets the elevation overlay applied.
    val finalBackgroundColor =
        if (backgroundColor == MaterialTheme.colors.background && elevationOverlay != null) {
            // The overlay receives the total elevation, not just this surface's own elevation.
            elevationOverlay.apply(backgroundColor, absoluteElevation)
        } else {
            backgroundColor
        }
    // Children receive the accumulated elevation, so a nested Surface builds on the 6 dp total.
    // The drawing order below is shadow without clipping, then border, then background, and
    // clipping comes last.
    androidx.compose.runtime.CompositionLocalProvider(
        LocalContentColor provides contentColor,
        androidx.compose.material.LocalAbsoluteElevation provides absoluteElevation,
        content = {
            Box(
                modifier = modifier
                    .shadow(elevation = elevation, shape = shape, clip = false)
                    .then(if (border != null) Modifier.border(border, shape) else Modifier)
                    .background(color = finalBackgroundColor, shape = shape)
                    .clip(shape),
                propagateMinConstraints = true,
            ) {
                Box(
                    modifier = contentModifier
                )
                content()
            }
        }
    )
}
@Composable
fun RawButton(
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border:  BorderStroke? =  null,
    enabled: Boolean = true,
    clickable: Boolean = true,
    onPressOffset: ((Offset?) -> Unit)? = null,
    onClick: () -> Unit,
    padding: PaddingValues = ButtonDefaults.ContentPadding,
    content: (@Composable RowScope.() -> Unit)? = null
) {
    val contentColor by colors.contentColor(
        enabled = enabled
    )

    // The pointerInput block is keyed only on onClick and onPressOffset, so it is not restarted
    // when the flags change. Instead it reads the current holder through this state when a tap
    // ends.
    var buttonStateHolder by remember {
        mutableStateOf(
            ButtonStateHolder(
                enabled,
                clickable
            )
        )
    }
    // The holder is replaced after composition, so until this effect runs it still carries the
    // previous flags.
    LaunchedEffect(enabled, clickable) {
        buttonStateHolder = ButtonStateHolder(
            enabled,
            clickable
        )
    }

    val cardColor = colors.backgroundColor(
        enabled = enabled
    ).value
    // The alpha moves into LocalContentAlpha and the color is provided opaque, so children rebuild
    // the same translucency from the alpha local.
    val transparentContentColor = contentColor.copy(alpha = 1f)

    Surface(
        modifier = modifier,
        shape = shape,
        backgroundColor = cardColor,
        contentColor = transparentContentColor,
        border = border,
        elevation = elevation,
        contentModifier = Modifier
            .pointerInput(
                key1 = onClick,
                key2 = onPressOffset
            ) {
                // onPress fires on every press, even when the button is disabled; only onTap is
                // gated by the holder.
                detectTapGestures(
                    onPress = { offset -> onPressOffset?.invoke(offset) },
                    onTap = {
                        if (buttonStateHolder.modelIsClickable()) onClick.invoke()
                    }
                )
            }
            .semantics(mergeDescendants = true) {
                // Semantics read the flags directly, so the exposed click action follows the
                // current composition.
                this.contentDescription = if (enabled) "Enabled" else "Disabled"
                // Returning true reports the action as handled; if either flag is false, no click
                // action is exposed.
                if (enabled && clickable) this.onClick { onClick(); true }
            }
    ) {
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            ProvideTextStyle(
                value = MaterialTheme.typography.button
            ) {
                // The minimum size includes the padding, and a null content leaves an empty row at
                // that minimum size.
                Row(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.MinWidth,
                            minHeight = ButtonDefaults.MinHeight
                        )
                        .padding(paddingValues = padding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        content?.invoke(this)
                    }
                )
            }
        }
    }
}
