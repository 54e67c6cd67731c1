/*
 * Reads what a login saved, the access token and the API path it used; each is empty when nothing
 * was saved.
 */
package product.clicklabs.jugnoo

import android.content.Context
import product.clicklabs.jugnoo.utils.Prefs

object AccessTokenGenerator {
    /**
     * The saved access token and the login type it came from.
     */
    fun getAccessTokenPair(context: Context): Pair<String, String> =
        Pair(Prefs.with(context).getString("access_token", ""), Prefs.with(context).getString("login_type", ""))
}
