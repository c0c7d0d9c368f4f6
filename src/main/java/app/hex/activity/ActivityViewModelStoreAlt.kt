/*
 * Duplicate supplier of the activity's ViewModelStore, fetched from the activity on each
 * invocation.
 */
package app.hex.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreAlt(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
