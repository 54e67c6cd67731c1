/*
 * Switches the language at runtime, both for the JVM default locale and for one context's
 * resources.
 */
package product.clicklabs.jugnoo.utils

import android.content.Context
import java.util.Locale

object LocaleHelper {
    /**
     * Makes the language the default locale and applies it to the context's resources.
     */
    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        // The default locale affects locale-dependent formatting across the whole process, not
        // only this context.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        // Right-to-left languages also flip the layout direction.
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
