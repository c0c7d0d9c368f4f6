package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/** The colours of a pressable button, as the classes of this package name them. */
typealias ButtonStyle = PressableButtonColors

/**
 * A button whose face stands [elevation] above its base and sinks onto it while pressed.
 * [content] shows [text] unless given; while [loading] a progress indicator replaces it.
 * With [checked] true the button takes no clicks while [onClick] runs.
 */
@Composable
fun PressableButton(
    modifier: Modifier = Modifier,
    text: AnnotatedString = AnnotatedString(""),
    cornerRadiusPercent: Int = 15,
    elevation: Dp = 4.dp,
    colors: ButtonStyle = rememberPressableButtonColors(),
    border: BorderStroke = BorderStroke(0.dp, Color.Transparent),
    isEnabled: Boolean = true,
    checked: Boolean? = null,
    loading: Boolean = false,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    scope: CoroutineScope = rememberCoroutineScope(),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = { ButtonTextLambda(text, colors, isEnabled)(this) },
) {
    // The face's offset in dp. The effect below drives it between 0 and the elevation.
    val offset = remember { mutableStateOf(0f) }
    // Set by the press gestures through selectedState.
    val selected = remember { mutableStateOf(false) }
    // Handed to the click launcher and to the content as isPressedState.
    val pressed = remember { mutableStateOf(false) }
    // Keyed so the effect restarts on every change of selection or elevation.
    LaunchedEffect(selected.value, elevation, block = StateUpdateCoroutine(0f, elevation.value, selected, offset))
    // The progress indicator takes the face's content colour for the current enabled state.
    val progressColor = colors.buttonColors.contentColor(isEnabled)
    BoxWithConstraints(modifier) {
        // The launcher is rebuilt only when scope, checked or onClick changes, so recompositions
        // reuse it.
        PressableButtonContent(
            heightOffset = elevation.value,
            cornerRadius = cornerRadiusPercent,
            wrapContent = false,
            pressedState = offset,
            enabled = isEnabled,
            interactionState = colors,
            selectedState = selected,
            onClick = remember(scope, checked, onClick) { PressActionLauncher(scope, checked, { onClick() }, pressed) },
            paramsFlags = 0,
            border = border,
            padding = contentPadding,
            content = {
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // With [loading] set, ButtonTopContent gets the flag together with the row
                    // content and the progress colour.
                    ButtonTopContent(loading, content, progressColor)(this)
                }
            },
            contentFlags = 0,
            isPressedState = pressed,
        )
    }
}

/** The launch sheet's form: [text] on the button, [onAccept] on click. */
@Composable
fun PressableButton(modifier: Modifier, text: AnnotatedString, onAccept: () -> Unit) =
    PressableButton(modifier, text, onClick = onAccept)
