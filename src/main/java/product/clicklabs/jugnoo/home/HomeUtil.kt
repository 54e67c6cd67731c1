/*
 * locale is the device's current language code, such as en, read again on each call.
 */
package product.clicklabs.jugnoo.home

import java.util.Locale

object HomeUtil {
    /**
     * Adds the parameters that every server call carries.
     */
    fun addDefaultParams(params: HashMap<String, String>) {
        params["device_type"] = "0"
        params["locale"] = Locale.getDefault().language
    }
}
