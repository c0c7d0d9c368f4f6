/*
 * Semantics block that gives a node the Button role and an accessibility click that runs onClick
 * and reports success. It adds the disabled flag when enabled is false, and the click action stays
 * registered in both states.
 */
package app.ui.button

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role

class SemanticsButtonLambda(val enabled: Boolean, val onClick: () -> Unit) : Function1<SemanticsPropertyReceiver, Unit> {
   override fun invoke(receiver: SemanticsPropertyReceiver) {
      receiver.role = Role.Button
      receiver.onClick(action = ClickHandlerLambda(onClick))
      if (!enabled) {
         receiver.disabled()
      }
   }

}
