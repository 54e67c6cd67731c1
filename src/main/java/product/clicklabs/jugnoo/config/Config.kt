/*
 * Hands out build constants and the two server addresses. The addresses are read from the app's
 * preferences on every call, so a value saved with setServerUrl is returned by the very next
 * getServerUrl call without a restart. The built-in constants apply only while nothing is saved
 * under the key.
 */
package product.clicklabs.jugnoo.config

import product.clicklabs.jugnoo.MyApplication
import product.clicklabs.jugnoo.utils.Prefs

/**
 * Build settings, and the server addresses, which DebugOptionsActivity can change.
 */
object Config {
    private const val DEFAULT_SERVER_URL = "http://localhost:8080"
    private const val DEFAULT_BRANCH_URL = "http://localhost:8080"
    private const val AUTOS_CLIENT_ID = "rideapp-autos-client"
    private const val DEBUG_PASSWORD = "debug1234"

    fun getAutosClientId(): String = AUTOS_CLIENT_ID

    fun getDebugPassword(): String = DEBUG_PASSWORD

    fun getServerUrl(): String = prefs().getString("server_url", DEFAULT_SERVER_URL)

    fun setServerUrl(url: String) {
        prefs().save("server_url", url)
    }

    /**
     * No method in this object writes branch_url, so this keeps its default until that key holds a
     * value.
     */
    fun getBranchUrl(): String = prefs().getString("branch_url", DEFAULT_BRANCH_URL)

    private fun prefs() = Prefs.with(MyApplication.getInstance())
}
