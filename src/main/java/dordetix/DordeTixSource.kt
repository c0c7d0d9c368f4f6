package dordetix

/** What every request to the Hex server carries: the validator key and the added params. */
interface DordeTixSource {
    /**
     * Sent as the X-Validator-Key header of each Hex server request.
     */
    fun getValidatorKey(): String

    fun addParams(originalParams: HashMap<String, String>, paramsToAdd: HashMap<String, String>)
}
