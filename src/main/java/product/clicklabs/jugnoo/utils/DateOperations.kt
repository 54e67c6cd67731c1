/*
 * Converts timestamp text between time zones using one pattern and English digits.
 */
package product.clicklabs.jugnoo.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateOperations {
    private const val FORMAT = "yyyy-MM-dd HH:mm:ss"

    /**
     * Converts a local "yyyy-MM-dd HH:mm:ss" time to the same format in UTC.
     */
    fun localToUTC(localTime: String): String {
        // Parsing uses the device's default zone, and text that does not match the pattern throws
        // ParseException.
        val date = SimpleDateFormat(FORMAT, Locale.ENGLISH).parse(localTime)!!
        return SimpleDateFormat(FORMAT, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    }
}
