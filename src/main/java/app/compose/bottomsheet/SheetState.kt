package app.compose.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import hex.layout.SheetCompleteCallback

/** A hidden sheet's state; [callback] sees each value change. It is read through a state, so a new one keeps the sheet. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun rememberSheetState(callback: SheetCompleteCallback?): ModalBottomSheetState {
    val current = rememberUpdatedState(callback)
    return rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = remember { { value -> current.value?.invoke(value) ?: true } },
        skipHalfExpanded = true
    )
}
