package redeemsteps

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import annotatedtext.annotatedStringResource
import com.brinetia.hex.R

/**
 * The steps to redeem units, and the host's switches for the sheets. The switches are bool resources
 * (res/values/strings_milestone.xml) that a host app overrides by defining the same name.
 */
object RedeemStepsProvider {
    /** `hex_onboarding_skipped`: the host skips the onboarding. */
    fun isSkipped(context: Context): Boolean = context.resources.getBoolean(R.bool.hex_onboarding_skipped)

    /** `hex_milestone_compact`: the balance is written out ("170 units") instead of the unit icon and number. */
    fun isCompact(context: Context): Boolean = context.resources.getBoolean(R.bool.hex_milestone_compact)

    /** The redeem steps, in order. */
    @Composable
    fun steps(context: Context): List<AnnotatedString> = listOf(
        R.string.hex_milestone_step_install,
        R.string.hex_milestone_step_open,
        R.string.hex_milestone_step_redeem
    ).map { annotatedStringResource(it) }
}
