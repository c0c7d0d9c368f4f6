package app.compose.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lambda class for measuring the composable's height and notifying the listener with the adjusted height (measured height + `edgePadding`).
 */
class HeightMeasureListener(
    private val density: Density,
    private val listener: (Dp) -> Unit,
    private val edgePadding: Float,
    private val heightState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    /**
     * Stores the height in dp without padding. The listener gets the padded value.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        val height = coordinates.size.height

        setFloatState(
            with(density) {
                // Converts pixels with the density; 300 px at density 2 gives 150 dp.
                height.toDp()
            }.value, heightState
        )

        // With 150 dp stored and an `edgePadding` of 8, the listener receives 158.dp.
        val heightDp = (getFloatState(heightState) + edgePadding).dp

        listener(heightDp)
    }

}
