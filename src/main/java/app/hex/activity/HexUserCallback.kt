/*
 * Accepts a possibly null user and, only when one is present, shows the hex screen in a coroutine
 * tied to the activity's lifecycle.
 */
package app.hex.activity

import androidx.lifecycle.lifecycleScope
import com.brinetia.hex.model.models.User
import com.brinetia.hex.view.activity.HexActivity
import kotlinx.coroutines.launch

internal class HexUserCallback(private val activity: HexActivity) : (User?) -> Unit {
    override fun invoke(user: User?) {
        if (user != null) {
            activity.lifecycleScope.launch { activity.showHex(user) }
        }
    }
}
