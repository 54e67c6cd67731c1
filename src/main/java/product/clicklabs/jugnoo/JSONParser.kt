/*
 * Only a missing message key falls back to error, so an empty message still wins over error.
 */
package product.clicklabs.jugnoo

import org.json.JSONObject

object JSONParser {
    /**
     * The answer's message, or its error when it has no message.
     */
    fun getServerMessage(jObj: JSONObject): String = jObj.optString("message", jObj.optString("error", ""))
}
