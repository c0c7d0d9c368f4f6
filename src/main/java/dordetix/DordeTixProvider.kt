/*
 * Supplies the validator key and writes the version and host app id into both parameter maps,
 * replacing any existing values under those keys.
 */
package dordetix


class DordeTixProvider(private val hostPid: String): DordeTixSource {

    private val version = "1.3.3"

    private val validatorKey = "YOUR_VALIDATOR_KEY"

    override fun getValidatorKey(): String = validatorKey

    override fun addParams(
        originalParams: HashMap<String, String>,
        paramsToAdd: HashMap<String, String>
    ) {
        originalParams["version"] = version
        paramsToAdd["version"] = version

        originalParams["hostApp"] = hostPid
        paramsToAdd["hostApp"] = hostPid
    }
}
