package dev.b3nedikt.restring
// Stand-in for the Restring library (not served): keeps the strings put for each locale, and
// serves those of the current locale, the app's default locale, through the resources of the contexts it wraps.

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

object Restring {
    /** The app's locale: a language that LocaleHelper.setLocale makes the default counts at once. */
    val locale: Locale get() = Locale.getDefault()
    val stringsByLocale = HashMap<Locale, Map<String, String>>()

    fun putStrings(locale: Locale, strings: Map<String, String>) {
        stringsByLocale[locale] = HashMap(strings)
    }

    fun setLocale(locale: Locale) {
        Locale.setDefault(locale)
    }

    /**
     * The context whose getString / getText give the current locale's string where it holds one.
     */
    fun wrapContext(base: Context): Context = object : ContextWrapper(base) {
        private val restringResources by lazy { RestringResources(base.resources) }

        override fun getResources(): Resources = restringResources

        override fun createConfigurationContext(overrideConfiguration: Configuration): Context =
            wrapContext(super.createConfigurationContext(overrideConfiguration))
    }

    @Suppress("DEPRECATION")
    private class RestringResources(base: Resources) : Resources(base.assets, base.displayMetrics, base.configuration) {
        /**
         * Only getText is overridden, which also covers getString. Plural and string-array lookups
         * always come from the app's resources, whereas Restring also serves those.
         */
        override fun getText(id: Int): CharSequence = (stringsByLocale[locale] ?: stringsByLocale[Locale(locale.language)])?.get(getResourceEntryName(id)) ?: super.getText(id)
    }
}
