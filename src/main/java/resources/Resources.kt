package resources

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brinetia.hex.R

/** The Brinetia wordmark. */
@DrawableRes
fun hexLogo(): Int = R.drawable.hex_logo_brinetia

object ResourceIdResolver {
    /** The string that writes out a balance of [units] ("1 unit", "170 units"); its format argument is the number. */
    @StringRes
    fun resolve(units: Int): Int = if (units == 1) R.string.hex_milestone_unit else R.string.hex_milestone_units
}
