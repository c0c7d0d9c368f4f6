package app.compose.progress

/**
 * Returns the same text given at construction on every call.
 */
class StringSupplier(
    private val text: String,
) : () -> String {
    override fun invoke(): String {
        return text
    }

}
