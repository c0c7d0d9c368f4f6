package app.compose.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import hex.layout.SheetCompleteCallback

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun rememberSheetState(callback: SheetCompleteCallback?): ModalBottomSheetState =
    rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { callback?.invoke(it) ?: true },
        skipHalfExpanded = true
    )
