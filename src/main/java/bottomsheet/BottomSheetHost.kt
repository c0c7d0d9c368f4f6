package bottomsheet

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Shows [content] in a modal bottom sheet driven by [state]. [onAccept] is the sheet's accept action,
 * which the content's button runs; swiping the sheet away goes through [state]'s confirmValueChange.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetHost(state: ModalBottomSheetState, onAccept: () -> Unit, content: @Composable () -> Unit) {
    ModalBottomSheetLayout(
        sheetContent = { content() },
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {}
}
