/*
 * isLocaleSupported scans every available locale and matches either display name ignoring case, so
 * "english" matches as well as "English".
 */
package product.clicklabs.jugnoo

import android.content.Context
import java.util.Locale

open class BaseActivity : BaseAppCompatActivity() {
    companion object {
        /**
         * True when the device knows the language of this name, in English or in the language
         * itself (e.g. "English", "हिन्दी").
         */
        fun isLocaleSupported(context: Context, languageName: String): Boolean =
            Locale.getAvailableLocales().any {
                it.getDisplayLanguage(Locale.ENGLISH).equals(languageName, true) || it.getDisplayLanguage(it).equals(languageName, true)
            }
    }
}
