/*
 * Wraps onClick as a Boolean action that runs it and returns true.
 */
package app.ui.button

class ClickHandlerLambda(val onClick: () -> Unit) : Function0<Boolean> {
   override fun invoke(): Boolean {
      onClick()
      return true
   }

}
