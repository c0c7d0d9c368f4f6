package app.ui.button

// Suspend block that does nothing.
internal class EmptySuspendLambda : suspend () -> Unit {

    /**
     * Completes at once without ever suspending the caller.
     */
    override suspend fun invoke() {
    }

}
