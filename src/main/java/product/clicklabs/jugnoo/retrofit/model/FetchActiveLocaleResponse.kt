/*
 * Gson model of the active-locale answer: the offered languages plus a string set, on top of the
 * common feed answer.
 */
package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.SerializedName
import com.mimevo.feed.models.FeedCommonResponse

/**
 * The languages the server offers, each with the string file of its app strings.
 */
class FetchActiveLocaleResponse(
    @SerializedName("locale_set") val localeSet: ArrayList<Locale> = ArrayList(),
    @SerializedName("app_string_set") val appStringSet: Map<String, String>? = null
) : FeedCommonResponse() {

    /**
     * A language; two are equal when their locale codes are, and it shows as its name.
     */
    class Locale(
        @SerializedName("name") var name: String,
        @SerializedName("locale") val locale: String?,
        @SerializedName("app_string_set") val appStringSet: Map<String, String>? = null
    ) {
        /**
         * Name and string set are ignored, so contains and distinct match a language by its code
         * alone, and two null codes are equal.
         */
        override fun equals(other: Any?) = other is Locale && other.locale == locale

        /**
         * Matches equals, with a null code hashing to 0.
         */
        override fun hashCode() = locale?.hashCode() ?: 0

        /**
         * Lets an ArrayAdapter show the language's name directly.
         */
        override fun toString() = name
    }
}
