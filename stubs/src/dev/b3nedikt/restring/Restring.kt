package dev.b3nedikt.restring
// Stand-in for the Restring library (not served): keeps the strings put for each locale and the
// locale they are served for.

import java.util.Locale

object Restring {
    var locale: Locale = Locale.getDefault()
        private set
    val stringsByLocale = HashMap<Locale, Map<String, String>>()

    fun putStrings(locale: Locale, strings: Map<String, String>) {
        stringsByLocale[locale] = HashMap(strings)
    }

    fun setLocale(locale: Locale) {
        this.locale = locale
    }
}
